/*
 * Shows one product's detail page inside a host activity and lets the user favorite it, adjust a
 * quantity and move on to the cart, brand or combination pages. The product id comes from the
 * fragment arguments. initData fires five independent requests: detail, recommendations, rich-text
 * description, a config image and coupons. Only the detail response passes through setData into
 * updateUi, which redraws the banner, prices, stock, attribute rows and activity rows from the
 * shared goods field. Click handlers and addCart read goods, which stays null until the first
 * detail request succeeds. bannerList is one list instance shared with the banner adapter.
 */
package com.alrovio.dcyj.module.goods.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.lornelio.xbase.dialog.DialogUI;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.ui.load.DefaultLoadView;
import com.lornelio.xbase.ui.other.CmToast;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.event.MyEvent;
import com.alrovio.dcyj.bean.base.LadderPrice;
import com.alrovio.dcyj.bean.base.PageResult;
import com.alrovio.dcyj.bean.common.GoodsMedia;
import com.alrovio.dcyj.bean.common.GoodsWords;
import com.alrovio.dcyj.bean.common.HomeUnit;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.bean.goods.GoodsDetailDesc;
import com.alrovio.dcyj.main.page_home.full_list.bean.GoodsDetail;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsListActivity;
import com.alrovio.dcyj.main.page_home.goods_list.GoodsTabsView;
import com.alrovio.dcyj.module.coupon.CouponItem;
import com.alrovio.dcyj.module.goods.adapter.GdelBannerAdapter;
import com.alrovio.dcyj.module.goods.adapter.RecommendAdapter;
import com.alrovio.dcyj.module.goods.bean.GdelConfigBean;
import com.alrovio.dcyj.module.relation.RelationDetailActivity;
import com.alrovio.dcyj.tools.BankTools;
import com.alrovio.dcyj.tools.GoodNumChange;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.TimeTools;
import com.alrovio.dcyj.tools.Tools;
import com.alrovio.dcyj.tools.item.GoodsAddPop;
import com.alrovio.dcyj.tools.num.NumTools;
import com.alrovio.dcyj.ui.activits.CartActivity;
import com.alrovio.dcyj.views.TextBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance is built through newInstance so that onCreate can read the product id back out of
 * the arguments bundle.
 */
public class GoodFragment extends Fragment {
    /**
     * Cached on the first onCreateView; later calls return the same view, so binding, listeners
     * and the five requests run once per fragment instance.
     */
    private View rootView;

