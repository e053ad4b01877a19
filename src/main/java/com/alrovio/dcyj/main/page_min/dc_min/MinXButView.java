/*
 * Vertical list of menu entries for the profile page. iniCreate loads the entries from
 * INIData.getMinXBut into a MinXButAdapter, iniView attaches that adapter to the RecyclerView, and
 * getButAdapter hands the same adapter to the owning screen for click handling.
 */
package com.alrovio.dcyj.main.page_min.dc_min;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.main.page_min.dc_min.adapter.MinXButAdapter;
import com.alrovio.dcyj.main.page_min.min.INIData;
import com.alrovio.dcyj.main.page_min.min.bean.MenuItem;

import java.util.List;

public class MinXButView extends BaseXViewGroup {

    private RecyclerView minx_but_re;
    private MinXButAdapter adapter;
    private List<MenuItem> beanList;
    public MinXButView(Context context) {
        super(context);
    }

    public MinXButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinXButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MinXButView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }


    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        // The adapter is built here, so iniView must run after this or setAdapter receives null.
        beanList = INIData.getMinXBut();
        adapter = new MinXButAdapter(beanList);
    }

    @Override
    protected int getLayoutId() {
       return R.layout.view_minx_but;
    }


    @Override
    public void iniView() {
        super.iniView();
        minx_but_re = findViewById(R.id.minx_but_re);
        minx_but_re.setAdapter(adapter);
        minx_but_re.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so an enclosing scrolling parent moves the list together
        // with the rest of the page.
        minx_but_re.setNestedScrollingEnabled(false);

    }

    /**
     * Returns the adapter built in iniCreate; before that call it is null.
     */
    public MinXButAdapter getButAdapter(){
        return this.adapter;
    }


}
