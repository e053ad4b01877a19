/*
 * Summary panel of the goods-list filter. It reads and writes the GoodsWords owned by the host
 * activity through BaseScreenFragment, and leaves opening panels, reset and apply to the host's
 * IScreenUI methods. onCreateView wires the rows and buttons and draws the summary once. It then
 * asks the server for the dosage forms that match the current words and redraws when they arrive.
 * Tapping a dosage-form chip toggles words.dosageForm and redraws at once. The category name is
 * kept here because the words hold only the id, so another fragment has to pass it in through
 * setCateName.
 */
package com.alrovio.dcyj.main.page_home.goods_list.screen.bottom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.goods_list.screen.base.BaseScreenFragment;
import com.alrovio.dcyj.main.page_home.goods_list.screen.imp.IScreenUI;
import com.alrovio.dcyj.tools.NoDoubleClickListener;

import java.util.List;

/**
 * 筛选汇总: the manufacturer and category rows (each opens its panel), the dosage-form chips
 * (/goods/search/dosageForm for the current words), reset and ensure.
 */
public class BottomSreenFragment extends BaseScreenFragment {
    /**
     * Null until onCreateView runs; updateWorderShow checks scr_company_val before touching any of
     * them.
     */
    private TextView scr_company_val, scr_cate_val, scr_reset, scr_ensure;
    private View scr_company, scr_cate;
    private FlexboxLayout scr_jx_lyout;
    /**
     * Dosage forms from the last successful request. While it is null, no chips are drawn.
     */
    private List<String> dosageForms;
    /**
     * Name of the picked category. Reset clears it, and a redraw drops it when the words' category
     * id is negative.
     */
    private String cateName;

    public static BottomSreenFragment newInstance() {
        return new BottomSreenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_screen_bottom, container, false);
        scr_company = view.findViewById(R.id.scr_company);
        scr_company_val = view.findViewById(R.id.scr_company_val);
        scr_cate = view.findViewById(R.id.scr_cate);
        scr_cate_val = view.findViewById(R.id.scr_cate_val);
        scr_jx_lyout = view.findViewById(R.id.scr_jx_lyout);
        scr_reset = view.findViewById(R.id.scr_reset);
        scr_ensure = view.findViewById(R.id.scr_ensure);
        scr_company.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IScreenUI ui = getScreenUI();
                if (ui != null) ui.changeCompany(true, true);
            }
        });
        scr_cate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IScreenUI ui = getScreenUI();
                if (ui != null) ui.changeCate(true, null, true);
            }
        });
        scr_reset.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The name is cleared before onReset, so any redraw the host triggers during
                // onReset already shows 全部.
                cateName = null;
                IScreenUI ui = getScreenUI();
                if (ui != null) ui.onReset();
            }
        });
        scr_ensure.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                IScreenUI ui = getScreenUI();
                if (ui != null) ui.onEnsure();
            }
        });
        // The first draw comes before the dosage-form request, so the rows show their values at
        // once and the chips appear only when the response arrives.
        updateWorderShow();
        getDosageForms();
        return view;
    }

    /**
     * Remembers the picked category's name for the summary row (the words keep only its id).
     */
    public void setCateName(String name) {
        // Does not redraw; the name shows on the next updateWorderShow.
        cateName = name;
    }

    /**
     * With no host words there is nothing to filter by, so no request is made. A failed or non-200
     * response leaves dosageForms as it was.
     */
    private void getDosageForms() {
        GoodsWords words = getWords();
        if (words == null) return;
        CommonApi.buildScreenJXApi(words).submit(new RequestBack<ResponseData<List<String>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<String>> data) {
                if (data.getCode() == 200) {
                    dosageForms = data.getData();
                    updateWorderShow();
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    /**
     * Redraws the summary from the words.
     */
    public void updateWorderShow() {
        // Does nothing before onCreateView has found the views, nor when the host provides no
        // words.
        if (scr_company_val == null) return;
        GoodsWords words = getWords();
        if (words == null) return;
        // A null or empty manufacturer shows 全部.
        scr_company_val.setText(TextUtils.isEmpty(words.manufacturer) ? "全部" : words.manufacturer);
        // A negative id means no category filter, so a name left over from an earlier pick is
        // dropped before the row is drawn.
        if (words.pharmaCategoryId < 0) cateName = null;
        scr_cate_val.setText(TextUtils.isEmpty(cateName) ? "全部" : cateName);
        // The chips are rebuilt on every redraw, so their selection comes only from
        // words.dosageForm.
        scr_jx_lyout.removeAllViews();
        if (dosageForms == null) return;
        for (final String form : dosageForms) {
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_screen_chip, scr_jx_lyout, false);
            // With a null dosageForm, equals returns false for every form, so no chip is selected.
            final boolean sel = form.equals(words.dosageForm);
            chip.setText(form);
            chip.setSelected(sel);
            chip.setTextColor(getResources().getColor(sel ? R.color.C1 : R.color.C2));
            chip.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    GoodsWords w = getWords();
                    if (w == null) return;
                    // sel was captured when this chip was drawn, and each tap redraws all chips,
                    // so it matches the current words. Tapping the selected chip clears the
                    // filter; tapping another chip selects it instead.
                    w.dosageForm = sel ? null : form;
                    updateWorderShow();
                }
            });
            scr_jx_lyout.addView(chip);
        }
    }
}
