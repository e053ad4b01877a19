/*
 * Shows a vertical list of named rows built from a list of string maps handed in through fragment
 * arguments. newInstance stores the list under the "Item" key, initCreate reads it back, and
 * initView passes it with the container layout to initContent, which adds one inflated row per
 * map.
 */
package com.alrovio.dcyj.main.page_afront;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Reg3Fragment extends BaseXFragment {


    private LinearLayout freg3_lyout;
    private List<HashMap<String, String>> items;

    public static Reg3Fragment newInstance(List<HashMap<String,String>> items) {
        Bundle args = new Bundle();
        // The cast requires the list's runtime class to be Serializable; a list that is not fails
        // here with a ClassCastException.
        args.putSerializable("Item",(Serializable) items);
        Reg3Fragment fragment = new Reg3Fragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initCreate(View rootView) {
        super.initCreate(rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            items = (List<HashMap<String,String>>) arguments.getSerializable("Item");
        }



    }

    @Override
    protected void initView() {
        super.initView();

        freg3_lyout=findViewById(R.id.freg3_lyout);

        initContent(freg3_lyout,items);
    }


    /**
     * A null list adds nothing. Each map supplies its "qualify_type_name" value, and a map without
     * that key gives a row with empty text.
     */
    public void initContent(LinearLayout pic_line, List<HashMap<String, String>> urls) {
        if (urls==null){
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            // Inflating against the container without attaching lets the row take the container's
            // layout params before addView appends it.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.item_regist_zz, pic_line, false);

            TextView tv_name = root.findViewById(R.id.tv_name);
            tv_name.setText(urls.get(i).get("qualify_type_name"));

            pic_line.addView(root);

        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reg3;
    }



}
