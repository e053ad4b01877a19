/*
 * Runs the viewer's live-room screen. On every resume it binds views once, then fills counters,
 * the cover and the background from the shared LiveClass room data. It also fetches chat history,
 * the cart count and an activity tip, and wires the button handlers. Events arrive on three
 * overridden channels: onCallback from popups and views, onIMCallback for room messages, and
 * onLiveCallback for stream start and stop. Each handler updates LiveClass and the matching view.
 * Leaving goes through backLive, which either finishes or hands playback to a floating window;
 * isShow records which path was taken so that onDestroy clears room state only when no float
 * continues.
 */
package com.alrovio.dcyj.main.page_home.live_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.bean.ResponseLiveData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.hezong.live.bean.GoodsData;
import com.hezong.live.bean.IMMsgBean;
import com.hezong.live.bean.JshbData;
import com.hezong.live.bean.LanguageData;
import com.hezong.live.bean.MsgCover;
import com.hezong.live.bean.OnLine;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.xxbase.http.bean.XPageData;
import com.alrovio.dcyj.main.page_home.live_new.bean.LiveHuodBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.MsgHttpInfo;
import com.alrovio.dcyj.main.page_home.live_new.bean.VideoPShopBean;
import com.alrovio.dcyj.main.page_home.live_new.bean.XMsgBean;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveHuodongPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveLiwuPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveNinamkPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveOutPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveShopListPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.LiveToolMinPop;
import com.alrovio.dcyj.main.page_home.live_new.pop.PlayAddPop;
import com.alrovio.dcyj.main.page_home.live_new.tishi_act.LiveTsActivity;
import com.alrovio.dcyj.main.page_home.live_new.tools.HeightProvider;
import com.alrovio.dcyj.main.page_home.live_new.tools.LiveClass;
import com.alrovio.dcyj.main.page_home.live_new.tools.XAnimatorTool;
import com.alrovio.dcyj.main.page_home.live_new.tools.ax.KsgLikeView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveEdtView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveGiftView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveJshbView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveMsgView;
import com.alrovio.dcyj.main.page_home.live_new.view.LiveShopUpView;
import com.alrovio.dcyj.module.coupon.CouponActivity;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.ListUtils;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.OnAppListener;
import com.alrovio.dcyj.tools.ShareInvoiceUtils;
import com.alrovio.dcyj.tools.ToastUtils;
import com.alrovio.dcyj.ui.activits.CartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:直播
 */
public class TLivePayActivity extends TBaseLiveActivity {


