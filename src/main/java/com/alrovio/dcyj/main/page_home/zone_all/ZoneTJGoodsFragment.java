/*
 * Shows a recommended-goods zone. It loads menu items for a group id, shows them as filter options
 * in the search view and lists goods matching the current filter. The filter lives in one
 * GoodsWords object. The menu result and the user's menu choices set its spwName, and search text
 * sets its keyWords. Every change reloads the list with both fields. The first menu item is
 * applied automatically once the menus arrive.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZTitleItemBean;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneTjGoodsListView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.item.GoodsItemGo;

import java.util.List;

/**
* @描述：  推荐商品
*/
public class ZoneTJGoodsFragment extends ZoneBaseFragment {
	private LinearLayout view_zone_lyout;
	private ZoneSearchView view_zone_search;
	private ZoneTjGoodsListView view_zone_goods;

	/**
	 * Menu group id sent to buildGetMenusById; it is read back from the arguments as a String.
	 */
	private String groupId;
	private String color;

	private List<ZTitleItemBean> itemMunList;

	/**
	 * Kept for the fragment's whole life, so a new search keeps the chosen menu and a new menu
	 * choice keeps the search text.
	 */
	private GoodsWords words;

	public static ZoneTJGoodsFragment newInstance(String groupId,String color){
		Bundle bundle = new Bundle();
		// Values go in with putSerializable, and initCreate casts them back to String under the
		// same keys.
		bundle.putSerializable("groupId", groupId);
		bundle.putSerializable("color", color);
		ZoneTJGoodsFragment fragment = new ZoneTJGoodsFragment();
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	protected void initCreate(View view) {
		super.initCreate(view);
		words = new GoodsWords();

		Bundle bundle=getArguments();
		if (null!=bundle){
			groupId= (String) bundle.getSerializable("groupId");
			color= (String) bundle.getSerializable("color");
		}
	}

	@Override
	protected void initView() {
		super.initView();
		view_zone_lyout=findViewById(R.id.view_zone_lyout);
		view_zone_search=findViewById(R.id.view_zone_search);
		view_zone_goods=findViewById(R.id.view_zone_goods);

		if (!TextUtils.isEmpty(color))view_zone_lyout.setBackgroundColor(Color.parseColor(color));
	}

	@Override
	protected void initListener() {
		super.initListener();
		view_zone_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
			@Override
			public void onCallback(int i, Object... objects) {
				switch (i){
					// Code 100 carries the tapped menu item; its url becomes the menu part of the
					// filter.
					case 100:
						ZTitleItemBean bean= (ZTitleItemBean) objects[0];
						words.spwName = bean.url;
						view_zone_goods.upData(words);//列表刷新
						break;
					case 101:
						String edt= (String) objects[0];
						words.keyWords = edt;
						view_zone_goods.upData(words);//列表刷新
						break;
					default:
						break;
				}
			}
		});

		view_zone_goods.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Handling of the tapped child view is passed to GoodsItemGo along with the
				// adapter and position.
				GoodsItemGo.goods_start_go(getContext(),view_zone_goods.getAdapter(),view,position);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		getMunid();
	}

	/**
	 * 顶部筛选数据
	 * */
	private void getMunid(){
		showLoadingView();
		CommonApi.buildGetMenusById(groupId).submit(new RequestBack<ResponseData<List<ZTitleItemBean>>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseData<List<ZTitleItemBean>> data) {
				hideLoadingView();
				if (data.getCode()==200){
					itemMunList=data.getData();
					// An empty or missing menu list leaves the goods list unloaded, because the
					// first list request is made only from the first menu item.
					if (!ListUtils.isEmpty(itemMunList)){
						view_zone_search.setData(itemMunList);
						// The first menu item is marked checked, and its url becomes the initial
						// filter.
						itemMunList.get(0).isCheck=true;
						words.spwName = itemMunList.get(0).url;
						view_zone_goods.upData(words);
					}
				}
			}

			@Override
			public void onFailed(ERR err) {
				hideLoadingView();
			}
		});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_zone_goods_tj;
	}
}
