/*
 * Sends HTTP requests with one shared OkHttp client and hands each outcome to a StringCallBack on
 * the main thread. The public get/post variants turn their parameters into a query string, a form,
 * a multipart body or a JSON body. They then meet in request(), which attaches the session token,
 * and send(), which enqueues the call. Bad URLs and network or read errors go to fail(), which
 * delivers code -1 with the exception. Replies of any status are delivered with their code and
 * body text.
 */
package com.alrovio.dcyj.base.xxbase.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alrovio.dcyj.app.MyApp;
import com.alrovio.dcyj.base.xxbase.http.call.StringCallBack;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The second request stack (the screens' direct calls; CommonApi goes through TaskManger). Sends
 * with OkHttp: each URL passes through {@link MyApp#rewriteUrl(String)} (the dcyj.server
 * setting), each request carries the session token in the {@code hesytoken} header like the
 * TaskManger requests, and the reply is handed to the {@link StringCallBack} on the main thread,
 * which parses and judges it.
 */
public class OKHttp {

    /**
     * Sent only when the app holds a non-empty token; otherwise the request goes out without it.
     */
    public static final String TOKEN_HEADER = "hesytoken";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Every call shares this client, so connections and dispatcher threads are reused. A call that
     * passes the 15 s connect limit or the 30 s read/write limit ends in onFailure, and so in
     * fail().
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private OKHttp() {
    }

    public static <T> void get(String url, StringCallBack<T> callBack) {
        get(null, url, callBack);
    }

    /** GET with the parameters in the query string. */
    public static <T> void get(Map<String, ?> params, String url, StringCallBack<T> callBack) {
        // A rewritten URL that does not parse is reported through the callback on the main thread
        // instead of being thrown to the caller.
        HttpUrl parsed = HttpUrl.parse(MyApp.rewriteUrl(url));
        if (parsed == null) {
            fail(callBack, new IOException("bad url: " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // Parameters are appended after any query already in the URL, and OkHttp encodes them. A
        // collection repeats the name, so ids=[1,2] gives ids=1&ids=2.
        for (String[] pair : pairs(params)) {
            builder.addQueryParameter(pair[0], pair[1]);
        }
        send(request(builder.build().toString()).get().build(), callBack);
    }

    /** POST as a form. */
    public static <T> void post(Map<String, ?> params, String url, StringCallBack<T> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (String[] pair : pairs(params)) {
            form.add(pair[0], pair[1]);
        }
        post(form.build(), url, callBack);
    }

    /** POST as a form, or multipart/form-data when the params hold files. */
    public static <T> void post(HttpParams params, String url, StringCallBack<T> callBack) {
        // Multipart is used only when files are present. Each text value then becomes its own
        // form-data part, and each file becomes a part with its file name and content type.
        if (params != null && params.hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : params.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper file : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), file.fileName,
                            RequestBody.create(MediaType.parse(file.contentType), file.file));
                }
            }
            post(multipart.build(), url, callBack);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        // With null params the request still goes out as a POST with an empty form body.
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        post(form.build(), url, callBack);
    }

    /** POST a JSON text as the body. */
    public static <T> void post(String json, String url, StringCallBack<T> callBack) {
        // A null JSON text sends an empty body rather than failing.
        post(RequestBody.create(JSON, json == null ? "" : json), url, callBack);
    }

    /**
     * Signed form POST. This project's own scheme: every parameter is sent as with post(Map), plus
     * a {@code sign} parameter = lower-case hex MD5 (UTF-8) of the parameters sorted by name and
     * joined as {@code k1=v1&k2=v2...} (a collection value joins its items the same way, one
     * {@code k=v} per item). The server recomputes it to reject altered requests.
     */
    public static <T> void postMd5(Map<String, ?> params, String url, StringCallBack<T> callBack) {
        List<String[]> pairs = pairs(params);
        FormBody.Builder form = new FormBody.Builder();
        for (String[] pair : pairs) {
            form.add(pair[0], pair[1]);
        }
        // The signature covers exactly the pairs already added to the form. It is added last, so
        // it is not part of its own input.
        form.add("sign", sign(pairs));
        post(form.build(), url, callBack);
    }

    static String sign(List<String[]> pairs) {
        // The TreeMap orders names by String comparison, while each name keeps its values in the
        // order given. For example, b=2, a=1, a=3 signs the text a=1&a=3&b=2. Values go in
        // unencoded, as they are before form encoding.
        TreeMap<String, List<String>> sorted = new TreeMap<>();
        for (String[] pair : pairs) {
            List<String> values = sorted.get(pair[0]);
            if (values == null) {
                values = new ArrayList<>();
                sorted.put(pair[0], values);
            }
            values.add(pair[1]);
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : sorted.entrySet()) {
            for (String value : entry.getValue()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(value);
            }
        }
        return md5(text.toString());
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, hash) reads the digest as unsigned, and %032x pads it with leading
            // zeros. So the result is always 32 hex digits, even when the first byte is below
            // 0x10.
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> void post(RequestBody body, String url, StringCallBack<T> callBack) {
        String target = MyApp.rewriteUrl(url);
        // A null rewrite is checked as an empty string, which does not parse, so it fails like any
        // bad URL.
        if (HttpUrl.parse(target == null ? "" : target) == null) {
            fail(callBack, new IOException("bad url: " + url));
            return;
        }
        send(request(target).post(body).build(), callBack);
    }

    private static Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        MyApp app = MyApp.getInstance();
        // The token is read on every request, so a new login applies to the next call. With no app
        // instance or no token the header is left off.
        String token = app == null ? null : app.getToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header(TOKEN_HEADER, token);
        }
        return builder;
    }

    /** Parameters as name/value pairs in map order; a collection value gives one pair per item. */
    private static List<String[]> pairs(Map<String, ?> params) {
        if (params == null) {
            return Collections.emptyList();
        }
        List<String[]> pairs = new ArrayList<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Entries with a null name or value are dropped from both the request and the
            // signature. A null item inside a collection, however, is sent as the text null.
            if (entry.getKey() == null || value == null) {
                continue;
            }
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    pairs.add(new String[]{entry.getKey(), String.valueOf(item)});
                }
            } else {
                pairs.add(new String[]{entry.getKey(), String.valueOf(value)});
            }
        }
        return pairs;
    }

    private static <T> void send(Request request, final StringCallBack<T> callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                final int code = response.code();
                String text;
                // This runs on an OkHttp worker thread. The body is read in full and closed here,
                // so the main thread only receives a string. Replies outside 2xx are delivered
                // with their status code like any other, leaving the judgement to the callback.
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                } catch (IOException e) {
                    fail(callBack, e);
                    return;
                }
                final String bodyText = text;
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.deliver(code, bodyText, null);
                    }
                });
            }
        });
    }

    private static <T> void fail(final StringCallBack<T> callBack, final IOException e) {
        main().post(new Runnable() {
            @Override
            public void run() {
                callBack.deliver(-1, null, e);
            }
        });
    }

    private static Handler main() {
        // Each post goes to the main looper, so callbacks run on the UI thread in the order they
        // were posted.
        return new Handler(Looper.getMainLooper());
    }
}
