/*
 * Screen for binding a WeChat account: start() packs an integer type into the launch Intent, and
 * initCreate reads it back into the type field after setting the title.
 */
package com.alrovio.dcyj.main.page_min.bind_wx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

public class BindingWxActivity extends BaseXActivity {

   private int type;
    public static void start(Context context, int type){
        Intent intent = new Intent(context,BindingWxActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        setTitleText("绑定微信");

        // Reads the "type" extra, which becomes 0 when the launcher did not supply it.
        type =getIntent().getIntExtra("type",0);
    }


    protected int getLayoutId() {
        return R.layout.activity_binding_wx;
    }
}