    /**
     * Views bound lazily by startLive on the first resume rather than in a creation hook; they
     * stay null until then.
     */
    private FrameLayout tlive_live_lyout, tlive_nicheng, tlive_coupon, tlive_cart, tlive_shop, tlive_danm;
    private RelativeLayout tlive_liwu, tlive_but_color;
    private ImageView tlive_fm, tlive_but_img, tlive_live_pop, tlive_dianzan, tlive_live_back, tlive_danm_img;
    private TextView tlive_edt_txt;
    private LiveMsgView tlive_msg_view;
    private LiveGiftView tlive_gift_view;
    private LiveEdtView tlive_edt_view;
    private LiveJshbView tlive_jshb_view;
    private LiveShopUpView tlive_shop_view;//购买提醒框
    private TextView tlive_dianzan_num, tlive_guankan_num, tive_spnum, tlive_cart_num;
    /**
     * Set to true only by initFloatView. onDestroy skips clearAll while it is true, so the
     * floating player keeps the LiveClass room state. startLive and initOutView reset it to false.
     */
    private boolean isShow;
    /**
     * Gets its two like drawables in startLive, adds one on each like tap, and is destroyed in
     * onDestroy.
     */
    private KsgLikeView tlive_dianz_lyout;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers launch the screen from a non-Activity context, such as
     * the application or a service.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TLivePayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tlive_play;
    }

    /**
     * Returns the same container id that startLive binds to tlive_live_lyout, which initFloatView
     * empties before switching to the floating window.
     */
    @Override
    protected int LiveFrameLayout() {
        return R.id.tlive_live_lyout;
    }

    @Override
    protected int LiveRedYuLayout() {
        return R.id.tlive_red_yu;
    }

    /**
     * startLive runs on every resume, not just the first, so returning from the cart or coupon
     * screens re-reads counters, history, cart count and the activity tip.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The gift view is resumed here and paused in onPause, so its work only runs while the
        // screen is visible.
        startLive();
        if (tlive_gift_view != null)
            tlive_gift_view.resume();
    }

    /**
     * Built in startLive only when room data exists. The shop button and room message 41 create it
     * on demand if it is still null.
     */
    private LiveShopListPop shopPop;
    private LiveLiwuPop liwuPop;

    /**
     * Binds the views once, refreshes every data-driven view from LiveClass, rebuilds both popups
     * and reattaches all listeners; any of these steps can safely repeat across resumes.
     */
    private void startLive() {
        // tlive_live_lyout doubles as the "already bound" marker. initFloatView only empties it
        // and never nulls it, so later resumes skip the findViewById block.
        if (tlive_live_lyout == null) {
            tlive_live_lyout = findViewById(R.id.tlive_live_lyout);
            tlive_fm = findViewById(R.id.tlive_fm);
            tlive_edt_txt = findViewById(R.id.tlive_edt_txt);
            tlive_but_color = findViewById(R.id.tlive_but_color);
            tlive_but_img = findViewById(R.id.tlive_but_img);
            tlive_live_pop = findViewById(R.id.tlive_live_pop);
            tlive_msg_view = findViewById(R.id.tlive_msg_view);
            tlive_gift_view = findViewById(R.id.tlive_gift_view);
            tlive_edt_view = findViewById(R.id.tlive_edt_view);
            tlive_jshb_view = findViewById(R.id.tlive_jshb_view);
            tlive_shop_view = findViewById(R.id.tlive_shop_view);
            // The buy-prompt view reports back through this activity's onCallback.
            tlive_shop_view.setOnViewChangeListener(this);
            tlive_dianzan_num = findViewById(R.id.tlive_dianzan_num);
            tlive_guankan_num = findViewById(R.id.tlive_guankan_num);
            tive_spnum = findViewById(R.id.tive_spnum);
            tlive_nicheng = findViewById(R.id.tlive_nicheng);
            tlive_coupon = findViewById(R.id.tlive_coupon);
            tlive_cart = findViewById(R.id.tlive_cart);
            tlive_cart_num = findViewById(R.id.tlive_cart_num);
            tlive_shop = findViewById(R.id.tlive_shop);
            tlive_liwu = findViewById(R.id.tlive_liwu);
            tlive_danm = findViewById(R.id.tlive_danm);
            tlive_danm_img = findViewById(R.id.tlive_danm_img);
            // Chat overlay starts visible. The toggle icon is passed along so setVis can switch
            // its image together with the overlay.
            tlive_msg_view.setVis(true, tlive_danm_img);
            tlive_live_back = findViewById(R.id.tlive_live_back);
            tlive_dianz_lyout = findViewById(R.id.tlive_dianz_lyout);
            // Registers the two drawables that addFavor chooses from when floating a like.
            tlive_dianz_lyout.addLikeImages(R.drawable.icon_ax_ok, R.drawable.icon_ax_no);
            tlive_dianzan = findViewById(R.id.tlive_dianzan);
        }
        // Without room data in LiveClass, all of these steps are skipped and only the cover
        // visibility below applies.
        if (LiveClass.getInstance().getData() != null) {
            tlive_dianzan_num.setText(LiveClass.getInstance().getData().give_like_num + "次点赞");
            tlive_guankan_num.setText(LiveClass.getInstance().getData().online + "人观看");
            tlive_jshb_view.startTime();
            ImgDown.loadNoCacheGif(tlive_fm, LiveClass.getInstance().getData().room_cover);
            ImgDown.loadNoCacheGif(tlive_but_img, LiveClass.getInstance().getData().bg_img);
            // Chat input starts disabled. It becomes clickable only when onLiveCallback reports a
            // stream start and the user is not muted, or when LanguageMsgStatus receives false.
            tlive_edt_txt.setClickable(false);
            getHistory(LiveClass.getInstance().getData().id);
            getCartNum();
            getHuodongPop(LiveClass.getInstance().getData().id);
            LiveInit();
        }
        // The isFM flag is set by onLiveCallback when the stream ends and cleared when it starts,
        // so the cover state survives leaving and re-entering the screen.
        if (LiveClass.getInstance().isFM) {
            tlive_fm.setVisibility(View.VISIBLE);
        } else {
            tlive_fm.setVisibility(View.GONE);
        }
        if (LiveClass.getInstance().getData() != null) {
            // A fresh product popup is built on each resume with the room's goods title and id,
            // replacing any earlier instance, and reports back to onCallback.
            shopPop = new LiveShopListPop(this, LiveClass.getInstance().getData().goods_title, LiveClass.getInstance().getData().id);
            shopPop.setOnViewChangeListener(this);
        }
        // The gift popup is always rebuilt, even with no room data. Its list may still be empty
        // when the gift button is pressed, which that handler checks.
        liwuPop = new LiveLiwuPop(this);
        liwuPop.setOnViewChangeListener(this);
        mInitListener();
        isShow = false;

    }

    /**
     * Attaches every click handler plus the keyboard height listener. It is called from startLive
     * on each resume, and each setOnClickListener call replaces the previous listener.
     */
    private void mInitListener() {
        tlive_live_pop.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //弹窗
                LiveToolMinPop livPop = new LiveToolMinPop(TLivePayActivity.this, new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int type, Object... data) {
                        switch (type) {
                            case 100://分享
                                shareLive();
                                break;
                            case 101://修改昵称
                                LiveNinamkPop miPop = new LiveNinamkPop(TLivePayActivity.this);
                                miPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                                    @Override
                                    public void onCallback(int type, Object... data) {
                                        // The nickname popup returns the new name in data[0]; it
                                        // is stored only in the shared room data.
                                        LiveClass.getInstance().getData().user_nickname = (String) data[0];
                                    }
                                });
                                miPop.show();
                                break;
                            case 102://举报/投诉
                                LiveTsActivity.start(TLivePayActivity.this);
                                break;
                        }
                    }
                });
                livPop.showPopupWindow(tlive_live_pop);
            }
        });
        tlive_liwu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LogUtils.e(liwuPop.getList());
                // Shows a toast and returns when the popup is missing or its gift list has not
                // loaded yet, instead of opening an empty popup.
                if (liwuPop == null || ListUtils.isEmpty(liwuPop.getList())) {

                    ToastUtils.show("礼物准备中");
                    return;
                }
                liwuPop.show();
            }
        });

        // Uses a plain click listener with no double-click filter, so each rapid tap animates the
        // button and floats another like.
        tlive_dianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XAnimatorTool.setScaleAnimation(tlive_dianzan);
                tlive_dianz_lyout.addFavor();
            }
        });

        tlive_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //商品列表
                if (shopPop == null) {
                    shopPop = new LiveShopListPop(TLivePayActivity.this, LiveClass.getInstance().getData().goods_title, LiveClass.getInstance().getData().id);
                }
                if (shopPop.isShopNull()) {
                    ToastUtils.show("暂无直播售卖商品");
                    tive_spnum.setText("0");
                    return;
                }
                shopPop.show();
                sendGroupShoping();
            }
        });


        tlive_danm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Toggles on the overlay's current visibility, so each tap flips the chat overlay
                // and its icon.
                if (tlive_msg_view.getDmVis()) {
                    tlive_msg_view.setVis(false, tlive_danm_img);
                } else {
                    tlive_msg_view.setVis(true, tlive_danm_img);
                }
            }
        });

        tlive_live_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });

        tlive_coupon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                CouponActivity.start(TLivePayActivity.this);
            }
        });

        tlive_cart.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //购物车页面
                CartActivity.start(TLivePayActivity.this);
            }
        });

        tlive_nicheng.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                LiveNinamkPop miPop = new LiveNinamkPop(TLivePayActivity.this);
                miPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int type, Object... data) {
                        LiveClass.getInstance().getData().user_nickname = (String) data[0];
                    }
                });
                miPop.show();
            }
        });

        // isKeyboard is set before startEdt so the height listener below knows the keyboard
        // belongs to chat input and should move the edit bar.
        tlive_edt_txt.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                isKeyboard = true;
                tlive_edt_view.startEdt(TLivePayActivity.this);
            }
        });
        // The edit view hands the typed text in data[0], which goes out through the inherited
        // sendGroupText.
        tlive_edt_view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... data) {
                String edtStr = (String) data[0];
                sendGroupText(edtStr);
            }

        });


        // Keyboard tracking: while chat input is active, the edit bar is shown and slid up by the
        // keyboard height, and is reset and hidden once the input is done.
        new HeightProvider(this).init().setHeightListener(new HeightProvider.HeightListener() {
            @Override
            public void onHeightChanged(int height) {
                if (height > height / 3) {
                    if (isKeyboard) {
                        tlive_edt_view.setVisibility(View.VISIBLE);
                        // Translates the bar by exactly minus the reported height over 150 ms. For
                        // example, an 800 px keyboard gives translationY −800, which keeps the bar
                        // just above the keyboard.
                        XAnimatorTool.setYidong_nosY(tlive_edt_view, 0, -height, 150).start();
                    }
                } else {
                    if (isKeyboard) {
                        // isKeyboard is cleared first, so later height changes leave the bar
                        // hidden until the user taps the input text again.
                        isKeyboard = false;
                        tlive_edt_view.getEdt().clearFocus();

                        tlive_edt_view.setTranslationY(0);
                        tlive_edt_view.setVisibility(View.GONE);
                    }
                }
            }
        });

    }


    /**
     * Receives results from the popups and views that were given this activity as listener. Types
     * 100 and 101 are accepted but do nothing.
     */
    @Override
    public void onCallback(int type, Object... data) {
        switch (type) {
            case 100:

                break;
            case 101:

                break;
            case 102:
                // Type 102 refreshes the product popup's stock and re-requests the cart count from
                // the server.
                shopPop.upKc();
                getCartNum();
                break;
            case 111:
                VideoPShopBean shopData = (VideoPShopBean) data[0];
                int num = (int) data[1];
                // Type 111 opens the add-to-cart popup with the quantity in data[1]. It only does
                // so when cartBasketStatus is 0 and is_show_price is 1; any other combination is
                // ignored without feedback.
                if (shopData.cartBasketStatus == 0) {
                    if (shopData.is_show_price == 1) {
                        PlayAddPop playAddPop = new PlayAddPop(this, shopData, num);
                        playAddPop.setOnViewChangeListener(this);
                        playAddPop.show();
                    }
                }

                break;
            case 112:
                LogUtils.e("弹窗商品列表加载回调");
                List<VideoPShopBean> strList = (List) data[0];
                //获取商品数量
                if (!ListUtils.isEmpty(strList)) {
                    // The count label changes only for a non-empty list, so an empty load leaves
                    // the previous number showing.
                    tive_spnum.setText(strList.size() + "");
                }
                break;
            case 120:
                // Type 120 finds the product by goodsId in the popup's loaded list; if several
                // match, the last one wins. With no match it shows a failure toast, and with no
                // popup or an empty list nothing happens. A match is added with quantity 1.
                GoodsData goodsData = (GoodsData) data[0];
                VideoPShopBean pShopBean = null;
                if (shopPop != null && !ListUtils.isEmpty(shopPop.getShopList())) {
                    List<VideoPShopBean> shopdata = shopPop.getShopList();
                    for (int i = 0; i < shopdata.size(); i++) {
                        if (shopdata.get(i).goodsId.equals(goodsData.goods.goodsId)) {
                            pShopBean = shopdata.get(i);
                        }
                    }
                    if (pShopBean == null) {
                        ToastUtils.show("加购失败");
                        return;
                    }
                    shopPop.addCart(pShopBean, 1);
                }
                break;


        }
    }


    /**
     * Back never finishes the screen directly; it always goes through the exit popup in backLive.
     */
    @Override
    public void onBackPressed() {
        backLive();
    }

    private void shareLive() {
        // Loads the share icon as a 100 px bitmap with the application context. The share runs
        // only once the bitmap is ready, using the room id in the link and the room title as the
        // heading.
        Glide.with(MyApp.getInstance()).asBitmap().override(100).load(R.drawable.icon_zb_fx).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ShareInvoiceUtils.shareWXWeb(TLivePayActivity.this, "YOUR_WECHAT_APP_ID", "https://m.shop.example/#/pages/liveBro/shareLiveBro?room_id=" + LiveClass.getInstance().getData().id,
                        LiveClass.getInstance().getData().title, "直播专属福利，爆款优惠享不停", resource);
            }
        });

    }

    /**
     * Exit popup: choice 100 finishes normally. Choice 101 needs overlay permission; with it the
     * screen switches to the floating player, and on denial it shows a toast and falls back to a
     * normal exit.
     */
    public void backLive() {
        LiveOutPop liOutPop = new LiveOutPop(this);
        liOutPop.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... data) {
                switch (type) {
                    case 100:
                        initOutView();
                        break;
                    case 101:
                        boolean b = canDrawOverlays();
                        if (!b) {//API>=23 且没有权限
                            // The permission is requested only when canDrawOverlays is false.
                            // PermissionX shows the explanation dialog first when the user has
                            // denied before.
                            PermissionX.init(TLivePayActivity.this)
                                    .permissions(Manifest.permission.SYSTEM_ALERT_WINDOW)
                                    .onExplainRequestReason(new ExplainReasonCallback() {
                                        @Override
                                        public void onExplainReason(ExplainScope scope, List<String> deniedList) {
                                            scope.showRequestReasonDialog(deniedList, "需要您同意以下权限才能正常使用该功能",
                                                    "同意", "取消");

                                        }
                                    })
                                    .request(new RequestCallback() {
                                        @Override
                                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                            if (allGranted) {
                                                initFloatView();
                                            } else {
                                                ToastUtils.show("缺少相关权限");
                                                initOutView();
                                            }
                                        }
                                    });

                        } else {
                            initFloatView();
                        }
                        break;
                }
            }
        });
        liOutPop.show();
    }

    @Override
    public void onIMCallback(int type, Object... data) {
        // The base class handles each message first; this override then updates the room data and
        // the views on top.
        super.onIMCallback(type, data);

        switch (type) {
            case 24://人数
                IMMsgBean msgBe = (IMMsgBean) data[0];
                // Type 24 stores the online count in LiveClass as well as showing it, so the next
                // startLive shows the latest value.
                LiveClass.getInstance().getData().online = ((OnLine) msgBe.data).online;
                tlive_guankan_num.setText(((OnLine) msgBe.data).online + "人观看");
                break;

            case 32:
                //商品更新
                IMMsgBean cartMsgBean = (IMMsgBean) data[0];
                // Type 32 stores the product count and shows it. The buy prompt appears only for
                // status 1, and an existing product popup reloads its list.
                LiveClass.getInstance().setShop_num(((GoodsData) cartMsgBean.data).goods.goodsNum);
                tive_spnum.setText(((GoodsData) cartMsgBean.data).goods.goodsNum + "");
                //      （status1就是展示）
                if (((GoodsData) cartMsgBean.data).status == 1) {
                    if (tlive_shop_view != null) {
                        tlive_shop_view.setShopData((GoodsData) cartMsgBean.data);
                    }
                }
                //刷新商品列表页
                if (shopPop != null) {
                    shopPop.setUpData();
                }
                break;
            case 35:
                //禁言状态
                {
                    String str = (String) data[0];
                    boolean bool = false;
                    // Type 35 passes a string flag: "1" mutes, and "0" or any other value leaves
                    // bool false and unmutes.
                    switch (str) {
                        case "1":
                            bool = true;
                            break;
                        case "0":
                            bool = false;
                            break;
                    }
                    LanguageMsgStatus(bool);
                }
                break;

            case 25:
                //禁言
                IMMsgBean blackMsg = (IMMsgBean) data[0];
                if (blackMsg != null) {
                    // Type 25 applies only when both uids are non-zero and equal, so a zero uid on
                    // either side never changes this user's mute state.
                    if (((LanguageData) blackMsg.data).user.uid != 0 && LiveClass.getInstance().getData().uid != 0) {
                        if (((LanguageData) blackMsg.data).user.uid == LiveClass.getInstance().getData().uid) {
                            LanguageMsgStatus(((LanguageData) blackMsg.data).status);
                        }
                    }
                }
                break;

            case 50:
                // Type 50 re-fetches the activity tip, which opens its popup again if the server
                // flag is set.
                getHuodongPop(LiveClass.getInstance().getData().id);
                break;
            case 39:
                IMMsgBean beled = (IMMsgBean) data[0];
                // Type 39 copies time and delay_time into the room data before calling startTime
                // again on that view.
                LiveClass.getInstance().getData().time = ((JshbData) beled.data).time;
                LiveClass.getInstance().getData().delay_time = ((JshbData) beled.data).delay_time;
                tlive_jshb_view.startTime();
                break;
            case 40:
                break;
            case 41:
                //刷新商品列表
                if (shopPop != null) {
                    shopPop.setUpData();
                    break;
                }
                shopPop = new LiveShopListPop(TLivePayActivity.this, LiveClass.getInstance().getData().goods_title, LiveClass.getInstance().getData().id);
                break;
            case 48:
                // 封面修改的消息
                IMMsgBean coverUp = (IMMsgBean) data[0];
                // Type 48 replaces the cover only when the message carries a non-empty image, so
                // an empty value keeps the current cover.
                if (coverUp != null) {
                    if (!TextUtils.isEmpty(((MsgCover) coverUp.data).room_cover)) {
                        LiveClass.getInstance().getData().room_cover = ((MsgCover) coverUp.data).room_cover;
                        ImgDown.loadNoCacheGif(tlive_fm, LiveClass.getInstance().getData().room_cover);
                    }
                }

                break;


        }

    }

    @Override
    public void receiveMsg(XMsgBean info) {
        // The base class processes the message first, then it is appended to the on-screen chat
        // list.
        super.receiveMsg(info);
        tlive_msg_view.addMsg(info);
    }

    /**
     * isMuted is kept so that a later stream-start event in onLiveCallback does not re-enable
     * input for a muted user. The hint text tells the user which state applies.
     */
    private void LanguageMsgStatus(boolean bool) {
        isMuted = bool;
        if (bool) {
            tlive_edt_txt.setClickable(false);
            tlive_edt_txt.setHint("很抱歉,您当前已被禁言");
        } else {
            tlive_edt_txt.setClickable(true);
            tlive_edt_txt.setHint("说点什么...");
        }
    }

    private boolean isKeyboard;
    private boolean isMuted;

    @Override
    public void onLiveCallback(int type, Object... data) {
        // Types 100 (first start) and 101 (later start) are handled the same way: the cover is
        // hidden, isFM is cleared and input is enabled unless muted.
        switch (type) {
            case 100:
                LogUtils.e("第一次开始直播触发");
                if (tlive_fm != null) {
                    tlive_fm.setVisibility(View.GONE);
                    LiveClass.getInstance().setFM(false);
                }
                // Starting or restarting the stream hides the cover and enables chat input unless muted.
                tlive_edt_txt.setClickable(!isMuted);
                break;
            case 101:
                LogUtils.e("后续开始直播触发");
                if (tlive_fm != null) {
                    tlive_fm.setVisibility(View.GONE);
                    LiveClass.getInstance().setFM(false);
                }
                tlive_edt_txt.setClickable(!isMuted);
                break;
            case 102:
                LogUtils.e("直播已结束");
                // Type 102, stream ended: the cover is shown and isFM set, so startLive keeps the
                // cover visible on the next resume.
                if (tlive_fm != null) {
                    tlive_fm.setVisibility(View.VISIBLE);
                    LiveClass.getInstance().setFM(true);
                }
                break;
        }
    }

    public boolean canDrawOverlays() {
        // Below API 23, overlay permission is granted at install time, so the check returns true
        // without asking.
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(this);
        } else {
            return true;
        }
    }

    /**
     * Opens the activity popup only for code 200 with flag true in the data. Failures and start
     * events are ignored, so a failed request shows nothing.
     */
    private void getHuodongPop(String roomId) {
        CommonApi.getLiveTip(roomId)
                .submit(new RequestBack<ResponseData<LiveHuodBean>>() {
                    @Override
                    public void onSuccess(ResponseData<LiveHuodBean> responseData) {
                        if (responseData.getCode() == 200 && responseData.getData().flag) {
                            LiveHuodongPop huodongPop = new LiveHuodongPop(TLivePayActivity.this, responseData.getData());
                            huodongPop.show();
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {

                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    public void getHistory(String roomId) {
        CommonApi.getHistory(roomId)
                .submit(new RequestLiveBack<ResponseLiveData<XPageData<MsgHttpInfo>>>() {
                    @Override
                    public void onSuccess(ResponseLiveData<XPageData<MsgHttpInfo>> responseLiveData) {
                        // Skips the response when the code is not 200 or the chat view is not
                        // bound.
                        if (responseLiveData.getCode() == 200 && TLivePayActivity.this.tlive_msg_view != null) {
                            List<XMsgBean> cList = new ArrayList<>();
                            for (int i = 0; i < responseLiveData.getContent().data.size(); i++) {
                                XMsgBean msgBean = new XMsgBean();
                                msgBean.real_name = responseLiveData.getContent().data.get(i).real_name;
                                msgBean.nick_name = responseLiveData.getContent().data.get(i).user_nickname;
                                msgBean.msg = responseLiveData.getContent().data.get(i).message;
                                // Admin senders get owner value 2 and everyone else 0.
                                msgBean.owner = responseLiveData.getContent().data.get(i).is_admin ? 2 : 0;
                                // Inserting at index 0 reverses the server order; for example,
                                // server items [a, b, c] are passed on as [c, b, a].
                                cList.add(0, msgBean);
                            }
                            TLivePayActivity.this.tlive_msg_view.addMsgList(cList);
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    /**
     * Requests the basket count for the cart badge. Any exception while setting the text is
     * swallowed, leaving the previous badge value.
     */
    private void getCartNum() {
        CommonApi.buildGetBasketCount()
                .submit(new RequestBack<ResponseData<Integer>>() {
                    @Override
                    public void onSuccess(ResponseData<Integer> responseData) {
                        try {
                            tlive_cart_num.setText(String.valueOf(responseData.getData()) + "");
                        } catch (Exception ede) {

                        }
                    }

                    @Override
                    public void onFailed(ERR err) {

                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * isShow is set before finish so onDestroy skips clearAll. The player container is emptied
     * before LiveClass.showFloat is called.
     */
    private void initFloatView() {
        isShow = true;
        tlive_live_lyout.removeAllViews();
        LiveClass.getInstance().showFloat();
        finish();


    }

    /**
     * Normal exit: isShow false makes onDestroy call clearAll on the room state.
     */
    private void initOutView() {
        isShow = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出界面

        if (!isShow) {
            clearAll();
        }
        if (tlive_gift_view != null)
            tlive_gift_view.cancel();
        if (null != tlive_dianz_lyout) {
            tlive_dianz_lyout.destroy();
        }
    }

    /**
     * Pauses the gift view, matching the resume call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (tlive_gift_view != null)
            tlive_gift_view.pause();
    }
}
