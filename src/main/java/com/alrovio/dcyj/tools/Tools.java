/*
 * Static helpers used across the app's screens: text and view styling, base64 and number
 * formatting, fragment switching, clipboard, permission and network checks, QR bitmap creation,
 * and the payment flow. The payment entry points each show a LoadingView, fetch the usable pay
 * methods from the server, and hand that list to a private showPay or showOrderPay that opens the
 * matching popup. The loading view is hidden once the request finishes. The other helpers are
 * independent of one another and keep no state in this class.
 */
package com.alrovio.dcyj.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.apkfuns.logutils.LogUtils;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lzy.okgo.model.Response;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.dao.CommonApi;
import com.alrovio.dcyj.base.loading.LoadingView;
import com.alrovio.dcyj.base.xxbase.http.OKHttp;
import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.alrovio.dcyj.bean.goods.Goods;
import com.alrovio.dcyj.main.page_min.recharge.rec_pay.RecPayListPop;
import com.alrovio.dcyj.manage.VersionManager;
import com.alrovio.dcyj.module.order.order_pay.OrderPayPop;
import com.alrovio.dcyj.module.pay.PayListPop;
import com.alrovio.dcyj.module.pay.bean.PayStateBean;
import com.alrovio.dcyj.module.pay.bean.PlayPopBean;
import com.alrovio.dcyj.ui.activits.DiaLogActivtiy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

