/*
 * Shows the instruction for one goods inside a tab. newInstance stores the goods id in the
 * arguments. The first onCreateView builds the view and sends the request, and later calls return
 * the same view without loading again. The single TextView acts as the loading note, the empty
 * note and the error note, and it gives way to the html view only when content arrives.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;

/**
 * 详情 tab of the goods page: the goods instruction (/goods/goodsInfo/instruction), or a note when
 * there is none.
 */
public class DetailFragment extends Fragment {
    private View rootView;
    private GDelHtmlView del_detail_web;
    private TextView del_detail_empty;
    /**
     * Set to -1 when no argument was given, and -1 is still sent with the request.
     */
    private int goodsId;

    public static DetailFragment newInstance(int goodsId) {
        Bundle args = new Bundle();
        args.putInt("goodsId", goodsId);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once, like GoodFragment: switching tabs back shows the loaded text again.
        if (rootView == null) {
            // Read only during the first build, because the view and request are built just once.
            goodsId = getArguments() == null ? -1 : getArguments().getInt("goodsId", -1);
            rootView = inflater.inflate(R.layout.fragment_goods_detail_text, container, false);
            del_detail_web = rootView.findViewById(R.id.del_detail_web);
            del_detail_empty = rootView.findViewById(R.id.del_detail_empty);
            getText();
        }
        return rootView;
    }

    private void getText() {
        del_detail_empty.setText("加载中...");
        CommonApi.buildGoodsSmsApi(goodsId, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // Besides empty text, only a single space counts as no content: " " shows 暂无详情,
                // while any other text goes to the web view.
                if (data.getCode() == 200 && !TextUtils.isEmpty(data.getData()) && !data.getData().equals(" ")) {
                    // The note is hidden and the web view shown only when there is content, and
                    // nowhere else.
                    del_detail_empty.setVisibility(View.GONE);
                    del_detail_web.setVisibility(View.VISIBLE);
                    del_detail_web.setUrl(data.getData());
                } else {
                    // The web view stays as it was and the note only changes its text.
                    del_detail_empty.setText("暂无详情");
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failure replaces the loading note with the error text and does not retry.
                del_detail_empty.setText("查询失败,请检查网络是否通畅");
            }
        });
    }
}
