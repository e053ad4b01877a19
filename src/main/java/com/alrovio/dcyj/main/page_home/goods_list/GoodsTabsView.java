/*
 * Turns a product's label codes into a row of badges inside a FlexboxLayout. setGoods and
 * setCatGoods gather the codes, from the Goods label list or from the type numbers of a cart
 * item's label beans, and add "1001" or "1002" when the activity type is 1 or 2, then hand the
 * list to setTabs. setTabs rebuilds the container: first an image badge for each code, then a text
 * badge for each code, so n codes yield 2n children. Codes a builder does not handle keep their
 * child but hide its inner view. The height of one text badge is measured once and cached in hight
 * so image badges line up with text badges, and setMargin changes the spacing of badges built
 * afterwards.
 */
package com.alrovio.dcyj.main.page_home.goods_list;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evil.rlayout.RoundImageView;
import com.evil.rlayout.RoundTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.base.xxbase.BaseXViewGroup;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_cart.bean.CartGoods;
import com.alrovio.dcyj.tools.DisplayUtil;
import com.alrovio.dcyj.tools.ImgDown;
import com.alrovio.dcyj.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class GoodsTabsView extends BaseXViewGroup {

    private FlexboxLayout view_tabs_lyout;

    /**
     * The default 2 acts as a sentinel: getView and getImageView only touch layout margins when
     * margin differs from it, so setting 2 explicitly leaves the layout file's margins in place.
     */
    private int margin = 2;

    /**
     * Height in pixels of a measured text badge, 0 until setTabs first measures one; after that
     * every later call reuses it, even one passing a different text size.
     */
    private int hight;

    public GoodsTabsView(Context context) {
        super(context);
    }

    public GoodsTabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsTabsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tabs;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_tabs_lyout = findViewById(R.id.view_tabs_lyout);

        // Starts hidden so an item with no badges takes no space until setTabs adds children.
        setVisibility(GONE);
    }

    public void setGoods(Goods goods) {
        List<String> label = goods.getLabel();


        // Appends to the list that getLabel() returns, and the contains check skips a code the
        // labels already hold. Example: ac_type 2 with labels ["10"] becomes ["10","1002"], giving
        // a text badge for 10 and an image badge for 1002.
        if (goods.getAc_type() == 1 && !label.contains("1001")) {
            label.add("1001");
        }
        if (goods.getAc_type() == 2 && !label.contains("1002")) {
            label.add("1002");
        }

        setTabs(label);
    }

    public void setCatGoods(CartGoods goods) {

        // Builds a fresh list from each label bean's numeric type, turned into a string so it
        // matches the switch cases; a null bean list gives an empty list.
        List<String> label = new ArrayList<>();
        if (goods.getGoodsLabels() != null) {
            for (CartGoods.GoodsLabelsBean bean : goods.getGoodsLabels()) {
                label.add(bean.getType() + "");
            }
        }

        // Same activity-type rule as setGoods, so cart rows get the same image badge as list rows.
        if (goods.getAc_type() == 1 && !label.contains("1001")) {
            label.add("1001");
        }
        if (goods.getAc_type() == 2 && !label.contains("1002")) {
            label.add("1002");
        }

        setTabs(label);
    }

    /**
     * Passes the raw labels, without the activity-type codes that setGoods adds.
     */
    public void setTabs(Goods goods) {
        setTabs(goods.getLabel(), 0);
    }

    public void setTabs(List<String> tabs) {
        setTabs(tabs, 0);
    }

    /**
     * size is a text size for the badges, and 0 keeps the size from the layout.
     */
    public void setTabs(List<String> tabs, int size) {
        // Clearing first lets a reused view be rebound without keeping old badges, and hiding
        // until the end leaves the view GONE for an empty list.
        view_tabs_lyout.removeAllViews();
        setVisibility(GONE);
        // A null list is treated as empty.
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // Measures only while the cache is empty, so if measurement returns 0 the next call tries
        // again.
        if (hight == 0) {
            hight = getHight(size);
        }

        // All image badges go before all text badges. For ["1001","4"] the order is: image for
        // 1001, hidden image for 4, hidden text for 1001, text for 4.
        for (int i = 0; i < tabs.size(); i++) {
            view_tabs_lyout.addView(getImageView(tabs.get(i), size));
        }
        for (int i = 0; i < tabs.size(); i++) {
            view_tabs_lyout.addView(getView(tabs.get(i), size));
        }

        // Hidden children count as well, so visibility follows whether the list had any codes, not
        // whether any badge is showing.
        if (view_tabs_lyout.getChildCount() != 0) {
            setVisibility(VISIBLE);
        }

    }

    /**
     * Inflates one text badge and styles it by code. Each background uses the stroke colour with a
     * 1a alpha prefix in #AARRGGBB form, which gives a pale fill. Any other code, including 1001
     * and 1002, keeps the inflated view but hides the text.
     */
    private View getView(String tag, int size) {
        View view = inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView tabText = view.findViewById(R.id.tabs_text);

        if (size != 0) {
            tabText.setTextSize(size);
        }

        // Applies only when setMargin set a value other than 2: the bottom margin becomes that
        // value and the right margin becomes 4dp in pixels. The cast needs the text view's layout
        // params to be MarginLayoutParams.
        if (margin != 2) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabText.getLayoutParams();
            layoutParams.bottomMargin = margin;
            layoutParams.rightMargin = DisplayUtil.dip2px(4);
            tabText.setLayoutParams(layoutParams);
        }

        switch (tag) {
            case "2":
                //优惠
                tabText.setText("优惠");
                tabText.setTextColor(Color.parseColor("#3A9B6D"));
                tabText.setBackgroundColor(Color.parseColor("#1a3A9B6D"));
                tabText.setStrokeColor(Color.parseColor("#3A9B6D"));
                break;
            case "3":
                //近效期
                tabText.setText("近效期");
                tabText.setTextColor(Color.parseColor("#FFFFFF"));
                tabText.setBackgroundColor(Color.parseColor("#FF2020"));
                tabText.setStrokeColor(Color.parseColor("#FF2020"));
                break;
            case "4":
                //买赠
                tabText.setText("买赠");
                tabText.setTextColor(Color.parseColor("#9382FA"));
                tabText.setBackgroundColor(Color.parseColor("#1a9382FA"));
                tabText.setStrokeColor(Color.parseColor("#9382FA"));
                break;
            case "5":
                //阶梯
                tabText.setText("阶梯");
                tabText.setTextColor(Color.parseColor("#3A9B6D"));
                tabText.setBackgroundColor(Color.parseColor("#1a3A9B6D"));
                tabText.setStrokeColor(Color.parseColor("#3A9B6D"));
                break;
            case "6":
                //独家
                tabText.setText("独家");
                tabText.setTextColor(Color.parseColor("#72A0FF"));
                tabText.setBackgroundColor(Color.parseColor("#1a72A0FF"));
                tabText.setStrokeColor(Color.parseColor("#72A0FF"));
                break;
            case "10":
                //特价
                tabText.setText("特价");
                tabText.setTextColor(Color.parseColor("#FFFFFF"));
                tabText.setBackgroundColor(Color.parseColor("#FE9226"));
                tabText.setStrokeColor(Color.parseColor("#FE9226"));
                break;
            case "11":
                //秒杀
                tabText.setText("秒杀");
                tabText.setTextColor(Color.parseColor("#FF5259"));
                tabText.setBackgroundColor(Color.parseColor("#1aFF5259"));
                tabText.setStrokeColor(Color.parseColor("#FF5259"));
                break;
            case "14":
                //拼团
                tabText.setText("拼团");
                tabText.setTextColor(Color.parseColor("#FECA07"));
                tabText.setBackgroundColor(Color.parseColor("#1aFECA07"));
                tabText.setStrokeColor(Color.parseColor("#FECA07"));
                break;
            case "16":
                //爆品
                tabText.setText("爆品");
                tabText.setTextColor(Color.parseColor("#FF574B"));
                tabText.setBackgroundColor(Color.parseColor("#1aFF574B"));
                tabText.setStrokeColor(Color.parseColor("#FF574B"));
                break;
            case "17":
                //价格换购
                tabText.setText("换购");
                tabText.setTextColor(Color.parseColor("#2BBBA1"));
                tabText.setBackgroundColor(Color.parseColor("#1a2BBBA1"));
                tabText.setStrokeColor(Color.parseColor("#2BBBA1"));
                break;
            case "21":
                //新人特价
                tabText.setText("新人特价");
                tabText.setTextColor(Color.parseColor("#FF574B"));
                tabText.setBackgroundColor(Color.parseColor("#1aFF574B"));
                tabText.setStrokeColor(Color.parseColor("#FF574B"));
                break;
            case "22":
                //满赠
                tabText.setText("满赠");
                tabText.setTextColor(Color.parseColor("#02C1C5"));
                tabText.setBackgroundColor(Color.parseColor("#1a02C1C5"));
                tabText.setStrokeColor(Color.parseColor("#02C1C5"));
                break;
            case "33":
                tabText.setText("拉单");
                tabText.setTextColor(Color.parseColor("#02C1C5"));
                tabText.setBackgroundColor(Color.parseColor("#1a02C1C5"));
                tabText.setStrokeColor(Color.parseColor("#02C1C5"));
                break;
            case "35":
                //精品
                tabText.setText("精品");
                tabText.setTextColor(Color.parseColor("#FFA824"));
                tabText.setBackgroundColor(Color.parseColor("#1aFFA824"));
                tabText.setStrokeColor(Color.parseColor("#FFA824"));
                break;
            // Code 36 is styled exactly like code 11.
            case "36":
                //秒杀
                tabText.setText("秒杀");
                tabText.setTextColor(Color.parseColor("#FF5259"));
                tabText.setBackgroundColor(Color.parseColor("#1aFF5259"));
                tabText.setStrokeColor(Color.parseColor("#FF5259"));
                break;
            default:

                tabText.setVisibility(GONE);
                break;
        }

        return view;
    }

    /**
     * Inflates one image badge. Only codes 1001 and 1002 load a drawable; any other code hides the
     * image, so the text badge built for the same code is the one that shows.
     */
    private View getImageView(String tag, int size) {
        View view = inflate(getContext(), R.layout.re_tabs_img, null);
        RoundImageView textView = view.findViewById(R.id.tabs_img);
        // Setting the image to the cached text height keeps both kinds of badge the same height in
        // the row.
        if (hight > 0) {
            ViewGroup.LayoutParams params = textView.getLayoutParams();
            params.height = hight;
            textView.setLayoutParams(params);

        }
        if (margin != 2) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
            layoutParams.bottomMargin = margin;
            layoutParams.rightMargin = DisplayUtil.dip2px(4);
            textView.setLayoutParams(layoutParams);
        }
        switch (tag) {
            case "1001":
                ImgDown.load(textView, R.drawable.icon_goods_img_pt);
                break;
            case "1002":
                ImgDown.load(textView, R.drawable.icon_goods_img_ms);

                break;
            default:
                textView.setVisibility(GONE);
                break;
        }

        return view;
    }

    /**
     * Inflates a text badge that is never attached, applies the requested size, measures it with
     * Tools.unDisplayViewSize and returns element 1, the height in pixels.
     */
    private int getHight(int size) {

        View view = inflate(getContext(), R.layout.re_tabs, null);
        RoundTextView textView = view.findViewById(R.id.tabs_text);
        if (size != 0) {
            textView.setTextSize(size);
        }

        //计算view的宽高
        int[] wh = Tools.unDisplayViewSize(textView);//获取宽／高
        return wh[1];
    }

    /**
     * Affects only badges created by later setTabs calls; existing children keep their margins.
     */
    public void setMargin(int margin) {
        this.margin = margin;

    }


}