public class Tools {
    /**
     * @param tv
     * @param label     标签名
     * @param labelSize 标签大小
     * @param marginTop 标签上下偏移量
     */
    public static void setLeftIcon(TextView tv, String label, int labelSize, int marginTop, int padding) {
        // The "[icon] " prefix is only a placeholder. Its first six characters, "[icon]", are
        // covered by the image span below, and the space that follows separates the image from the
        // label.
        String content = "[icon] " + label;
        // Uses the application context rather than the TextView's, so the span does not depend on
        // the activity that hosts tv.
        Context context = MyApp.getInstance();
        SpannableString spannableString = new SpannableString(content);
        //第二个参数是起始位置，第三个参数结束位置,String content = "[icon] " + label;
        MyImsp note = new MyImsp(context, MyImsp.imageScale(context, labelSize, marginTop, padding));
        // Span range 0 to 6 covers exactly "[icon]". INCLUSIVE_EXCLUSIVE means text inserted at
        // index 0 would join the span, while text inserted at index 6 would not.
        spannableString.setSpan(note, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }

    /**
     * @param goods 即将上架
     */
    public static void isGoodsSoon(Goods goods, ImageView b) {

        // Any exception while reading the label, such as a null label, falls through to the catch,
        // so the view still ends up hidden.
        try {
            if (goods.getLabel().contains("3")) {
                b.setVisibility(View.GONE);
            } else {
                b.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            b.setVisibility(View.GONE);
        }
    }

    // 生成count个在[min, max]范围内互不重复的随机数
    public static int[] getRandom(int min, int max, int count) {
        // Precondition: count is at least 1, because num[0] is written unconditionally. Count must
        // also not exceed max - min + 1, because the loop only advances when it draws a value not
        // already in the array.
        int[] num = new int[count];
        Random ran = new Random();
        int temp;
        // Adding min to nextInt(max - min + 1) gives a value in the inclusive range [min, max].
        // For example, min 3 and max 5 draws from {3, 4, 5}.
        num[0] = ran.nextInt(max - min + 1) + min;
        int i = 1;
        while (i < count) {
            temp = ran.nextInt(max - min + 1) + min;
            boolean repeated = false;
            // A linear scan of the values accepted so far. A duplicate draw is discarded and
            // retried, so i only counts unique values.
            for (int j = 0; j < i; j++) {
                if (num[j] == temp) {
                    repeated = true;
                    break;
                }
            }
            if (!repeated) {
                num[i] = temp;
                i++;
            }
        }
        return num;
    }

    public static void setTint(Context context, ImageView imageView, int image, int color) {
        imageView.setImageResource(image);
        // The tint is applied as a single-colour ColorStateList, so every view state shows the
        // same colour. The context parameter is not used.
        imageView.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * 将base64转换成string
     *
     * @param base64Code
     * @param charset
     * @return
     */
    public static String base64Decode(String base64Code, String charset) {
        // An empty or null charset falls back to UTF-8, which is the same default used by
        // base64Encode.
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        // Base64.DEFAULT accepts input that contains line breaks, such as text produced by
        // base64Encode below.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try {
            return new String(buffer, charset);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the charset name is unsupported; the caller then gets an empty string
        // instead of an exception.
        return "";
    }

    /**
     * 将 string 转换为base64
     *
     * @param string
     * @param charset
     * @return
     */
    public static String base64Encode(String string, String charset) {
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }
        String s = "";
        try {
            // Base64.DEFAULT output includes line breaks and a trailing newline. If the charset is
            // unsupported, s stays "".
            s = Base64.encodeToString(string.getBytes(charset), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * @param mActivity
     * @param fragment
     * @param tagFlag   当前添加Fragment的TAG名称
     */
    public static void showFragment(FragmentActivity mActivity, int layoutId, Fragment fragment, String tagFlag) {

        FragmentManager fm = mActivity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The snapshot is taken before any change, so it includes the target fragment if it was
        // already added. The target is hidden here and then shown again below.
        List<Fragment> nowFragments = fm.getFragments();
        //隐藏全部的Fragment
        for (Fragment f : nowFragments) {
            if (f == null) {
                // The loop stops at the first null entry instead of skipping it, so fragments
                // listed after a null are not hidden.
                break;
            }
            ft.hide(f);
        }
        //替换动作
        if (!fragment.isAdded() && fm.findFragmentByTag(tagFlag) == null) {
            ft.add(layoutId, fragment, tagFlag);
        } else {
            Fragment f = fm.findFragmentByTag(tagFlag);
            Objects.requireNonNull(f);
            ft.show(f);
        }
        ft.commit();
    }

    public static void copy(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The "Label" text is only the clip's user-visible description; the pasted value is the
        // content.
        ClipData clipData = ClipData.newPlainText("Label", content);
        //加入到剪贴板
        cm.setPrimaryClip(clipData);
    }


    /**
     * 调用后设置指定View上边距, 单位：px
     *
     * @param view
     * @param top  上边距
     */
    public static void setTopMargin(View view, int top) {
        // The view's layout params must be MarginLayoutParams, otherwise the cast throws. The
        // other three margins are kept as they are.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margin.setMargins(margin.leftMargin, top, margin.rightMargin, margin.bottomMargin);
        // Setting the params again triggers a new layout so that the changed margin takes effect.
        view.setLayoutParams(margin);
    }

    public static Bitmap viewToBitmap(View view) {
        // The view must already be laid out. A width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            // White is painted first when the view has no background, so transparent areas do not
            // come out transparent in the image.
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 获取集合长度
     */
    public static int getLength(Object array) {
        // Returns 0 for null and for any type that is not an array, List, Set or Map, so callers
        // cannot tell "empty" apart from "unsupported".
        if (array == null) {
            return 0;
        }
        if (array.getClass().isArray()) {
            // Reflection lets this one branch handle primitive arrays, such as int[], as well as
            // object arrays.
            return Array.getLength(array);
        } else if (array instanceof List) {
            return ((List) array).size();
        } else if (array instanceof Set) {
            return ((Set) array).size();
        } else if (array instanceof Map) {
            return ((Map) array).size();
        }
        return 0;
    }

    public static void getUpApp(final Context context) {
        VersionManager.getInstance().checkVersion(1, new VersionManager.CallBack() {
            @Override
            public void onBack(VersionManager.AppVersion data) {
                // The update dialog opens only when the manager holds a version and the check
                // reports an update. A failed check is ignored without any message.
                if (VersionManager.getInstance().getAppVersion() != null && data.update) {
                    DiaLogActivtiy.start(context);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    public static Drawable colorDrawable(Context context, int resId, int color) {
        // The resource must be a shape drawable (GradientDrawable), otherwise the cast throws.
        // setColor changes the fill of the returned drawable.
        GradientDrawable myGrad = (GradientDrawable) context.getDrawable(resId);
        myGrad.setColor(color);
        return myGrad;
    }

    public static Drawable setActColor(Context context, int resId, String s) {
        // An empty string, or one that Color.parseColor rejects (such as "abc"), falls back to
        // white, so callers always get a drawable.
        if (TextUtils.isEmpty(s)) {
            return colorDrawable(context, resId, Color.parseColor("#ffffff"));
        } else {
            try {
                return colorDrawable(context, resId, Color.parseColor(s));
            } catch (Exception e) {
                return colorDrawable(context, resId, Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * 使用java正则表达式去掉多余的.与0
     *
     * @param ss
     * @return
     */
    public static String subZeroAndDot(double ss) {
        // Example: 12.50 becomes "12.5" and 100.0 becomes "100". The dot check keeps integer
        // zeros, such as those in "100", from being stripped.
        String s = "" + ss;
        if (s.indexOf(".") > 0) {
            // Because the pattern is anchored to the end, every trailing zero is removed: "3.000"
            // becomes "3.".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            // Removes a dot left over once all decimals were zeros, so "3." becomes "3".
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        return s;
    }

    public static String subZeroAndDot(String s) {
        // A string with no dot, such as "100", is left as it is. A leading dot gives index 0,
        // which also skips trimming, so ".50" stays unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        // An empty input string is returned as "0".
        if (TextUtils.isEmpty(s)) {
            s = "0";
        }
        return s;
    }

    /**
     * 判断网络情况
     */
    public static boolean isNetSystemUsable(Context context) {
        //获取手机所有连接管理对象,包括对wi-fi,net等连接的管理
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Below API 23 (Android M) the method always returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                // Reports whether the active network claims internet capability. This does not
                // confirm that the internet can actually be reached.
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        return false;
    }

    //指定editText清除焦点
    public static void setListenerFotEditText(final View editText) {
        // The listener is registered on the given view. Each time the soft keyboard closes, that
        // view loses focus.
        SoftKeyboardStateHelper softKeyboardStateHelper = new SoftKeyboardStateHelper(editText);
        softKeyboardStateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {

            }

            @Override
            public void onSoftKeyboardClosed() {
                // Turning focusable-in-touch-mode off makes the view give up focus. Turning it
                // back on afterwards lets a later tap focus it again.
                editText.setFocusableInTouchMode(false);
                editText.clearFocus();
                editText.setFocusableInTouchMode(true);
            }
        });
    }

    /**
     * 充值支付
     */
    public static void showRecPay(final Activity activity, int type, final String orderId, final String orderNumber, final double amount, List<Integer> payOptions) {
        // The loading view is hidden on both the success path and the failure path below.
        final LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        CommonApi.buildRechargePayState().submit(new RequestBack<ResponseData<List<PayStateBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<PayStateBean>> result) {
                // Here the code is read from the response body, not the HTTP status. A pay-method
                // list with code 200 opens the recharge popup, through type 1 in the private
                // showPay, with the given type passed on as orderType.
                if (result.getCode() == 200) {
                    showPay(activity, orderId, orderNumber, amount, result.getData(),1, type);
                } else {
                    ToastUtils.show(result.getMessage());
                }
                loadingView.hide();
            }

            @Override
            public void onFailed(ERR error) {
                loadingView.hide();
                ToastUtils.show("支付唤起失败,请重试");
            }
        });

    }

    /**
     * 购物车商品支付
     */
    public static void showPay(final Activity activity, int type, final String orderId, final String orderNumber, final double amount, List<Integer> payOptions) {

        final LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        // The payOptions argument is not used. The pay methods come from this request instead.
        OKHttp.get("https://shop.example/api/pay/getPayMethods", new StringCallBack<HttpRoot<List<PayStateBean>>>(activity) {
            @Override
            public void onSuccess(Response<HttpRoot<List<PayStateBean>>> response) {
                // response.code() is the HTTP status. A 200 opens the cart popup, through type 0
                // in the private showPay, with the given type passed on as orderType.
                if (response.code() == 200) {
                    showPay(activity, orderId, orderNumber, amount, response.body().data,0, type);
                } else {
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<HttpRoot<List<PayStateBean>>> response) {
                ToastUtils.show(response);
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and error, so the loading view is hidden once
                // the request ends.
                loadingView.hide();
            }

        });
    }


    private static void showPay(Activity activity, String orderId, String orderNumber, double amount, List<PayStateBean> stateList,int type, int orderType) {
        // With no pay methods, nothing is shown to the user; the case is only logged.
        if (ListUtils.isEmpty(stateList)) {
            LogUtils.e("暂无可选支付方式");
            return;
        }
        PlayPopBean playPopBean = new PlayPopBean();
        playPopBean.orderId = orderId;
        playPopBean.orderNumber = orderNumber;
        playPopBean.payAmount = amount;
        playPopBean.orderType = orderType;
        playPopBean.stateList = stateList;
        // Type 0 opens the cart pay popup and type 1 opens the recharge popup. Any other value
        // builds the bean but shows nothing.
        switch (type) {
            case 0:
                new PayListPop(activity, playPopBean).show();
                break;
            case 1:
                new RecPayListPop(activity, playPopBean).show();
                break;
        }

    }

    public static void showOrderPay(final Activity activity, final List<String> orderNumber) {

        final LoadingView loadingView = new LoadingView(activity);
        loadingView.show();
        OKHttp.get("https://shop.example/api/pay/listMore", new StringCallBack<HttpRoot<List<PayStateBean>>>(activity) {
            @Override
            public void onSuccess(Response<HttpRoot<List<PayStateBean>>> response) {
                if (response.code() == 200) {
                    // The order numbers and the fetched pay methods are passed on together to the
                    // private overload that opens OrderPayPop.
                    showOrderPay(activity, orderNumber, response.body().data);
                } else {
                    ToastUtils.show(response.body().message);
                }
            }

            @Override
            public void onError(Response<HttpRoot<List<PayStateBean>>> response) {
                ToastUtils.show(response);
            }

            @Override
            public void onFinish() {
                loadingView.hide();
            }

        });
    }

    private static void showOrderPay(Activity activity, List<String> orderNumber, List<PayStateBean> stateList) {
        // The guard checks the order numbers, not stateList, so the popup may open with an empty
        // or null pay-method list.
        if (ListUtils.isEmpty(orderNumber)) {
            LogUtils.e("暂无可选支付方式");
            return;
        }
        OrderPayPop orderPayPop = new OrderPayPop(activity,orderNumber,stateList);
        orderPayPop.show();

    }

    /**
     * 生成二维码图片
     * @param content 图片中包含的文字信息
     * @param widthPix 图片宽度
     * @param heightPix 图片高度
     * @param character_set 编码方式（一般使用UTF-8）
     * @param error_correction_l H:30% M:15% L:7% 纠错等级（理论上纠错等级越高，识别速度越慢）
     * @param margin 二维码边框距离
     * @param color_black 黑块颜色
     * @param color_white 白块颜色
     * @return
     */
    public static Bitmap createQRCodeBitmap(String content, int widthPix, int heightPix,
                                            String character_set, String error_correction_l,
                                            String margin, int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty content or a negative size returns null without encoding. A size of exactly 0
            // passes this check.
            return null;
        }
        // 宽和高>=0
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            /** 1.将配置参数放入constantMap集合中 */
            Map<EncodeHintType, String> constantMap = new Hashtable<>();
            // 设置编码方式
            if (!TextUtils.isEmpty(character_set)) {
                constantMap.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 设置二维码容错率
            if (!TextUtils.isEmpty(error_correction_l)) {
                //二维码的纠错级别(排错率),4个级别：
                //L (7%)：最低级别；
                //M (15%)：较低级别；
                //Q (25%)：较高级别；
                //H (30%)：最高级别；
                constantMap.put(EncodeHintType.ERROR_CORRECTION, error_correction_l);
            }
            // 设置二维码边框距离 值越小边越不留空。
            if (!TextUtils.isEmpty(margin)) {
                constantMap.put(EncodeHintType.MARGIN, margin);
            }

            /** 2.生成二维码的数据矩阵 */
            QRCodeWriter writer = new QRCodeWriter();
            // The matrix is requested at the full pixel size, so each matrix cell maps to one
            // bitmap pixel. No scaling step is needed.
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, constantMap);

            /** 3.根据数据矩阵绘制二维码的像素图 */
            int[] pixels = new int[heightPix * widthPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // The pixels are stored row by row. For example, with width 300, the cell
                        // at x 5, y 2 goes to index 2 * 300 + 5 = 605.
                        pixels[y * widthPix + x] = color_black;
                    } else {
                        pixels[y * widthPix + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // An encoding failure, such as content too long for the QR format, returns null just
            // like the input checks do.
            return null;
        }
    }

    public static Bitmap iniCodeBitmap(String payUrl){
        // Produces a 300 by 300 pixel image with UTF-8 text, the highest error correction (H), no
        // border margin, dark grey modules and a white background.
        Bitmap bitmap = createQRCodeBitmap(payUrl,
                300,
                300,
                "utf-8",
                "H",
                "0",
                Color.parseColor("#222222"),
                Color.parseColor("#ffffff"));
        return bitmap;
    }

    public static boolean isPermissions(Context context, String[] permissions) {
        // Returns false as soon as any permission is denied. An empty array returns true.
        for (String permission : permissions) {
            if (lacksPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    // 判断是否缺少权限
    private static boolean lacksPermission(Context mContexts, String permission) {
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * 去掉结束符
     *
     * @param value
     * @return
     */
    public static String clearStringEnd(String value) {
        try {
            // Drops the last character, so "a,b," becomes "a,b". For an empty string or null the
            // exception is swallowed and the value comes back unchanged.
            value = value.substring(0, value.length() - 1);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 未显示 获取控件宽和高
     *
     * @param view
     * @return int[0] 宽 int[1]高
     */
    public static int[] unDisplayViewSize(View view) {
        int width;
        int height;
        int[] size = new int[2];
        // An UNSPECIFIED spec with size 0 lets the view report its natural size with no parent
        // limit. This works before the view is attached or laid out.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        // Measuring overwrites the view's stored measured size. A later layout pass will measure
        // it again with the real constraints.
        view.measure(w, h);

        width = view.getMeasuredWidth();
        height = view.getMeasuredHeight();

        size[0] = width;
        size[1] = height;

        return size;

    }


}
