/*
 * Shows a group-buying zone as a horizontal row of session tabs above a ViewPager with one
 * ZonePtItemFragment page per session. initData requests the session list from the server, and the
 * success callback builds the tab list, the page titles and the pages from that one list. Tabs and
 * pages stay in step both ways: tapping a tab selects its page, and swiping to a page highlights
 * its tab. Both paths scroll the tab row to the selected position. The highlight is kept in the
 * isClick flags on the shared beanList, and seletTime keeps exactly one of them set.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.main.page_home.home.MyPagerAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.adapter.ZonePtTopAdapter;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtTopListBean;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZoneApartBean;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
* @描述： 拼团专区
*/
public class ZonePtFragment extends ZoneBaseFragment {
	private LinearLayout zone_lyout;
	private ViewPager zone_pager;

	/**
	 * Background colour string taken from the zone bean; it stays null when no arguments were set,
	 * and initView then skips the colouring.
	 */
	private String color;

	private ArrayList<String> stringList;
	private ArrayList<Fragment> fragmentList;
	private MyPagerAdapter pagerAdapter;
	private ZoneApartBean apartBean;

	private RecyclerView zone_title_re;
	private CenterLayoutManager centerLayoutManager;
	/**
	 * Shared by the tab adapter, the pager pages and seletTime; tab positions and page indices
	 * match because all three are built from this list in one loop.
	 */
	private List<ZPtTopListBean> beanList;
	private ZonePtTopAdapter adapter;

	/**
	 * The zone bean travels in the arguments Bundle so it is restored with the fragment;
	 * initCreate reads it back under the same key.
	 */
	public static ZonePtFragment newInstance(ZoneApartBean bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("apartBean", bean);
		ZonePtFragment fragment = new ZonePtFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initCreate(View view) {
		super.initCreate(view);
		Bundle bundle=getArguments();
		if (null!=bundle){
			apartBean= (ZoneApartBean) bundle.getSerializable("apartBean");
			color=apartBean.color;
		}
		stringList=new ArrayList<>();
		fragmentList=new ArrayList<>();
		beanList=new ArrayList<>();
		// Created here with an empty list because initView attaches it to the tab row and
		// initListener registers its click listener on it.
		adapter=new ZonePtTopAdapter(beanList);
	}

	@Override
	protected void initView() {
		super.initView();
		zone_lyout=findViewById(R.id.zone_lyout);
		zone_title_re=findViewById(R.id.zone_title_re);
		zone_title_re.setAdapter(adapter);
		centerLayoutManager=new CenterLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
		zone_title_re.setLayoutManager(centerLayoutManager);
		zone_pager=findViewById(R.id.zone_pager);
		// Color.parseColor takes forms such as "#FF5500"; a null or empty colour leaves the
		// layout's own background.
		if (!TextUtils.isEmpty(color))zone_lyout.setBackgroundColor(Color.parseColor(color));
	}

	@Override
	protected void initData() {
		super.initData();
		getHttpTop();
	}

	@Override
	protected void initListener() {
		super.initListener();
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				seletTime(position);
				// Changing the page also fires onPageSelected, which repeats the highlight and the
				// tab scroll for the same position.
				zone_pager.setCurrentItem(position);
				centerLayoutManager.smoothScrollToPosition(zone_title_re,new RecyclerView.State(),position);
			}
		});
		zone_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				seletTime(position);
				centerLayoutManager.smoothScrollToPosition(zone_title_re,new RecyclerView.State(),position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 获取时间
	 * */
	private void getHttpTop(){
		CommonApi.buildgroupPurchaseTime().submit(new RequestBack<ResponseData<List<ZPtTopListBean>>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseData<List<ZPtTopListBean>> data) {
				if (data.getCode()==200){
					// The response list replaces the empty one, and setNewData below hands this
					// same list to the adapter, so the flags that seletTime changes are the ones
					// the tabs render.
					beanList=data.getData();
					// No sessions: nothing to show (get(0) below needs one).
					if (ListUtils.isEmpty(beanList)) return;
					// The first tab starts highlighted to match the pager, which opens on page 0.
					beanList.get(0).isClick=true;
					fragmentList.clear();
					stringList.clear();
					for (int i=0;i<beanList.size();i++){
						stringList.add(beanList.get(i).title);
						// Only the first session receives the zone's keyword, so only the first
						// page opens with a prefilled search.
						if (!TextUtils.isEmpty(apartBean.keyword)&&i==0){
							beanList.get(i).keywords=apartBean.keyword;
						}
						fragmentList.add(ZonePtItemFragment.newInstance(beanList.get(i)));
					}
					// A fresh adapter on the child fragment manager, since the pages live inside
					// this fragment; each successful load rebuilds every page.
					pagerAdapter=new MyPagerAdapter(getChildFragmentManager(),fragmentList,stringList);
					zone_pager.setAdapter(pagerAdapter);
					adapter.setNewData(beanList);
				}
			}

			@Override
			public void onFailed(ERR err) {

			}
		});
	}

	/**
	 * 时间状态切换
	 * @param position 位置
	 * */
	private void seletTime(int position){
		// Clears every flag and then sets one. For example, with three sessions and position 2 the
		// flags become false, false, true. position must index beanList, which holds because the
		// tabs and pages are built from it.
		for (int i=0;i<beanList.size();i++){
			beanList.get(i).isClick=false;
		}
		beanList.get(position).isClick=true;
		adapter.notifyDataSetChanged();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_zone_pt;
	}
}
