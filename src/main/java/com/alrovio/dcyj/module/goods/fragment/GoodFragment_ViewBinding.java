package com.alrovio.dcyj.module.goods.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.views.TextBannerView;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrovio.dcyj.R;

/**
 * View binding of GoodFragment, written out as the ButterKnife annotation processor would generate it
 * (the build runs no annotation processor): the @BindView fields and the @OnClick handlers.
 */
public class GoodFragment_ViewBinding implements Unbinder {
  private GoodFragment target;

  private View view_tv_collect;
  private View view_iv_btn_cut;
  private View view_iv_btn_add;
  private View view_tv_cart;
  private View view_tv_btn_addcart;
  private View view_ll_activit_pp_lyout;
  private View view_ll_activit_zhg;

  public GoodFragment_ViewBinding(final GoodFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.goods_tabs_view = Utils.findRequiredViewAsType(source, R.id.goods_tabs_view, "field 'goods_tabs_view'", GoodsTabsView.class);
    target.llLadderPrice = Utils.findRequiredViewAsType(source, R.id.ll_ladder_price, "field 'llLadderPrice'", LinearLayout.class);
    target.tvLadderPriceCost = Utils.findRequiredViewAsType(source, R.id.tv_ladder_price_cost, "field 'tvLadderPriceCost'", TextView.class);
    target.llLadderPriceCost = Utils.findRequiredViewAsType(source, R.id.ll_ladder_price_cost, "field 'llLadderPriceCost'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvPriceSell = Utils.findRequiredViewAsType(source, R.id.tv_price_sell, "field 'tvPriceSell'", TextView.class);
    target.tvPriceCost = Utils.findRequiredViewAsType(source, R.id.tv_price_cost, "field 'tvPriceCost'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvXG = Utils.findRequiredViewAsType(source, R.id.tv_maxBuy, "field 'tvXG'", TextView.class);
    target.llPriceShop = Utils.findRequiredViewAsType(source, R.id.ll_price_shop, "field 'llPriceShop'", LinearLayout.class);
    target.tvPriceShop = Utils.findRequiredViewAsType(source, R.id.tv_price_shop, "field 'tvPriceShop'", TextView.class);
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", LinearLayout.class);
    target.llActivitInfo = Utils.findRequiredViewAsType(source, R.id.ll_activit_info, "field 'llActivitInfo'", LinearLayout.class);
    target.llActivitCx = Utils.findRequiredViewAsType(source, R.id.ll_activit_cx, "field 'llActivitCx'", LinearLayout.class);
    target.llActivitBpj = Utils.findRequiredViewAsType(source, R.id.ll_activit_bpj, "field 'llActivitBpj'", LinearLayout.class);
    target.llActivitZhg = Utils.findRequiredViewAsType(source, R.id.ll_activit_zhg, "field 'llActivitZhg'", LinearLayout.class);
    target.llActivitPP = Utils.findRequiredViewAsType(source, R.id.ll_activit_pp, "field 'llActivitPP'", LinearLayout.class);
    target.llRecommend = Utils.findRequiredViewAsType(source, R.id.ll_recommend, "field 'llRecommend'", LinearLayout.class);
    target.tbvActivitCx = Utils.findRequiredViewAsType(source, R.id.tbv_activit_cx, "field 'tbvActivitCx'", TextBannerView.class);
    target.tvActivitCxTitle = Utils.findRequiredViewAsType(source, R.id.tv_activit_cx_title, "field 'tvActivitCxTitle'", TextView.class);
    target.tbvActivitBpj = Utils.findRequiredViewAsType(source, R.id.tbv_activit_bpj, "field 'tbvActivitBpj'", TextBannerView.class);
    target.llCouponInfo = Utils.findRequiredViewAsType(source, R.id.ll_coupon_info, "field 'llCouponInfo'", LinearLayout.class);
    target.detail_cprice = Utils.findRequiredViewAsType(source, R.id.detail_cprice, "field 'detail_cprice'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.v_banner, "field 'banner'", Banner.class);
    target.view_gdel_num = Utils.findRequiredViewAsType(source, R.id.view_gdel_num, "field 'view_gdel_num'", TextView.class);
    target.view_gdel_numlyout = Utils.findRequiredViewAsType(source, R.id.view_gdel_numlyout, "field 'view_gdel_numlyout'", LinearLayout.class);
    target.gdel_xq_img = Utils.findRequiredViewAsType(source, R.id.gdel_xq_img, "field 'gdel_xq_img'", ImageView.class);
    target.llbuySpe = Utils.findRequiredViewAsType(source, R.id.ll_buy_spe, "field 'llbuySpe'", LinearLayout.class);
    target.tvbuySpetext = Utils.findRequiredViewAsType(source, R.id.tv_buy_spetext, "field 'tvbuySpetext'", TextView.class);
    target.tvbuyEfftext = Utils.findRequiredViewAsType(source, R.id.tv_buy_efftext, "field 'tvbuyEfftext'", TextView.class);
    target.llBuyFixed = Utils.findRequiredViewAsType(source, R.id.ll_buy_fixed, "field 'llBuyFixed'", LinearLayout.class);
    target.tvBuyFixed = Utils.findRequiredViewAsType(source, R.id.tv_buy_fixed, "field 'tvBuyFixed'", TextView.class);
    target.tvActivitZhg = Utils.findRequiredViewAsType(source, R.id.tv_activit_zhg, "field 'tvActivitZhg'", TextView.class);
    target.imgActivitPP = Utils.findRequiredViewAsType(source, R.id.img_activit_pp, "field 'imgActivitPP'", ImageView.class);
    target.tvActivitPPtext = Utils.findRequiredViewAsType(source, R.id.tv_activit_pp_text, "field 'tvActivitPPtext'", TextView.class);
    target.llactivitPPlyout = Utils.findRequiredViewAsType(source, R.id.ll_activit_pp_lyout, "field 'llactivitPPlyout'", LinearLayout.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvBtnAddCart = Utils.findRequiredViewAsType(source, R.id.tv_btn_addcart, "field 'tvBtnAddCart'", TextView.class);
    target.etNumIn = Utils.findRequiredViewAsType(source, R.id.et_num_in, "field 'etNumIn'", EditText.class);
    target.goods_del_msg = Utils.findRequiredViewAsType(source, R.id.goods_del_msg, "field 'goods_del_msg'", TextView.class);
    target.del_web = Utils.findRequiredViewAsType(source, R.id.del_web, "field 'del_web'", GDelHtmlView.class);
    target.detailLyout = Utils.findRequiredViewAsType(source, R.id.detail_lyout, "field 'detailLyout'", LinearLayout.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.del_coupon_view = Utils.findRequiredViewAsType(source, R.id.del_coupon_view, "field 'del_coupon_view'", GdelCouponView.class);
    target.del_zk = Utils.findRequiredViewAsType(source, R.id.del_zk, "field 'del_zk'", GDelZkView.class);
    target.tvCart = Utils.findRequiredViewAsType(source, R.id.tv_cart, "field 'tvCart'", TextView.class);
    target.detailConfigImg = Utils.findRequiredViewAsType(source, R.id.detail_config_img, "field 'detailConfigImg'", ImageView.class);
    target.detailConfigLyout = Utils.findRequiredViewAsType(source, R.id.detail_config_lyout, "field 'detailConfigLyout'", LinearLayout.class);
    target.del_zuhe_view = Utils.findRequiredViewAsType(source, R.id.del_zuhe_view, "field 'del_zuhe_view'", GDelZuheView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_collect, "method 'updateChangeCollect'");
    view_tv_collect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateChangeCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_cut, "method 'onViewClicked'");
    view_iv_btn_cut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_add, "method 'onViewClicked'");
    view_iv_btn_add = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cart, "method 'onViewClicked'");
    view_tv_cart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_addcart, "method 'onViewClicked'");
    view_tv_btn_addcart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activit_pp_lyout, "method 'onViewClicked'");
    view_ll_activit_pp_lyout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activit_zhg, "method 'onViewClicked'");
    view_ll_activit_zhg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.goods_tabs_view = null;
    target.llLadderPrice = null;
    target.tvLadderPriceCost = null;
    target.llLadderPriceCost = null;
    target.llPrice = null;
    target.tvPriceSell = null;
    target.tvPriceCost = null;
    target.tvStock = null;
    target.tvXG = null;
    target.llPriceShop = null;
    target.tvPriceShop = null;
    target.tvPriceInfo = null;
    target.tlContent = null;
    target.llActivitInfo = null;
    target.llActivitCx = null;
    target.llActivitBpj = null;
    target.llActivitZhg = null;
    target.llActivitPP = null;
    target.llRecommend = null;
    target.tbvActivitCx = null;
    target.tvActivitCxTitle = null;
    target.tbvActivitBpj = null;
    target.llCouponInfo = null;
    target.detail_cprice = null;
    target.banner = null;
    target.view_gdel_num = null;
    target.view_gdel_numlyout = null;
    target.gdel_xq_img = null;
    target.llbuySpe = null;
    target.tvbuySpetext = null;
    target.tvbuyEfftext = null;
    target.llBuyFixed = null;
    target.tvBuyFixed = null;
    target.tvActivitZhg = null;
    target.imgActivitPP = null;
    target.tvActivitPPtext = null;
    target.llactivitPPlyout = null;
    target.tvCollect = null;
    target.tvBtnAddCart = null;
    target.etNumIn = null;
    target.goods_del_msg = null;
    target.del_web = null;
    target.detailLyout = null;
    target.rvRecommend = null;
    target.del_coupon_view = null;
    target.del_zk = null;
    target.tvCart = null;
    target.detailConfigImg = null;
    target.detailConfigLyout = null;
    target.del_zuhe_view = null;

    view_tv_collect.setOnClickListener(null);
    view_tv_collect = null;
    view_iv_btn_cut.setOnClickListener(null);
    view_iv_btn_cut = null;
    view_iv_btn_add.setOnClickListener(null);
    view_iv_btn_add = null;
    view_tv_cart.setOnClickListener(null);
    view_tv_cart = null;
    view_tv_btn_addcart.setOnClickListener(null);
    view_tv_btn_addcart = null;
    view_ll_activit_pp_lyout.setOnClickListener(null);
    view_ll_activit_pp_lyout = null;
    view_ll_activit_zhg.setOnClickListener(null);
    view_ll_activit_zhg = null;
  }
}
