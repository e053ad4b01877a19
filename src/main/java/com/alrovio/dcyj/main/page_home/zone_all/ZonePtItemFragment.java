/*
 * Shows one group-buy session as a search box over a product list scoped to the session id.
 * Submitting a search reloads the list with the new text. The list row buttons work as follows:
 * add and remove change the quantity stored on the row's bean, the edit button opens a
 * number-input popup, and the confirm button asks before calling the join API. numAdd, numRemove
 * and the popup all clamp the quantity through numPd to the bean's minimum and maximum. A
 * successful join offers to open the order screen.
 */
package com.alrovio.dcyj.main.page_home.zone_all;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtListBean;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZPtTopListBean;
import com.alrovio.dcyj.main.page_home.zone_all.bean.ZpOkBean;
import com.alrovio.dcyj.main.page_home.zone_all.pop.XInputNumPop;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZonePtListView;
import com.alrovio.dcyj.main.page_home.zone_all.view.ZoneSearchDanView;
import com.alrovio.dcyj.module.order.OrderMangerActivity;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ToastUtils;

public class ZonePtItemFragment extends BaseXFragment {
	private ZoneSearchDanView view_zpt_search;
	private ZonePtListView view_zpt_list;

	/**
	 * Session bean passed in by ZonePtFragment. Its id scopes the product list, and its keywords,
	 * set only on the first session, prefill the search.
	 */
	private ZPtTopListBean titleList;


	public static ZonePtItemFragment newInstance(ZPtTopListBean bean){
		Bundle bundle = new Bundle();
		bundle.putSerializable("titleList", bean);
		ZonePtItemFragment fragment = new ZonePtItemFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initCreate(View view) {
		super.initCreate(view);
		Bundle bundle=getArguments();
		if (null!=bundle){
			titleList= (ZPtTopListBean) bundle.getSerializable("titleList");
		}
	}

	@Override
	protected void initView() {
		super.initView();
		view_zpt_search=findViewById(R.id.view_zpt_search);
		view_zpt_list=findViewById(R.id.view_zpt_list);
		// The search box and the first list request use the same keywords, so the shown text
		// matches the active filter.
		if (!TextUtils.isEmpty(titleList.keywords))view_zpt_search.setEdt(titleList.keywords);
		view_zpt_list.upData(titleList.id,titleList.keywords);
	}

	@Override
	protected void initListener() {
		super.initListener();
		view_zpt_search.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
			@Override
			public void onCallback(int i, Object... objects) {
				// Code 101 from the search view carries the entered text in objects[0]; the
				// session id stays fixed and only the text changes.
				if (i==101){
					String edt= (String) objects[0];
					view_zpt_list.upData(titleList.id,edt);//列表刷新
				}
			}
		});
		view_zpt_list.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// The bean is read once here and captured by the popups below. Later changes go
				// straight into the list data, and notifyDataSetChanged then redraws the row.
				ZPtListBean bean= (ZPtListBean) view_zpt_list.getAdapter().getData().get(position);
				switch (view.getId()){
					case R.id.re_zpt_ok:new XXPopup(getContext(),"拼团提示","是否立即参与拼团?", "立即拼团", "再想一想", new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {
							getPtok(bean);
						}
					}, new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {

						}
					}).show();break;//确定
					// The quantity changes in place on the bean, then the row is redrawn with the
					// clamped value.
					case R.id.re_zpt_add:numAdd(bean);view_zpt_list.getAdapter().notifyDataSetChanged();break;//数量增加
					case R.id.re_zpt_remove:numRemove(bean);view_zpt_list.getAdapter().notifyDataSetChanged();break;//数量减少
					case R.id.re_zpt_edt:
						// Same step rule as numAdd: 1 normally, or minimum when is_doubling is
						// non-zero. The popup receives it together with the current quantity.
						int step=1;
						if (bean.is_doubling==0){
							step=1;
						}else {
							step=bean.minimum;
						}

						XInputNumPop pop=new XInputNumPop(getContext(),bean.num,step);
						pop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
							@Override
							public void onCallback(int i, Object... objects) {
								String stNum= (String) objects[0];
								// The popup's text becomes the quantity, and numPd then pulls it
								// back within maximum and minimum.
								int num=Integer.parseInt(stNum);
								bean.num=num;
								numPd(bean);
								view_zpt_list.getAdapter().notifyDataSetChanged();
							}
						});
						pop.show();

						break;//自定义
					default:break;
				}
			}
		});
	}

	/**
	 * 数量增加
	 * */
	private void numAdd(ZPtListBean bean){
		// With is_doubling non-zero and minimum 5, the quantity moves 5, 10, 15, 20. Another add
		// at maximum 20 gives 25, which numPd clamps back to 20 with a toast.
		int step=1;
		if (bean.is_doubling==0){
			step=1;
		}else {
			step=bean.minimum;
		}
		bean.num+=step;
		numPd(bean);
	}

	/**
	 * 数量减少
	 * */
	private void numRemove(ZPtListBean bean){
		int step=1;
		if (bean.is_doubling==0){
			step=1;
		}else {
			step=bean.minimum;
		}
		// Dropping below minimum is undone by numPd: num 5 minus step 5 gives 0, which is raised
		// back to 5 with a toast.
		bean.num-=step;
		numPd(bean);
	}

	/**
	 * 数量判定
	 * */
	private void numPd(ZPtListBean bean){
		// Maximum is checked before minimum, so if maximum were below minimum the final quantity
		// would be minimum.
		if (bean.num>bean.maximum){
			bean.num=bean.maximum;
			ToastUtils.show("最多购买"+bean.maximum);
		}
		if (bean.num<bean.minimum){
			bean.num=bean.minimum;
			ToastUtils.show("至少需要购买"+bean.minimum);
		}
	}

	/**
	 * 拼团
	 * */
	private void getPtok(ZPtListBean bean){
		// The loading view is hidden again in both the success and failure callbacks.
		showLoadingView();
		CommonApi.buildJoinGroup(bean.group_purchase_goods_id,bean.num).submit(new RequestBack<ResponseData<ZpOkBean>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseData<ZpOkBean> data) {
				hideLoadingView();
				// Only code 200 offers the way to the order screen; any other code shows the
				// server's message.
				if (data.getCode()==200){
					new XXPopup(getContext(),"拼团成功！是否立即支付?", "立即支付", "暂不支付", new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {
							OrderMangerActivity.start(getContext(),0);
						}
					}, new NoDoubleClickListener() {
						@Override
						protected void onNoDoubleClick(View v) {

						}
					}).show();
				}else {
					ToastUtils.show(data.getMessage());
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
		return R.layout.fragment_zone_pt_item;
	}
}