    /**
     * Looked up by hand in initView rather than bound; refreshData and the load callbacks rely on
     * it being set before initData runs.
     */
    private DefaultLoadView loadView;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.goods_tabs_view)
    GoodsTabsView goods_tabs_view;

    //ladder
    @BindView(R.id.ll_ladder_price)
    LinearLayout llLadderPrice;
    @BindView(R.id.tv_ladder_price_cost)
    TextView tvLadderPriceCost;
    @BindView(R.id.ll_ladder_price_cost)
    LinearLayout llLadderPriceCost;

    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_price_sell)
    TextView tvPriceSell;
    @BindView(R.id.tv_price_cost)
    TextView tvPriceCost;

    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.tv_maxBuy)
    TextView tvXG;

    @BindView(R.id.ll_price_shop)
    LinearLayout llPriceShop;
    @BindView(R.id.tv_price_shop)
    TextView tvPriceShop;
    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;

    //基础信息
    @BindView(R.id.tl_content)
    LinearLayout tlContent;

    //活动信息
    @BindView(R.id.ll_activit_info)
    LinearLayout llActivitInfo;

    @BindView(R.id.ll_activit_cx)
    LinearLayout llActivitCx;
    @BindView(R.id.ll_activit_bpj)
    LinearLayout llActivitBpj;
    @BindView(R.id.ll_activit_zhg)
    LinearLayout llActivitZhg;
    @BindView(R.id.ll_activit_pp)
    LinearLayout llActivitPP;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;

    @BindView(R.id.tbv_activit_cx)
    TextBannerView tbvActivitCx;
    @BindView(R.id.tv_activit_cx_title)
    TextView tvActivitCxTitle;
    @BindView(R.id.tbv_activit_bpj)
    TextBannerView tbvActivitBpj;

    //优惠券的信息显示
    @BindView(R.id.ll_coupon_info)
    LinearLayout llCouponInfo;
    @BindView(R.id.detail_cprice)
    TextView detail_cprice;

    @BindView(R.id.v_banner)
    Banner banner;
    @BindView(R.id.view_gdel_num)
    TextView view_gdel_num;
    @BindView(R.id.view_gdel_numlyout)
    LinearLayout view_gdel_numlyout;


    @BindView(R.id.gdel_xq_img)
    ImageView gdel_xq_img;

    @BindView(R.id.ll_buy_spe)
    LinearLayout llbuySpe;

    @BindView(R.id.tv_buy_spetext)
    TextView tvbuySpetext;
    @BindView(R.id.tv_buy_efftext)
    TextView tvbuyEfftext;

    //换购提示的显示
    @BindView(R.id.ll_buy_fixed)
    LinearLayout llBuyFixed;
    @BindView(R.id.tv_buy_fixed)
    TextView tvBuyFixed;

    @BindView(R.id.tv_activit_zhg)
    TextView tvActivitZhg;

    @BindView(R.id.img_activit_pp)
    ImageView imgActivitPP;
    @BindView(R.id.tv_activit_pp_text)
    TextView tvActivitPPtext;
    @BindView(R.id.ll_activit_pp_lyout)
    LinearLayout llactivitPPlyout;

    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_btn_addcart)
    TextView tvBtnAddCart;

    @BindView(R.id.et_num_in)
    EditText etNumIn;

    @BindView(R.id.goods_del_msg)
    TextView goods_del_msg;

    @BindView(R.id.del_web)
    GDelHtmlView del_web;

    @BindView(R.id.detail_lyout)
    LinearLayout detailLyout;

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    //途购券
    @BindView(R.id.del_coupon_view)
    GdelCouponView del_coupon_view;
    //折扣
    @BindView(R.id.del_zk)
    GDelZkView del_zk;

    @BindView(R.id.tv_cart)
    TextView tvCart;

    @BindView(R.id.detail_config_img)
    ImageView detailConfigImg;
    @BindView(R.id.detail_config_lyout)
    LinearLayout detailConfigLyout;

    @BindView(R.id.del_zuhe_view)
    GDelZuheView del_zuhe_view;

    /**
     * The same list object is handed to the banner adapter and to banner.setDatas; updateUi clears
     * and refills it in place, and the click listener and page counter index into it.
     */
    private List<GoodsMedia> bannerList = new ArrayList<>();
    private GdelBannerAdapter mideaAdapter;

    /**
     * Null until a detail response with code 200 arrives; setData replaces it and every later
     * redraw reads from it.
     */
    private GoodsDetail goods;
    /**
     * Read from the arguments in onCreate; -1 when the bundle lacks the key, and left at 0 when
     * there are no arguments at all. Every request in this class is keyed by it.
     */
    private int goodsId;
    private RecommendAdapter recommendAdapter;
    /**
     * Rebuilt on every updateInNum, so addCart treats a null value as "detail not loaded yet" and
     * returns silently.
     */
    private GoodNumChange goodNumChange;

    /**
     * Returns the currently loaded detail, or null before the first successful load.
     */
    public GoodsDetail getGoodDel() {
        return goods;
    }

    /**
     * The parameter is stored under the key "goodsId", the key onCreate reads back.
     */
    public static GoodFragment newInstance(int type) {
        Bundle args = new Bundle();
        GoodFragment fragment = new GoodFragment();
        args.putInt("goodsId", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.goodsId = bundle.getInt("goodsId", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this guard, a recreated view would rebind ButterKnife and resend all requests
        // each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_detail_goods, container, false);
            // Binding must come before initView, because initView dereferences bound fields such
            // as tvPriceCost and banner.
            ButterKnife.bind(this, rootView);
            initView();
            initListener();
            // Runs last: refreshData calls loadView.showLoad, and the responses use the adapters
            // created in initView.
            initData();
        }
        return rootView;
    }



    private void initView() {
        loadView = rootView.findViewById(R.id.v_load);
        // ORs the strike-through flag into the existing paint flags, so flags that are already set
        // are kept.
        tvPriceCost.getPaint().setFlags(tvPriceCost.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The adapter receives the shared bannerList, so later in-place changes to the list reach
        // it.
        mideaAdapter = new GdelBannerAdapter(getContext(), view_gdel_numlyout, bannerList);
        banner.setAdapter(mideaAdapter);
        banner.isAutoLoop(false);
        banner.setLoopTime(3000);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Recommended goods scroll as a single horizontal row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvRecommend.setLayoutManager(layoutManager);
        recommendAdapter = new RecommendAdapter(getContext());
        rvRecommend.setAdapter(recommendAdapter);
    }

    private void initListener() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                //视频项不弹出大图
                if (bannerList.get(position).getType() != 1) {
                    // The position indexes bannerList directly, so this stays correct only while
                    // bannerList matches the data passed to the banner in updateUi.
                    ImageFdPop pop = new ImageFdPop(getContext(), bannerList.get(position).getUrl());
                    pop.show();
                }
            }
        });
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.e(position);
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: with three entries, position 0 shows "1/3".
                view_gdel_num.setText((position + 1) + "/" + bannerList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.e(state);
            }
        });
        // Retry from the load view reruns only the detail request; recommendations, description,
        // config image and coupons are not requested again.
        loadView.setLoadRefresh(() -> {
            refreshData();
        });
    }

    /**
     * The five requests share no ordering, and their responses can arrive in any order. Only the
     * detail request drives the load view.
     */
    private void initData() {
        refreshData();
        getRecommendGoods();
        getText();
        getConfigImgs();
        getCouponList();
    }

    /**
     * Public entry for a new detail object; replaces goods and redraws the whole page.
     */
    public void setData(GoodsDetail data) {
        this.goods = data;
        updateUi();
    }

    private void updateUi() {
        final Context context = getContext();
        // A null context means the fragment is no longer attached, so the redraw is skipped
        // entirely.
        if (goods == null) return;
        if (context == null) return;
        // Any status other than 1 schedules a dialog after 300 ms while the page below still
        // renders. Its left button only dismisses it; its right button casts the context to
        // Activity and calls onBackPressed.
        if (goods.getGoodsStatus() != 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUI.createHintOne(getActivity(), "很遗憾，商品已经下架了", "返回", new DialogUI.OnClickBack() {
                        @Override
                        public void onLeft(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRight(DialogInterface dialog) {
                            ((Activity) context).onBackPressed();
                        }
                    });
                }
            }, 300);
        }

        // Refilled in place rather than reassigned, so the adapter and listeners keep pointing at
        // the current data.
        bannerList.clear();
        bannerList.addAll(getBannerDatas(goods));
        // Resets the counter to the first page, because the banner restarts with the new data.
        view_gdel_num.setText(1 + "/" + bannerList.size());
        banner.setDatas(bannerList);
        banner.start();

        updateBaseInfo(context);
        updateInNum(context);

        //添加属性项目
        tlContent.removeAllViews();
        // With no structured desc_r rows, the page falls back to a manufacturer row plus one row
        // per entry of every map in getDesc. Otherwise each desc_r item becomes its own row.
        if (ListUtils.isEmpty(goods.getDesc_r())) {
            // Added first, while tlContent is empty, so addDesc hides its divider line.
            tlContent.addView(addDesc("生产厂家", goods.getManufacturerName()));
            //解析desc
            for (int i = 0; i < goods.getDesc().size(); i++) {
                Map<String, String> desc = goods.getDesc().get(i);
                Set<String> keySet = desc.keySet();
                for (String key : keySet) {
                    // This one key is left out of the fallback rows.
                    if (key.equals("上市许可证")) continue;
                    tlContent.addView(addDesc(key, desc.get(key)));
                }
            }
        } else {
            for (int i = 0; i < goods.getDesc_r().size(); i++) {
                final GoodsDetailDesc desc = goods.getDesc_r().get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_attr, tlContent, false);
                TextView tvKey = view.findViewById(R.id.tv_key);
                TextView tvVal = view.findViewById(R.id.tv_val);
                TextView tv_fzhi = view.findViewById(R.id.tv_fzhi);
                View tv_key_line = view.findViewById(R.id.tv_key_line);
                tvKey.setText(desc.name);
                tvVal.setText(desc.value);
                // The copy button appears only for names containing "医保码" that have a non-empty
                // value; tapping it copies the value and shows a toast.
                tv_fzhi.setVisibility((desc.name.contains("医保码") && !TextUtils.isEmpty(desc.value)) ? View.VISIBLE : View.GONE);
                tv_fzhi.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        Tools.copy(getContext(), desc.value);
                        CmToast.showLong(getContext(), "复制成功");
                    }
                });
                // Only the first row hides its divider. Here that is decided by the index i,
                // whereas addDesc decides it from the current child count.
                if (i == 0) {
                    tv_key_line.setVisibility(View.GONE);
                } else {
                    tv_key_line.setVisibility(View.VISIBLE);
                }
                tlContent.addView(view);
            }
        }
        // Draws the favorite button from the server's status; updateCollect treats 1 as favorited.
        updateCollect(context, goods.getFavoriteStatus());

    }

    /**
     * Rows must be added in order as they are created, because the divider choice reads
     * tlContent's child count at the time of the call.
     */
    private View addDesc(String key, String desc) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_detail_attr, tlContent, false);
        TextView tvKey = view.findViewById(R.id.tv_key);
        TextView tvVal = view.findViewById(R.id.tv_val);
        TextView tv_fzhi = view.findViewById(R.id.tv_fzhi);
        View tv_key_line = view.findViewById(R.id.tv_key_line);
        if (tlContent.getChildCount() == 0) {
            tv_key_line.setVisibility(View.GONE);
        } else {
            tv_key_line.setVisibility(View.VISIBLE);
        }
        tvKey.setText(key);
        tvVal.setText(desc);
        tv_fzhi.setVisibility((key.contains("医保码") && !TextUtils.isEmpty(desc)) ? View.VISIBLE : View.GONE);
        tv_fzhi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Tools.copy(getContext(), desc);
                CmToast.showLong(getContext(), "复制成功");
            }
        });
        return view;
    }

    /**
     * Chooses between a ladder-price block and a single-price block, then sets the coupon, market
     * price, expiry, promotion, brand and discount rows from goods.
     */
    private void updateBaseInfo(Context context) {
        goods_tabs_view.setTabs(goods.getLabel(), 16);
        tvName.setText(goods.getName());
        if (goods.getTieredPricingList() != null && goods.getTieredPricingList().size() > 0) {
            llLadderPrice.setVisibility(View.VISIBLE);
            llLadderPriceCost.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.GONE);
            //删除ladder
            for (int i = llLadderPrice.getChildCount() - 1; i > 0; i--) {
                llLadderPrice.removeViewAt(i);
            }
            for (LadderPrice ladderPrice : goods.getTieredPricingList()) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_ladder_price, llLadderPrice, false);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                TextView tvNum = view.findViewById(R.id.tv_num);
                tvPrice.setText(BankTools.showRmbMoney(ladderPrice.getPrice()));
                // Each tier shows its minimum quantity; a tier with quantity 10 reads "x≥10".
                tvNum.setText("x≥" + ladderPrice.getQuantity());
                llLadderPrice.addView(view);
            }
            // In ladder mode the selling price goes into the separate cost row.
            tvLadderPriceCost.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
        } else {
            llLadderPrice.setVisibility(View.GONE);
            llLadderPriceCost.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);
            //售价 显示
            if (goods.isPriceEnable()) {
                tvPriceSell.setText(BankTools.showRmbMoney(goods.getSellingPrice(),goods.getUnit(),13));
            } else {
                tvPriceSell.setText("审核中");
            }
            //原价 显示   售价大于0且原价大于售价时才显示
            double sellPrice = 0;
            // A selling price that fails to parse leaves sellPrice at 0, which hides the original
            // price below.
            try {
                sellPrice = Double.parseDouble(goods.getSellingPrice());
            } catch (Exception e) {
            }
            // The 0.009 threshold treats anything under one cent as zero. Selling price "12.5"
            // with retail 15 shows the struck-through 15; selling price "0" or retail 12 hides it.
            if (goods.getRetailPrice() != null && sellPrice > 0.009 && goods.getRetailPrice() > sellPrice) {
                tvPriceCost.setVisibility(View.VISIBLE);
                tvPriceCost.setText(BankTools.showRmbMoney(goods.getRetailPrice().doubleValue()));

            } else {
                tvPriceCost.setVisibility(View.GONE);
            }

        }

        //显示优惠券信息
        if (!TextUtils.isEmpty(goods.getAfter_discount_price())) {
            llCouponInfo.setVisibility(View.VISIBLE);
            detail_cprice.setText(BankTools.showRmbMoney(goods.getAfter_discount_price()));
        } else {
            llCouponInfo.setVisibility(View.GONE);
        }

        //市场价处理
        if (goods.getMarketPrice() != null && goods.getMarketPrice() > 0) {
            llPriceShop.setVisibility(View.VISIBLE);
            tvPriceShop.setText(BankTools.showRmbMoney(goods.getMarketPrice().doubleValue()));
        } else {
            llPriceShop.setVisibility(View.GONE);
        }
        //近效期的显示
        Tools.isGoodsSoon(goods, gdel_xq_img);
        //判断规格效期的显示
        if (goods.getExpirationDate() == null || goods.getSpecification() == null) {
            llbuySpe.setVisibility(View.GONE);
        } else {
            llbuySpe.setVisibility(View.VISIBLE);
            tvbuySpetext.setText("规格：" + goods.getSpecification());
            tvbuyEfftext.setText("效期：" + (TextUtils.isEmpty(goods.getExpirationDate()) ? "无" : goods.getExpirationDate()));
            //效期临近时标色
            if (TimeTools.isGoodsSoon(goods.getExpirationDate())) {
                tvbuyEfftext.setTextColor(context.getResources().getColor(R.color.C8));
            }
        }
        //是否显示换购内容
        llBuyFixed.setVisibility(View.GONE);

        //优惠销售
        if (goods.getLabel() != null) {
            // The combined check must come first. Labels "4" and "17" together give the title
            // "促销", "4" alone gives "买赠", and "17" alone gives "换购". All three show the gift rule
            // as the single banner text.
            if (goods.getLabel().contains("4") && goods.getLabel().contains("17")) {
                llActivitCx.setVisibility(View.VISIBLE);
                tvActivitCxTitle.setText("促销");
                tbvActivitCx.setDatas(Arrays.asList(new String[]{goods.getGiftRule() + ""}));
                tbvActivitCx.startViewAnimator1();
            } else if (goods.getLabel().contains("4")) {
                llActivitCx.setVisibility(View.VISIBLE);
                tvActivitCxTitle.setText("买赠");
                tbvActivitCx.setDatas(Arrays.asList(new String[]{goods.getGiftRule() + ""}));
                tbvActivitCx.startViewAnimator1();
            } else if (goods.getLabel().contains("17")) {
                llActivitCx.setVisibility(View.VISIBLE);
                tvActivitCxTitle.setText("换购");
                tbvActivitCx.setDatas(Arrays.asList(new String[]{goods.getGiftRule() + ""}));
                tbvActivitCx.startViewAnimator1();
            }
        } else {
            llActivitCx.setVisibility(View.GONE);
        }

        //百品价
        if (goods.getInVogueCoin() > 0 && !TextUtils.isEmpty(goods.getInVogueDesc())) {
            llActivitBpj.setVisibility(View.VISIBLE);
            tbvActivitBpj.setDatas(Arrays.asList(new String[]{goods.getInVogueDesc() + ""}));
            tbvActivitBpj.startViewAnimator1();
        } else {
            llActivitBpj.setVisibility(View.GONE);
        }

        //组合关联
        if (goods.getLabel() != null
                && goods.getLabel().contains("18")
                && !TextUtils.isEmpty(goods.getDescription())) {
            llActivitZhg.setVisibility(View.VISIBLE);
            tvActivitZhg.setText(goods.getDescription());
        } else {
            llActivitZhg.setVisibility(View.GONE);
        }

        //品牌
        if (!TextUtils.isEmpty(goods.getBrandName()) && goods.getBrandId() > 0) {
            llActivitPP.setVisibility(View.VISIBLE);
            ImgDown.load(imgActivitPP, goods.getLogo());
            tvActivitPPtext.setText(goods.getBrandName());
        } else {
            llActivitPP.setVisibility(View.GONE);
        }

        //藍丹折扣
        del_zk.setData(goods.getLadanInfo());
        del_zuhe_view.setData(goods);
    }

    public void updateInNum(final Context context) {
        // Stock above 800 shows "充足" instead of a count; otherwise the quantity's string form is
        // passed through Tools.subZeroAndDot.
        String repStr = goods.getQuantity() > 800 ? "充足" : Tools.subZeroAndDot(goods.getQuantity() + "");
        tvStock.setText(new StringBuilder().append("库存：").append(Tools.subZeroAndDot(repStr)).toString());
        //限购数量
        if (goods.Restriction() == 1) {
            tvXG.setText("(限购" + Tools.subZeroAndDot(goods.getMaximum() + "") + ")");
        } else {
            tvXG.setText("");
        }

        // Seeds the input with NumTools.getInMinNum, then attaches a new GoodNumChange to the same
        // EditText for the current goods.
        etNumIn.setText(NumTools.getInMinNum(goods) + "");
        goodNumChange = new GoodNumChange(context, etNumIn, goods);
        goodNumChange.setTJXG(goods.getPromotionMaximum(), goods_del_msg);
    }

    /**
     * Only 1 counts as favorited; any other value, including 0 or an unexpected code, draws the
     * "收藏" state.
     */
    public void updateCollect(Context context, int isCollect) {
        if (context == null) return;
        if (isCollect != 1) {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_good_detail_uncollect), null, null);
            tvCollect.setText("收藏");
        } else {
            tvCollect.setCompoundDrawablesWithIntrinsicBounds(null,
                    context.getResources().getDrawable(R.drawable.icon_good_detail_collect), null, null);
            tvCollect.setText("已收藏");
        }
    }

    /**
     * Set to 1 while a favorite request is in flight so that extra taps are ignored; both
     * callbacks set it back to 0.
     */
    private int changeCollect = 0;

    /**
     * Puts a video entry with type 1 first when hasVideo is 1, then one type 2 entry per picture
     * watermark. If neither exists, a single placeholder entry keeps the banner non-empty, so the
     * counter shows "1/1".
     */
    private List<GoodsMedia> getBannerDatas(GoodsDetail goods) {
        List<GoodsMedia> list = new ArrayList<>();
        if (goods.getHasVideo() == 1) {
            list.add(new GoodsMedia(1, "", goods.getVideo(), goods.getCover()));
        }
        for (Goods.Img img : goods.getPictures()) {
            list.add(new GoodsMedia(2, "", img.getWatermark(), ""));
        }
        if (ListUtils.isEmpty(list)) {
            list.add(new GoodsMedia(2, "", "img", ""));
        }
        return list;
    }

    /**
     * Updates optimistically: the button flips first, and the request sends the opposite of the
     * stored status. Example: stored 1 draws "收藏" and sends 0. The stored status changes only on
     * code 200; any other code or a failure redraws from the unchanged value.
     */
    @OnClick(R.id.tv_collect)
    public void updateChangeCollect() {
        if (changeCollect == 1) return;
        changeCollect = 1;
        updateCollect(getContext(), goods.getFavoriteStatus() == 1 ? 0 : 1);
        CommonApi.buildGoodsCollectApi(goodsId,
                goods.getFavoriteStatus() == 1 ? 0 : 1, 1, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> responseData) {
                if (responseData.getCode() == 200) {
                    goods.setFavoriteStatus(goods.getFavoriteStatus() == 1 ? 0 : 1);
                } else {
                    updateCollect(getContext(), goods.getFavoriteStatus());
                    CmToast.showLong(getContext(), responseData.getMessage());
                }
                changeCollect = 0;
            }

            @Override
            public void onFailed(ERR err) {
                updateCollect(getContext(), goods.getFavoriteStatus());
                // The stored status has not changed yet, so 1 means the attempt was to remove the
                // favorite and chooses that message.
                if (goods.getFavoriteStatus() == 1) {
                    CmToast.showLong(getContext(), "取消收藏失败,请检查网络是否通畅");
                } else {
                    CmToast.showLong(getContext(), "收藏失败,请检查网络是否通畅");
                }
                changeCollect = 0;
            }
        });
    }

    /**
     * On code 200 the load view switches to data and the page is redrawn. On any other code a
     * toast shows and the host activity finishes, or the failure state shows if the fragment is
     * detached. A network failure shows the failure state, whose retry calls this method again.
     */
    private void refreshData() {
        loadView.showLoad();
        CommonApi.buildGoodsDetailApi(goodsId, null, null).submit(new RequestBack<ResponseData<GoodsDetail>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<GoodsDetail> responseData) {
                if (responseData.getCode() == 200) {
                    loadView.showData();
                    setData(responseData.getData());
                } else {
                    CmToast.showLong(getContext(), responseData.getMessage());
                    Activity activity = getActivity();
                    if (activity == null) {
                        loadView.showFaill();
                        return;
                    }
                    activity.finish();
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                loadView.showFaill();
            }
        });
    }

    //推荐商品
    public void getRecommendGoods() {
        CommonApi.buildGoodsDetailRecommendApi(goodsId).submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> responseData) {
                if (responseData.getCode() == 200) {
                    // The recommendations are read from the "detailRecommendFor" entry of the
                    // returned map. This is the only place the recommendation row is made visible,
                    // and only when it has items.
                    HomeUnit data = responseData.getData().get("detailRecommendFor");
                    if (data.getItems().size() > 0) {
                        llRecommend.setVisibility(View.VISIBLE);
                        recommendAdapter.setGoods(data.getItems());
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    public void getText() {
        CommonApi.buildGoodsSmsApi(goodsId, null).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> responseData) {
                if (responseData.getCode() == 200) {
                    // A null, empty or single-space body is ignored. Any other body goes to
                    // del_web.setUrl and makes the description section visible.
                    if (!TextUtils.isEmpty(responseData.getData()) &&
                            !responseData.getData().equals(" ")) {
                        del_web.setUrl(responseData.getData());
                        detailLyout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    private void getConfigImgs() {
        CommonApi.buildGetConfig().submit(new RequestBack<ResponseData<GdelConfigBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<GdelConfigBean> responseData) {
                // No response code is checked here; the image section is shown whenever the config
                // carries a non-empty image URL.
                if (!TextUtils.isEmpty(responseData.getData().buy_after_imageurl)) {
                    detailConfigLyout.setVisibility(View.VISIBLE);
                    ImgDown.loadBanner(detailConfigImg, responseData.getData().buy_after_imageurl);
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    private void getCouponList() {
        CommonApi.buildCouponsApi(0).submit(new RequestBack<ResponseData<PageResult<CouponItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> responseData) {
                if (responseData.getCode() == 200) {
                    // A non-200 code and a network failure both pass an empty list, so the coupon
                    // view is always given a list.
                    del_coupon_view.setData(responseData.getData().getData());
                } else {
                    del_coupon_view.setData(new ArrayList<>());
                }
            }

            @Override
            public void onFailed(ERR err) {
                del_coupon_view.setData(new ArrayList<>());
            }
        });
    }

    //添加到购物车
    public void addCart() {
        // Non-integer input such as "2.5" or "abc" fails parseInt and stops with a toast. A valid
        // number is corrected by NumTools.computerNum, and the corrected value is written back
        // into the field. The request sends comNum.num, while the zero check tests the typed
        // value.
        int num;
        //加入购物车的时候判断数量是否可以购买
        try {
            num = Integer.parseInt(etNumIn.getText().toString().trim());
        } catch (Exception e) {
            CmToast.showLong(getContext(), "请输入正确的购买数量");
            return;
        }
        if (goodNumChange == null) return;
        NumTools.ComNum comNum = NumTools.computerNum(getContext(), goods, (double) num);
        // The cursor is moved to the end after rewriting, so the user keeps typing after the
        // corrected value.
        if (comNum.num != num) {
            //使用修正后的数量
            etNumIn.setText(comNum.getStringNum());
            etNumIn.setSelection(etNumIn.getText().toString().length());
        }
        if (num <= 0) {
            CmToast.showLong(getContext(), "购买数量不能为0");
            return;
        }
        CommonApi.buildAddCartApi(goods.getId(), comNum.num, goods.getCartBasketType())
                .submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<String> responseData) {
                        // Only code 200 shows success and broadcasts the event; other codes show
                        // the server's message.
                        if (responseData.getCode() == 200) {
                            CmToast.showLong(getContext(), "添加成功");
                            MyEvent.sendEvent(332133);
                        } else {
                            CmToast.showLong(getContext(), responseData.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
                    }
                });
    }

    @OnClick({R.id.iv_btn_cut, R.id.iv_btn_add, R.id.tv_cart,
            R.id.tv_btn_addcart,
            R.id.ll_activit_pp_lyout, R.id.ll_activit_zhg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_cut:
                // Unparseable input counts as 0, and NumTools.computerMinus derives the next
                // allowed value from it and from goods.
                double currentMinusNum = 0;
                try {
                    currentMinusNum = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {

                }
                NumTools.ComNum comNum = NumTools.computerMinus(getContext(), goods, currentMinusNum);
                etNumIn.setText(comNum.getStringNum());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.iv_btn_add:
                // Same parsing as the minus button, with NumTools.computerAdd producing the next
                // allowed value.
                double currentAddNum = 0;
                try {
                    currentAddNum = Double.parseDouble(etNumIn.getText().toString());
                } catch (Exception e) {

                }
                NumTools.ComNum comNumAdd = NumTools.computerAdd(getContext(), goods, currentAddNum);
                etNumIn.setText(comNumAdd.getStringNum());
                etNumIn.setSelection(etNumIn.getText().toString().length());
                break;
            case R.id.tv_cart:
                CartActivity.start(getContext());
                break;
            case R.id.tv_btn_addcart:
                // The assignment copies only the reference, so setList writes the picture list
                // onto goods itself before GoodsAddPop receives it.
                GoodsDetail copyGoodsBean = goods;
                copyGoodsBean.setList(goods.getPictures());
                // The add-to-cart button opens GoodsAddPop with the current goods instead of
                // calling addCart.
                GoodsAddPop pop = new GoodsAddPop(getContext(), GoodsAddPop.setData(copyGoodsBean));
                pop.show();
                break;
            case R.id.ll_activit_pp_lyout:
                // Ignores taps when there is no brand. The brand id is passed as a string inside
                // GoodsWords, with the brand name as the page title.
                if (TextUtils.isEmpty(goods.getBrandName()) || goods.getBrandId() == 0) return;
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.brandId = goods.getBrandId() + "";
                GoodsListActivity.start(getContext(), goods.getBrandName(), goodsWords);
                break;
            case R.id.ll_activit_zhg:
                // Opens the combination page only when a non-zero combination id and a name are
                // both present.
                if (goods.getCombinationSaleId() == 0
                        || TextUtils.isEmpty(goods.getCombinationSaleName()))
                    return;
                RelationDetailActivity.start(getContext(), goods.getCombinationSaleId() + "",
                        goods.getCombinationSaleName());
                break;
        }
    }
}
