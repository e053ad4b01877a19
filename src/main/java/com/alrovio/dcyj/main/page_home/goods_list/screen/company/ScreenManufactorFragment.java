/*
 * Lists the manufacturers the server returns for the current filter words and lets the user pick
 * one. The list is fetched when the view is built and again each time the panel is shown, since
 * the words may have changed in another panel. A tap writes the pick straight into the shared
 * GoodsWords from the base class, redraws the marks and asks the hosting screen to hide this
 * panel. The adapter reads the same words to colour the picked row.
 */
package com.alrovio.dcyj.main.page_home.goods_list.screen.company;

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
import com.alrovio.dcyj.main.page_home.goods_list.screen.base.BaseScreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.imp.IScreenUI;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 厂家筛选: the manufacturers of the goods matching the current words (/searchList/getManufacturers).
 * Tapping one picks it (tapping the picked one clears it) and goes back to the summary.
 */
public class ScreenManufactorFragment extends BaseScreenFragment {
    private RecyclerView scr_company_re;
    private TextView scr_company_back;
    private CompanyAdapter adapter;

    public static ScreenManufactorFragment newInstance() {
        return new ScreenManufactorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_company, container, false);
        scr_company_re = view.findViewById(R.id.scr_company_re);
        scr_company_back = view.findViewById(R.id.scr_company_back);
        // The adapter starts empty and getCompanies fills it once the answer arrives, so the panel
        // shows no rows until then, or at all if the request fails.
        adapter = new CompanyAdapter(new ArrayList<>());
        scr_company_re.setLayoutManager(new LinearLayoutManager(getContext()));
        scr_company_re.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                GoodsWords words = getWords();
                if (words == null) return;
                // Toggle: with "A" picked, tapping "A" sets manufacturer to null and tapping "B"
                // sets it to "B". The pick is compared by name, so rows with the same text are
                // marked and cleared together.
                String name = adapter.getData().get(position);
                words.manufacturer = name.equals(words.manufacturer) ? null : name;
                // Every row is redrawn because convert decides each colour from
                // words.manufacturer, which has just changed.
                adapter.notifyDataSetChanged();
                back();
            }
        });
        scr_company_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                back();
            }
        });
        getCompanies();
        return view;
    }

    private void back() {
        IScreenUI ui = getScreenUI();
        // Asks the host to hide this panel with animation; nothing happens when no host is
        // attached.
        if (ui != null) ui.changeCompany(false, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is only hidden and shown again does not rebuild its view, so the list is
        // reloaded here to match the current words.
        if (!hidden) getCompanies();
    }

    private void getCompanies() {
        GoodsWords words = getWords();
        // Without words nothing is requested and the rows already shown stay.
        if (words == null) return;
        CommonApi.buildScreenCompany(words).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                // Only a 200 code with a list replaces the rows; any other answer, or a failure,
                // keeps what was shown before.
                if (data.getCode() == 200 && data.getData() != null) {
                    adapter.setNewData(data.getData());
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    /**
     * Redraws the picked mark (after a reset).
     */
    public void updateShow() {
        // adapter is null until onCreateView has run, so a reset that comes earlier is ignored.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private class CompanyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        CompanyAdapter(List<String> data) {
            super(R.layout.item_screen_row, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            GoodsWords words = getWords();
            // A row is marked with colour C1 only when its text equals the picked manufacturer;
            // with no words, every row gets C2.
            boolean sel = words != null && item.equals(words.manufacturer);
            helper.setText(R.id.scr_row_txt, item);
            helper.setTextColor(R.id.scr_row_txt, mContext.getColor(sel ? R.color.C1 : R.color.C2));
        }
    }
}
