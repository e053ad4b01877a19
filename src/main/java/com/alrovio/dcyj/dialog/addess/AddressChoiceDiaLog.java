/*
 * Keeps the chosen id and name for each level in the parallel arrays ids and names, and keeps the
 * level now listed in level. The constructor builds the views and loads the provinces. Each row
 * tap goes to choose, which either clears the deeper levels and loads the next one, or, at the
 * district level, reports all three and closes. showLevel swaps the single shared list for the
 * children of the previous level's id. It ignores a reply that arrives after the user has moved to
 * another level or picked a different parent.
 */
package com.alrovio.dcyj.dialog.addess;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom region picker: province, then city, then district, each level loaded from
 * CommonApi.buildAddessApi(pid) (pid 0 = provinces). Picking the district calls back
 * (100, provinceName, cityName, districtName, provinceId, cityId, districtId) and closes. The
 * tabs on top step back to a level already chosen. Ids passed in (-1 or 0 = none) mark the
 * current choice.
 */
public class AddressChoiceDiaLog extends Dialog {

    /**
     * Checked by show, so the dialog is not shown over an activity that is finishing.
     */
    private final Activity activity;
    /**
     * Index 0 is the province, 1 the city and 2 the district. The adapter also reads these ids to
     * highlight the current choice.
     */
    private final int[] ids = new int[3];
    /**
     * Set only by choose, so only the tabs of levels picked in this dialog show a name.
     */
    private final String[] names = new String[3];
    /**
     * Index 0 to 2 of the level being listed. It is written only by showLevel and read by choose,
     * the adapter and the reply check.
     */
    private int level;
    private OnAppListener.OnViewChangeListener listener;

    private TextView[] tabs;
    private RecyclerView addr_re;
    /**
     * The adapter's own data list, cleared and refilled by showLevel, so positions from item
     * clicks index into it.
     */
    private final List<AddressBean> list = new ArrayList<>();
    private RegionAdapter adapter;

    public AddressChoiceDiaLog(Activity activity, int province, int city, int district) {
        super(activity, R.style.dialog_common_down);
        this.activity = activity;
        ids[0] = province;
        ids[1] = city;
        ids[2] = district;
        setContentView(R.layout.dialog_address_choice);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // The tab index equals the level it stands for.
        tabs = new TextView[]{findViewById(R.id.addr_tab_1), findViewById(R.id.addr_tab_2), findViewById(R.id.addr_tab_3)};
        addr_re = findViewById(R.id.addr_re);
        adapter = new RegionAdapter(list);
        addr_re.setLayoutManager(new LinearLayoutManager(activity));
        addr_re.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                choose(list.get(position));
            }
        });
        for (int i = 0; i < tabs.length; i++) {
            final int lv = i;
            tabs[i].setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Only tabs of earlier levels react. Going back keeps the ids, so that level's
                    // row stays highlighted.
                    if (lv < level) showLevel(lv);
                }
            });
        }
        findViewById(R.id.addr_close).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // The first load uses parent id 0, the provinces.
        showLevel(0);
    }

    public void setOnViewChangeListener(OnAppListener.OnViewChangeListener listener) {
        this.listener = listener;
    }

    private void choose(AddressBean bean) {
        // Stores the pick at the level currently listed.
        ids[level] = bean.id;
        names[level] = bean.name;
        if (level < 2) {
            // Example: picking a new province at level 0 resets the city and district to -1 and
            // null. Old choices then cannot be highlighted or reported under the new province.
            for (int i = level + 1; i < 3; i++) {
                ids[i] = -1;
                names[i] = null;
            }
            showLevel(level + 1);
            return;
        }
        if (listener != null) {
            // Reports code 100, then the three names, then the three ids, in province, city,
            // district order.
            listener.onCallback(100, names[0], names[1], names[2], ids[0], ids[1], ids[2]);
        }
        dismiss();
    }

    private void showLevel(int lv) {
        // Set before the request so the reply can be checked against it.
        level = lv;
        for (int i = 0; i < 3; i++) {
            if (i < lv) {
                tabs[i].setVisibility(View.VISIBLE);
                tabs[i].setText(names[i]);
                tabs[i].setTextColor(Color.parseColor("#333333"));
            } else if (i == lv) {
                tabs[i].setVisibility(View.VISIBLE);
                tabs[i].setText("请选择");
                tabs[i].setTextColor(Color.parseColor("#FF4A2B"));
            } else {
                tabs[i].setVisibility(View.GONE);
            }
        }
        // Empties the rows at once. Otherwise a row of the old level, tapped while loading, would
        // be stored at the new level.
        list.clear();
        adapter.notifyDataSetChanged();
        // Example: lv 2 asks for the children of ids[1], the chosen city.
        int pid = lv == 0 ? 0 : ids[lv - 1];
        CommonApi.buildAddessApi(pid).submit(new RequestBack<ResponseData<List<AddressBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<AddressBean>> data) {
                // The reply is dropped if the level changed, or if the parent id changed since the
                // request (the user went back and picked another province or city).
                if (level != lv || (lv > 0 && ids[lv - 1] != pid)) return;
                // A non-200 code shows the server message and leaves the list empty.
                if (data.getCode() != 200) {
                    ToastUtils.show(data.getMessage());
                    return;
                }
                list.clear();
                if (data.getData() != null) list.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ERR err) {
                // On failure the list stays empty, because it was already cleared.
                ToastUtils.show(err.msg);
            }
        });
    }

    @Override
    public void show() {
        // Skips showing when the owner activity is finishing, since a window cannot be added for
        // it then.
        if (activity.isFinishing()) return;
        super.show();
    }

    private class RegionAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {
        RegionAdapter(List<AddressBean> data) {
            super(R.layout.re_address_choice, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            helper.setText(R.id.re_addr_name, item.name);
            // Marks red the row whose id matches the choice held for the level being listed.
            helper.setTextColor(R.id.re_addr_name, item.id == ids[level] ? Color.parseColor("#FF4A2B") : Color.parseColor("#333333"));
        }
    }
}
