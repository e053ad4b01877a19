package com.alrovio.dcyj.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.alrovio.dcyj.app.MyApp;

/**
 * Screen sizes and dp conversion for the app's views. The dp conversion is the badge library's
 * (com.lornelio.xbase.badge.DisplayUtil.dp2px), here under the name the app uses.
 */
public class DisplayUtil extends com.lornelio.xbase.badge.DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** dp to px with the application's display metrics. */
    public static int dip2px(float dp) {
        Context context = MyApp.getInstance();
        if (context != null) return dp2px(context, dp);
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getWindowsHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
