package com.alrovio.dcyj.module.zqht;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXActivity;

/**
 * Shown after the credit-term contract was submitted or signed (PeriodAgreementActivity): the
 * caller hands nothing over, so it shows the title and that the contract was submitted.
 */
public class SubmitFinishActivity extends BaseXActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SubmitFinishActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_finish;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        isTitleVisible(true);
        setTitleText("提交成功");
    }
}
