/*
 * Product detail screen for the goodsId passed in the intent, with two tabs, GoodFragment and
 * DetailFragment, swapped into fragment_content by a RadioGroup. onCreateUI runs its steps in
 * order: initIntent reads the id before initView builds both fragments with it, and initData shows
 * the first tab. The share button builds a WeChat web share from the GoodsDetail that GoodFragment
 * has loaded, with a thumbnail from the first picture when there is one. msgClass is bound to the
 * more button in initView and unregistered in onDestroy.
 */
package com.alrovio.dcyj.module.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.BaseActivity;
import com.alrovio.dcyj.dialog.MenuPop;
import com.alrovio.dcyj.dialog.ShortcutMenu;
import com.alrovio.dcyj.main.page_home.full_list.bean.GoodsDetail;
import com.alrovio.dcyj.main.page_min.msg.MsgClass;
import com.alrovio.dcyj.module.goods.fragment.DetailFragment;
import com.alrovio.dcyj.module.goods.fragment.GoodFragment;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.NoDoubleClickListener;
import com.alrovio.dcyj.tools.ShareInvoiceUtils;

public class GoodsDetailActivity extends BaseActivity {
    /**
     * The id travels as the "goodsId" extra; a missing extra reads as -1 and closes the screen.
     */
    public static void start(Context context, int goodsId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        context.startActivity(intent);
    }

    private RadioGroup radioGroupTitle;
    private ImageView ivBtnMore;
    private ImageView iv_btn_fx;
    private TextView tvTitleCenter;
    private GoodFragment fragment1;
    private DetailFragment fragment2;
    private int goodsId;
    private ShortcutMenu shortcutMenu;
    /**
     * Set by playCensus so that its work runs at most once per activity instance.
     */
    private boolean hasCensus = false;


    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_detail);
        // Must run before initView, because the fragments are created with goodsId.
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        // With no intent, goodsId keeps its default of 0 and the screen opens normally.
        if (intent != null) {
            goodsId = intent.getIntExtra("goodsId", -1);
            if (goodsId < 0) {
                // finish only returns from initIntent; onCreateUI still goes on to build the views
                // and show the first fragment.
                finish();
                return;
            }
        }
    }

    private void initView() {
        ivBtnMore = findViewById(R.id.iv_btn_more);
        iv_btn_fx = (ImageView) findViewById(R.id.iv_btn_fx);
        tvTitleCenter = findViewById(R.id.tv_title_center);
        radioGroupTitle = findViewById(R.id.rg_type);
        fragment1 = GoodFragment.newInstance(goodsId);
        fragment2 = DetailFragment.newInstance(goodsId);
        tvTitleCenter.setText("商品详情");
        ivBtnMore.setVisibility(View.VISIBLE);
        msgClass = new MsgClass(this, ivBtnMore);
    }

    private void initListener() {
        radioGroupTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_2 shows the first fragment.
                if (checkedId == R.id.rb_2) {
                    showFragment(fragment2);
                } else {
                    showFragment(fragment1);
                }
            }
        });
        findViewById(R.id.iv_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap creates a new MenuPop anchored to the more button.
                View anchor = findViewById(R.id.iv_btn_more);
                MenuPop popup = new MenuPop(GoodsDetailActivity.this);
                popup.showPopupWindow(anchor);
            }
        });
        iv_btn_fx.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A tap before GoodFragment has loaded its detail does nothing.
                if (fragment1 == null||fragment1.getGoodDel()==null) return;
                GoodsDetail goodsDel = fragment1.getGoodDel();
                String shareUrl = "https://m.shop.example/#/sharePage?goodsId=" + goodsId;
                String title = goodsDel.getName();
                // The share text has two lines: the manufacturer name, then the specification.
                String description = goodsDel.getManufacturerName() + "\n" + goodsDel.getSpecification();
                // Goods without pictures are shared without a thumbnail.
                if (goodsDel.getPictures() == null || goodsDel.getPictures().isEmpty()) {
                    ShareInvoiceUtils.shareWXWeb(GoodsDetailActivity.this, "YOUR_WECHAT_APP_ID", shareUrl, title, description, null);
                    return;
                }
                // Only the first picture's watermark URL is used for the thumbnail.
                String url = goodsDel.getPictures().get(0).getWatermark();
                // The request is tied to the application context rather than this activity, and
                // override(100) asks for a 100 by 100 bitmap; the share is sent only from
                // onResourceReady, so a failed load sends no share.
                Glide.with(MyApp.getInstance())
                        .asBitmap()
                        .override(100)
                        .load(ImgDown.getGlideUrl(url))
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ShareInvoiceUtils.shareWXWeb(GoodsDetailActivity.this, "YOUR_WECHAT_APP_ID", shareUrl, title, description, resource);
                            }
                        });
            }
        });
    }

    private void initData() {
        showFragment(fragment1);
    }


    private void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps out whatever is in the container, and the same two fragment instances are
        // reused on every tab switch; commit applies the change asynchronously.
        transaction.replace(R.id.fragment_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgClass != null) {
            msgClass.unRegister();
        }
    }

    /**
     * 标记已统计，只执行一次
     */
    public void playCensus() {
        // The first call sets the flag and later calls return at once; nothing else is done here.
        if (hasCensus) return;
        hasCensus = true;
    }

}
