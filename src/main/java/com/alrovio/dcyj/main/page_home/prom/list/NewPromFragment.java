/*
 * Shows the goods list for one promotion title. newInstance stores the PromTitleBean as a
 * serializable argument, and initCreate reads it back. initView then copies the bean's category
 * label id and label into a GoodsWords query for the GoodsListView, and initListener sends child
 * clicks on rows to GoodsItemGo. The order matters: titleBean is set in initCreate and read in
 * initView.
 */
package com.alrovio.dcyj.main.page_home.prom.list;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.goods_list.view.GoodsListView;
import com.alrovio.dcyj.main.page_home.home.bean.PromTitleBean;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

public class NewPromFragment extends BaseXFragment {

    private GoodsListView prom_list_view;
    private PromTitleBean titleBean;

    public static NewPromFragment newInstance(PromTitleBean titleBean) {
        Bundle bundle = new Bundle();
        NewPromFragment fragment = new NewPromFragment();
        // The key must match the one read back in initCreate.
        bundle.putSerializable("PromTitleBean", titleBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_prom;
    }

    @Override
    protected void initCreate(View savedInstanceState) {
        super.initCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments titleBean stays null, and initView reads its fields, so the fragment
        // relies on being created through newInstance.
        if (bundle != null) {
            titleBean = (PromTitleBean) bundle.getSerializable("PromTitleBean");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        prom_list_view = findViewById(R.id.prom_list_view);

        GoodsWords goodsWords = new GoodsWords();
        goodsWords.newCategoryLabelId = titleBean.newCategoryLabelId;
        goodsWords.label = titleBean.label;
        prom_list_view.setData(goodsWords);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The listener is set on the adapter owned by the list view. The click handler passes that
        // same adapter, with the clicked view and position, to GoodsItemGo.
        prom_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsItemGo.goods_start_go(getContext(), prom_list_view.getAdapter(), view, position);
            }
        });
    }
}
