/*
 * Shows one category of orders as a paged, pull-to-refresh list and handles each row's action
 * buttons. The category from the fragment arguments and the page counter drive every list request
 * in getHttp. Refresh and payment events reset the page to 0, load-more increments it, and a
 * failed request steps it back. Row buttons open payment, cancel, invoice, logistics, repurchase
 * and detail flows by indexing itemList with the adapter position, so itemList must stay the list
 * the adapter displays. Checked unpaid rows can be merged into one payment from the bottom bar.
 */
package com.alrovio.dcyj.module.order.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.BaseXFragment;
import com.alrovio.dcyj.base.xxbase.XXPopup;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.base.PageResult;
import com.alrovio.dcyj.bean.common.OrderItem;
import com.alrovio.dcyj.bean.common.OrderPay;
import com.alrovio.dcyj.module.order.OrderDetailActivity;
import com.alrovio.dcyj.module.order.adapter.OrderGroupAdapter;
import com.alrovio.dcyj.module.order.express.qs_express.ExpQsActivity;
import com.alrovio.dcyj.module.order.up_von.UpVoncherActivity;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ShareInvoiceUtils;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderGroupFragment extends BaseXFragment {

  private SmartRefreshLayout group_fresh;
  private RecyclerView group_re;

  /**
   * Order category sent with every list request. It stays 0 when no arguments were set.
   */
  private int type;
  /**
   * Rows shown by the adapter. A first-page load replaces this list with the server list, and
   * later pages are appended to it.
   */
  private List<OrderItem> itemList;
  private OrderGroupAdapter adapter;
  private TextView order_hb_num, order_hb_ok;
  private LinearLayout order_hb_lyout;

  /**
   * Zero-based page of the last requested list. getHttp reads it to decide between replacing and
   * appending rows.
   */
  private int page = 0;
  /**
   * When false, the next initEvery call skips its reload once and sets this back to true. Only the
   * row-detail click clears it.
   */
  private boolean isUp = true;

  /**
   * Stores the category under the "type" key that initCreate reads back.
   */
  public static OrderGroupFragment newInstance(int tp) {
    Bundle args = new Bundle();
    OrderGroupFragment fragment = new OrderGroupFragment();
    args.putInt("type", tp);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected boolean isRegisterEventBus() {
    return true;
  }

  @Override
  protected void initCreate(View view) {
    super.initCreate(view);
    Bundle bundle = getArguments();
    if (bundle != null) {
      type = bundle.getInt("type");
    }
    // The list and adapter start empty, and rows arrive later through getHttp.
    itemList = new ArrayList<>();
    adapter = new OrderGroupAdapter(itemList);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_order_group;
  }

  @Override
  protected void initView() {
    super.initView();
    order_hb_ok = findViewById(R.id.order_hb_ok);
    order_hb_num = findViewById(R.id.order_hb_num);
    order_hb_lyout = findViewById(R.id.order_hb_lyout);

    group_fresh = findViewById(R.id.group_fresh);
    group_re = findViewById(R.id.group_re);
    group_re.setAdapter(adapter);
    group_re.setLayoutManager(new LinearLayoutManager(getContext()));
    // Binding lets the adapter inflate the empty-view layouts that getHttp sets by resource id.
    adapter.bindToRecyclerView(group_re);
  }

  @Override
  protected void initListener() {
    super.initListener();
    // Load-more runs only on an explicit pull-up, never automatically, and not while the rows do
    // not fill the screen.
    group_fresh.setEnableAutoLoadMore(false);
    group_fresh.setEnableLoadMoreWhenContentNotFull(false);
    //刷新加载监听
    group_fresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        page = 0;
        getHttp();
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is incremented before the request. getHttp steps it back if the request fails,
        // so a retry asks for the same page again.
        page++;
        getHttp();
      }
    });
    //订单合并
    order_hb_ok.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        // Collects the order numbers of all checked rows. For example, checking rows 0 and 2
        // passes their two order numbers to the merged payment.
        List<String> numList = new ArrayList<>();
        List<Integer> idList = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
          if (itemList.get(i).isCheck()) {
            numList.add(itemList.get(i).getOrderNumber());
            idList.add(itemList.get(i).getId());
          }
        }
        if (ListUtils.isEmpty(numList)) {
          ToastUtils.show("请选择订单");
        } else {
          Tools.showOrderPay(getActivity(), numList);
        }
      }
    });
    //订单中心子点击事件
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.order_check:
            //订单合并
            if (itemList.get(position).getPayment() == 0 && itemList.get(position).getStatus() >= 0) {
              itemList.get(position).setCheck(!itemList.get(position).isCheck());
              adapter.notifyDataSetChanged();
            }
            // This local counter shadows the field type. It counts checked rows for the badge and
            // leaves the request category unchanged.
            int type = 0;
            for (int i = 0; i < itemList.size(); i++) {
              if (itemList.get(i).isCheck()) {
                type++;
              }
            }
            order_hb_num.setText(type + "");
            break;
          case R.id.tv_btn_0: //再次购买
            buyAgain(itemList.get(position).getOrderNumber());
            break;
          case R.id.tv_btn_1: //去支付
            // Category 2 orders pass the single option list {3} to the payment dialog, and every
            // other category passes {1, 2, 3}.
            if (itemList.get(position).getCategory() == 2) {
              Tools.showPay(getActivity(), 1, itemList.get(position).getId() + "",
                      itemList.get(position).getOrderNumber(),
                      itemList.get(position).getPayableAmount(),
                      Arrays.asList(new Integer[]{3}));
            } else {
              Tools.showPay(getActivity(), 1, itemList.get(position).getId() + "",
                      itemList.get(position).getOrderNumber(),
                      itemList.get(position).getPayableAmount(),
                      Arrays.asList(new Integer[]{1, 2, 3}));
            }
            break;
          case R.id.tv_btn_2: //取消订单
            // The cancel request is sent only from the popup's confirm callback.
            new XXPopup(getContext(), "是否确认取消订单", new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
                orderCancel(itemList.get(position).getOrderNumber());
              }
            }, new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
              }
            }).show();
            break;
          case R.id.tv_btn_3: //提交凭证
            UpVoncherActivity.start(getContext(), itemList.get(position).isPayImgFlag(), itemList.get(position).getId());
            break;
          case R.id.tv_btn_5: //下载发票
            // No invoices shows a message, exactly one downloads directly, and two or more open a
            // chooser whose buttons are numbered from 1. For example, three invoices give buttons
            // 1 to 3.
            if (ListUtils.isEmpty(itemList.get(position).getElectronicInvoice())) {
              CmToast.showLong(getContext(), "无发票信息");
            } else if (itemList.get(position).getElectronicInvoice().size() == 1) {
              ShareInvoiceUtils.loadPdf(getActivity(), itemList.get(position).getElectronicInvoice().get(0).getLink());
            } else {
              List<String> listBut = new ArrayList<>();
              for (int i = 0; i < itemList.get(position).getElectronicInvoice().size(); i++) {
                listBut.add("下载发票" + (i + 1));
              }
              ButListPop popBut = new ButListPop(getContext(), listBut);
              popBut.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int keyType, Object... obj) {
                  //obj[1] 为所选发票的下标
                  if (keyType == 12122) {
                    ShareInvoiceUtils.loadPdf(getActivity(), itemList.get(position).getElectronicInvoice().get(((int) obj[1])).getLink());
                  }
                }
              });
              popBut.show();
            }
            break;
          case R.id.tv_btn_6: //物流信息
            ExpQsActivity.start(getContext(), itemList.get(position).getOrderNumber());
            break;
          case R.id.tv_btn_7: //确认多店购买
            new XXPopup(getContext(), "是否确认多店购买", new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
                addGoodsMore(itemList.get(position).getOrderNumber());
              }
            }, new NoDoubleClickListener() {
              @Override
              protected void onNoDoubleClick(View v) {
              }
            }).show();
            break;
          case R.id.v_btn_scan: //点击条目
            // Clearing isUp makes the next initEvery call keep the current rows instead of
            // reloading.
            isUp = false;
            OrderDetailActivity.start(getContext(), itemList.get(position).getOrderNumber(), itemList.get(position).getId() + "");
            break;
          default:
            break;
        }
      }
    });
  }

  @Override
  protected void initEvery() {
    super.initEvery();
    // Each call reloads from page 0 unless isUp was cleared. The loading view appears only when no
    // rows are shown yet, so a reload over existing rows stays silent.
    if (isUp) {
      if (ListUtils.isEmpty(adapter.getData())) {
        showLoadingView();
      }
      page = 0;
      getHttp();
    } else {
      isUp = true;
    }
  }

  /**
   * Runs on the main thread for every posted OrderPay event. Status 0 reloads the first page
   * behind the loading view, and any other status is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageWxPay(OrderPay msg) {
    if (msg.getStatus() == 0) {
      showLoadingView();
      page = 0;
      getHttp();
    }
  }

  //根据类型 更新订单数据
  private void getHttp() {
    // Requests one page for the current type and page. Depending on whether page is 0, it then
    // replaces or extends itemList.
    CommonApi.buildOrderListApi(type, page).submit(new RequestBack<ResponseData<PageResult<OrderItem>>>() {
      @Override
      public void onSuccess(ResponseData<PageResult<OrderItem>> data) {
        if (data.getCode() == 200) {
          // On page 0 the old rows are cleared first. An empty result leaves them cleared and
          // shows the empty layout. Otherwise the server list becomes itemList itself, so adapter
          // positions keep matching it.
          if (page == 0) {
            itemList.clear();
            adapter.notifyDataSetChanged();
            if (ListUtils.isEmpty(data.getData().getData())) {
              adapter.setEmptyView(R.layout.layout_base_empty);
            } else {
              itemList = data.getData().getData();
              adapter.setNewData(itemList);
            }
          } else {
            // Later pages are appended to the same list the adapter holds.
            itemList.addAll(data.getData().getData());
            adapter.notifyDataSetChanged();
          }
        } else {
          // A non-200 code steps the page back like a network failure. For example, a load-more
          // from page 2 to 3 that gets an error code leaves page at 2.
          page--;
          adapter.setEmptyView(R.layout.layout_base_empty);
          CmToast.showLong(getContext(), data.getMessage());
        }
        // Both the refresh and load-more indicators are finished, whichever one started the
        // request, so neither keeps spinning.
        hideLoadingView();
        group_fresh.finishLoadMore();
        group_fresh.finishRefresh();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFailed(ERR err) {
        // A failed first-page request empties the list and shows the empty view. A failed
        // load-more keeps the rows already shown.
        page--;
        // The page drops below 0 only when the failed request was for page 0, which turns 0 into
        // -1. A failed page 3 becomes 2 and skips this branch.
        if (page < 0) {
          itemList.clear();
          adapter.notifyDataSetChanged();
          adapter.setEmptyView(R.layout.layout_base_empty);
        }
        hideLoadingView();
        group_fresh.finishLoadMore();
        group_fresh.finishRefresh();
        CmToast.showLong(getContext(), "切换失败，请检查网络是否通畅");
      }
    });
  }

  //再次购买
  private void buyAgain(String orderNumber) {
    // The loading view covers the request and is hidden on success, error code and network failure
    // alike.
    showLoadingView();
    CommonApi.buildOrderBuyApi(orderNumber).submit(new RequestBack<ResponseData<String>>() {
      @Override
      public void onSuccess(ResponseData<String> data) {
        if (data.getCode() == 200) {
          CmToast.showLong(getContext(), "已添加到购物车");
          // Event code 332133 is posted only after the server accepts the repurchase.
          MyEvent.sendEvent(332133);
        } else {
          CmToast.showLong(getContext(), data.getMessage());
        }
        hideLoadingView();
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFailed(ERR err) {
        hideLoadingView();
        CmToast.showLong(getContext(), "再次购买失败，请检查网络是否通畅");
      }
    });
  }

  //订单取消
  private void orderCancel(String orderNumber) {
    showLoadingView();
    CommonApi.buildOrderCancelApi(orderNumber).submit(new RequestBack<ResponseData<String>>() {
      @Override
      public void onSuccess(ResponseData<String> data) {
        // The loading view is hidden before the reload, so the following getHttp runs without it.
        hideLoadingView();
        if (data.getCode() == 200) {
          CmToast.showLong(getContext(), "取消成功");
          // After a successful cancel the list reloads from page 0 so the row shows its new state.
          // A failed request hides the loading view and shows a message.
          page = 0;
          getHttp();
        } else {
          CmToast.showLong(getContext(), data.getMessage());
        }
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFailed(ERR err) {
        hideLoadingView();
        CmToast.showLong(getContext(), "取消订单失败，请检查网络是否通畅");
      }
    });
  }

  //多店购买
  private void addGoodsMore(String orderNumber) {
    // Follows the same pattern as orderCancel: success reloads page 0, and an error code shows the
    // server message.
    showLoadingView();
    CommonApi.addGoodsMore(orderNumber).submit(new RequestBack<ResponseData<String>>() {
      @Override
      public void onSuccess(ResponseData<String> data) {
        hideLoadingView();
        if (data.getCode() == 200) {
          CmToast.showLong(getContext(), "确认成功");
          page = 0;
          getHttp();
        } else {
          CmToast.showLong(getContext(), data.getMessage());
        }
      }

      @Override
      public void onStart() {
      }

      @Override
      public void onFailed(ERR err) {
        // A network failure here only hides the loading view and shows no message.
        hideLoadingView();
      }
    });
  }

}
