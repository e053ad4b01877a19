/*
 * Category picker panel of the goods-list filter. With no root it loads the top-level categories
 * from the server. With a root set through setCateItem, it lists that root's children without a
 * request. Tapping a category that has children asks the host IScreenUI to open it. Tapping a leaf
 * writes its id into the shared words, passes its name to the summary fragment, and asks the host
 * to go back. Rows are coloured by comparing each id with the words' current category.
 */
package com.alrovio.dcyj.main.page_home.goods_list.screen.cate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_cate.new_cate.bean.NewCateBean;
import com.alrovio.dcyj.main.page_home.goods_list.screen.base.BaseScreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.bottom.BottomSreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.imp.IScreenUI;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类筛选: the children of a category (top level from /GoodsCate/cateLabel when none is given).
 * A category with children opens them; a leaf is picked as the words' pharmaCategoryId.
 */
public class CateContentFragment extends BaseScreenFragment {
    private RecyclerView scr_cate_re;
    private TextView scr_cate_back;
    private CateAdapter adapter;
    /**
     * Category whose children are listed; null means the top level.
     */
    private NewCateBean root;

    public static CateContentFragment newInstance() {
        return new CateContentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_cate, container, false);
        scr_cate_re = view.findViewById(R.id.scr_cate_re);
        scr_cate_back = view.findViewById(R.id.scr_cate_back);
        adapter = new CateAdapter(new ArrayList<>());
        scr_cate_re.setLayoutManager(new LinearLayoutManager(getContext()));
        scr_cate_re.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                NewCateBean cate = adapter.getData().get(position);
                IScreenUI ui = getScreenUI();
                if (ui == null) return;
                if (!ListUtils.isEmpty(cate.children)) {
                    // A category with children goes to the host unchanged and the words stay as
                    // they are; only leaves can become the filter.
                    ui.changeCate(true, cate, false);
                    return;
                }
                GoodsWords words = getWords();
                // Without host words the pick is not stored, but the name is still passed on.
                if (words != null) words.pharmaCategoryId = cate.id;
                // The summary fragment cannot get the name back from the id, so the name is pushed
                // across before the host switches panels.
                tellCateName(cate.name);
                ui.changeCate(false, null, true);
            }
        });
        scr_cate_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IScreenUI ui = getScreenUI();
                if (ui != null) ui.changeCate(false, null, true);
            }
        });
        showCate();
        return view;
    }

    /**
     * Searches the parent fragment's children and gives the name to every BottomSreenFragment it
     * finds. With no parent fragment, nothing is sent.
     */
    private void tellCateName(String name) {
        if (getParentFragment() == null) return;
        for (androidx.fragment.app.Fragment f : getParentFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof BottomSreenFragment) ((BottomSreenFragment) f).setCateName(name);
        }
    }

    /**
     * Can run before onCreateView. showCate then returns early because adapter is null, and
     * onCreateView calls it again with this root.
     */
    public void setCateItem(NewCateBean cateBean) {
        this.root = cateBean;
        showCate();
    }

    private void showCate() {
        if (adapter == null) return;
        if (root != null) {
            scr_cate_back.setText("< " + root.name);
            // A root with null children shows an empty list. This branch makes no server call.
            adapter.setNewData(root.children == null ? new ArrayList<>() : root.children);
            return;
        }
        scr_cate_back.setText("< 分类");
        CommonApi.buildCateNewApi(-1, -1).submit(new RequestBack<ResponseData<List<NewCateBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<NewCateBean>> data) {
                // root is checked again because setCateItem may have set one while the request was
                // running. A late top-level list must not replace that root's children.
                if (root == null && data.getCode() == 200 && data.getData() != null) {
                    adapter.setNewData(data.getData());
                }
            }

            // On failure the list stays as it was, which is empty on first open.
            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    /**
     * Inner, not static, so convert can read the host's words through getWords.
     */
    private class CateAdapter extends BaseQuickAdapter<NewCateBean, BaseViewHolder> {
        CateAdapter(List<NewCateBean> data) {
            super(R.layout.item_screen_row, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewCateBean item) {
            GoodsWords words = getWords();
            // A row is highlighted when its id equals the words' category; with no words, no row
            // is highlighted.
            boolean sel = words != null && words.pharmaCategoryId == item.id;
            // Rows with children get a trailing "  >", while leaves show the bare name.
            helper.setText(R.id.scr_row_txt, item.name + (ListUtils.isEmpty(item.children) ? "" : "  >"));
            helper.setTextColor(R.id.scr_row_txt, mContext.getColor(sel ? R.color.C1 : R.color.C2));
        }
    }
}
