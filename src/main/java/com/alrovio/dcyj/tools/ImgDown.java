/*
 * Static helpers that load images into ImageViews or Glide targets, differing in what they do for
 * an empty URL, fixed request size, placeholder, corner rounding and caching. Every string URL
 * goes through getGlideUrl, which wraps network URLs in a GlideUrl carrying a referer header and
 * passes other strings through. Several loaders first substitute the configured default goods
 * image URL from UserTool.getConfig() and show a drawable only when that is empty too. Most
 * requests use the application context, so they follow the application lifecycle rather than any
 * screen's.
 */
package com.alrovio.dcyj.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.alrovio.dcyj.R;
import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.manage.UserTool;

public class ImgDown {
    private static boolean isHttp(String http){
        return http.matches("^https?://.*$")
                ||http.matches("^http?://.*$")
                ||http.matches("^ftp?://.*$");
    }
    /**
     * Returns Object so the result goes straight into Glide's load: a GlideUrl for network URLs,
     * the raw string otherwise (for example a local file path), or null for null or empty input.
     */
    public static Object getGlideUrl(String url){
        if(TextUtils.isEmpty(url)){
            return null ;
        }
        if(isHttp(url)){
            // Attaches the referer header to every fetch of this URL.
            GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("referer", "*.mall.example").build());
            return glideUrl ;
        }else {
            return url ;
        }
    }
    public static void load(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            // Empty input falls back to the configured default goods image; the drawable is used
            // only when that is empty too.
            imageUrl = UserTool.getConfig().goods_default_imageurl;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .placeholder(R.drawable.icon_img_default)//占位
                    .into(imageView);
        }

    }
    public static void load_home_goods150(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = UserTool.getConfig().goods_default_imageurl;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .override(150)
                    .placeholder(R.drawable.icon_img_default)//占位
                    .into(imageView);
        }

    }
    public static void load_home_goods300(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = UserTool.getConfig().goods_default_imageurl;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_img_default);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .override(350)
                    .placeholder(R.drawable.icon_img_default)//占位
                    .into(imageView);
        }

    }
    public static void load_null_750(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            // Empty input clears the view: Glide cancels any pending load into it and removes its
            // image, so a recycled view shows nothing stale.
            Glide.with(MyApp.getInstance())
                    .clear(imageView);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .override(750)
                    .into(imageView);
        }
    }
    public static void load_null(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            Glide.with(MyApp.getInstance())
                    .clear(imageView);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .into(imageView);
        }

    }
    public static void load_null_300(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            Glide.with(MyApp.getInstance())
                    .clear(imageView);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .override(350)
                    .into(imageView);
        }

    }
    public static void loadNull(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageUrl = UserTool.getConfig().goods_default_imageurl;
        }
        // Unlike load, an empty URL with no configured default leaves the view untouched.
        if(TextUtils.isEmpty(imageUrl)){
            return;
        }
        Glide.with(MyApp.getInstance())
                .load(getGlideUrl(imageUrl))
                .placeholder(R.drawable.icon_img_default)//占位
                .into(imageView);
    }

    /**
     * Loads a drawable resource id through Glide, so it is handled like any other request on this
     * view.
     */
    public static void load(ImageView imageView, int headDefault) {
        Glide.with(MyApp.getInstance())
                .load(headDefault)
                .into(imageView);
    }

    public static void load_chang(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_ctempty);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .placeholder(R.drawable.icon_ctempty)
                    .into(imageView);
        }

    }
    public static void loadQual(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_qualification_add);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .into(imageView);
        }
    }
    public static void loadBanner(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
        }else {
            // A 15 dp radius converted to pixels for the device; no placeholder is set here,
            // unlike loadBannerNoRounded.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(DisplayUtil.dip2px(MyApp.getInstance(),15)));
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .apply(requestOptions)
                    .into(imageView);
        }
    }
    public static void loadBannerNoRounded(ImageView imageView, String imageUrl) {
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(R.drawable.icon_default_banner_adv);
        }else {
            Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl))
                    .placeholder(R.drawable.icon_default_banner_adv)
                    .into(imageView);
        }
    }
    /**
     * Raw CustomTarget: the caller receives the loaded resource in onResourceReady instead of an
     * ImageView. Empty input makes no request and no callback.
     */
    public static void load(String imageUrl,CustomTarget resourceCallback) {
        if(TextUtils.isEmpty(imageUrl)){
           return ;
        }
         Glide.with(MyApp.getInstance())
                .load(getGlideUrl(imageUrl))
                .into(resourceCallback);
    }

    /**
     * Falls back to the default goods URL first; errorImage covers both an empty result and a
     * failed load, while loading shows in the meantime.
     */
    public static void load(ImageView imageView, String imageUrl,int loading,int errorImage) {
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = UserTool.getConfig().goods_default_imageurl;
        }
        if(TextUtils.isEmpty(imageUrl)){
            imageView.setImageResource(errorImage);
        }else {
            RequestBuilder<Drawable> requestBuilder = Glide.with(MyApp.getInstance())
                    .load(getGlideUrl(imageUrl));
            requestBuilder.placeholder(loading);//占位
            requestBuilder.error(errorImage);//加载失败占位图
            requestBuilder.into(imageView);
        }

    }
    public static void loadGoods(ImageView imageView, String imageUrl) {
        load(imageView,imageUrl,R.drawable.icon_img_default,R.drawable.icon_img_default);
    }

    /**
     * Bitmap-only load tied to the given context; DiskCacheStrategy.ALL keeps both the fetched
     * data and the decoded, resized result on disk.
     */
    public static  void loadGlide(Context context, ImageView imageView, String jtsrc,int loading,int errorImage){
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap();
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.placeholder(loading);//占位
        requestBuilder.error(errorImage);//加载失败占位图
        requestBuilder.load(getGlideUrl(jtsrc)).into(imageView);
    }
    /**
     * No empty check or placeholder; empty input reaches Glide as a null model from getGlideUrl.
     */
    public static void loadGlide(ImageView imageView,String jtsrc) {
        Glide.with(MyApp.getInstance())
                .load(getGlideUrl(jtsrc))
                .into(imageView) ;
    }

    /**
     * Skips only the disk cache; the memory cache can still return an earlier result.
     */
    public static void loadNoCacheGif(ImageView imageView,String url){
        Glide.with(MyApp.getInstance()).load(getGlideUrl(url)).diskCacheStrategy(DiskCacheStrategy.NONE ).into(imageView);
    }
    public static void loadNoCache(ImageView imageView, int errid){
        Glide.with(MyApp.getInstance()).load(errid).diskCacheStrategy(DiskCacheStrategy.NONE ).into(imageView);
    }
    public static void loadNoCache(ImageView imageView, String urlId){
        // Skips both the memory and the disk cache, so every call fetches again.
        Glide.with(MyApp.getInstance()).load(getGlideUrl(urlId)) .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}
