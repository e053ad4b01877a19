/*
 * Feeds the shared list screen. start passes the deal id and name, and the base class asks
 * titleText for the title and listApi for the request of page p.
 */
package com.alrovio.dcyj.module.relation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lornelio.xbase.qk.impi.NetApi;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.ui.activits.CommonListActivity;

/**
 * 组合关联: the goods of one combination deal (/goods/listCombinationGoods), titled with its name,
 * in CommonListActivity's list.
 */
public class RelationDetailActivity extends CommonListActivity {

    public static void start(Context context, String id, String name) {
        Intent intent = new Intent(context, RelationDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    private String id;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // id is read before calling super, so it is already set during any base setup that builds
        // a request.
        id = getIntent().getStringExtra("id");
        super.initCreate(savedInstanceState);
    }

    @Override
    protected String titleText() {
        String name = getIntent().getStringExtra("name");
        // Only a missing name falls back to the fixed title; an empty name is kept.
        return name == null ? "组合套餐" : name;
    }

    @Override
    protected NetApi listApi(int p) {
        // Only id and the page vary; the three other filters are sent as empty strings.
        return CommonApi.buildRelationDetailApi(id, "", "", "", p);
    }
}
