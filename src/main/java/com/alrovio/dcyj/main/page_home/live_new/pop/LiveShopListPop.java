/*
 * Shows a product list popup with a title and a close icon, built from a title and an ids string
 * passed as constructor arguments. The list's own events pass straight through to the pop's
 * listener. A tap on an item's re_zbs_ok child goes through addCart, which either sends code 111
 * or shows a toast. Public methods let the owner read, refresh or check the list's data.
 */
package com.alrovio.dcyj.main.page_home.live_new.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXPopup;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.main.page_home.live_new.view.ZbPopListView;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

import java.util.List;

/**
 * 购物车弹框
 * */
public class LiveShopListPop extends BaseXPopup{
	
	/**标题**/
	private String title;
	/**
	 * Passed as the second constructor argument and handed to the list's setIds in initData.
	 */
	private String ids;
	private TextView view_zbs_title;
	private ImageView view_zbs_clear;
	private ZbPopListView view_zbs_list;
	
	public LiveShopListPop(Context context,Object... args) {
		super(context, 1,args);
	}
	
	@Override
	public void iniCreateData(Object... args) {
		super.iniCreateData(args);
		title = (String) args[0];
		ids = (String) args[1];
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.view_live_shop_list;
	}
	
	@Override
	protected void initView() {
		super.initView();
		view_zbs_title = (TextView) findViewById(R.id.view_zbs_title);
		view_zbs_clear = (ImageView) findViewById(R.id.view_zbs_clear);
		view_zbs_list = (ZbPopListView) findViewById(R.id.view_zbs_list);
		view_zbs_title.setText(title);
		// Every list event is forwarded to the pop's listener with its type and args unchanged.
		view_zbs_list.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
			@Override
			public void onCallback(int type, Object... args) {
				getListener().onCallback(type, args);
			}
		});
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Relies on initView having bound view_zbs_list first. Only taps on re_zbs_ok act; the
		// bean is read from the adapter data at the tapped position and sent with sen set to 0.
		view_zbs_list.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				if (view.getId() == R.id.re_zbs_ok){
					VideoPShopBean shopBean = (VideoPShopBean) view_zbs_list.getAdapter().getData().get(position);
					addCart(shopBean,0);
				}
			}
		});
		view_zbs_clear.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				hide();
			}
		});
	}
	/**初始化数据**/
	@Override
	protected void initData() {
		super.initData();
		view_zbs_list.setIds(ids);
	}
	/**获取商品数据**/
	public List<VideoPShopBean> getShopList(){
		return view_zbs_list.getAdapter().getData();
	}
	/**商品加入购物车**/
	public void addCart(VideoPShopBean shopBean,int sen) {
		// Status 0 sends code 111 with the bean and sen to the listener; 1 and 2 only show a
		// toast, and any other value does nothing.
		switch (shopBean.cartBasketStatus) {
//			0未下单 1已下单 2售罄
			case 0:
				getListener().onCallback(111,shopBean,sen);
				break;
			case 1:
				ToastUtils.show("该商品已抢购");
				break;
			case 2:
				ToastUtils.show("商品已抢光");
				break;
		}
	}
	/**判断是否为空**/
	public boolean isShopNull(){
		// True when the list's getList result is empty as judged by ListUtils.isEmpty.
		return ListUtils.isEmpty(view_zbs_list.getList());
	}
	
	/**修改数据库存新增数据**/
	public void setUpData(){
		view_zbs_list.refresh();
	}

	/**修改数据库存**/
	public void upKc(){
		view_zbs_list.upQu();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Lets the list remove its handler when the pop is destroyed.
		view_zbs_list.romveHandler();
	}
}
