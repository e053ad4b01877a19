package com.alrovio.dcyj.base.xxbase.http.call;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alrovio.dcyj.base.xxbase.http.bean.HttpRoot;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lornelio.xbase.qk.TaskManger;
import com.lornelio.xbase.qk.impi.DataProcessor;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of the OKHttp stack. T is read from the anonymous subclass's type argument (e.g.
 * {@code new StringCallBack<HttpRoot<Foo>>(ctx){...}}) and the reply body is parsed into it with
 * Gson.
 * <p>
 * Success is decided here once for all callers: an HTTP error status, a network failure, a body
 * that does not parse, or an {@link HttpRoot} whose {@code code} is not 200 go to
 * {@link #onError(Response)} with an exception carrying the server's message (or a fitting
 * one); everything else goes to {@link #onSuccess(Response)}. {@link #onFinish()} follows
 * either. All three run on the main thread. Nothing is delivered to a callback whose context is
 * an activity that has been destroyed in the meantime.
 */
public abstract class StringCallBack<T> {

    public static final String MSG_NETWORK = "网络错误,请检查网络是否通畅";
    public static final String MSG_PARSE = "数据解析错误";

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(String.class, new LenientStringAdapter())
            .create();

    private final Context context;

    public StringCallBack(Context context) {
        this.context = context;
    }

    public abstract void onSuccess(Response<T> response);

    /** Default: logs the failure. Callers that show it override this (and may call super). */
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        Log.w("StringCallBack", "request failed (" + response.code() + "): " + (e == null ? null : e.getMessage()));
    }

    public void onFinish() {
    }

    /**
     * Called by OKHttp on the main thread with the HTTP status (-1 when no reply came), the
     * body text, and the transport failure if any.
     */
    public final void deliver(int httpCode, String bodyText, IOException failure) {
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        Response<T> response = judge(httpCode, bodyText, failure);
        // The app's processor sees each answer as on the other stack (e.g. a missing session opens login).
        if (response.body() != null && TaskManger.getInstance() instanceof RequestInfo) {
            DataProcessor processor = ((RequestInfo) TaskManger.getInstance()).getDataProcessor();
            if (processor != null) processor.onReceive(null, response.body());
        }
        try {
            if (response.getException() == null) {
                onSuccess(response);
            } else {
                onError(response);
            }
        } finally {
            onFinish();
        }
    }

    private Response<T> judge(int httpCode, String bodyText, IOException failure) {
        if (failure != null) {
            return Response.error(null, -1, new Exception(MSG_NETWORK, failure));
        }
        if (httpCode < 200 || httpCode >= 300) {
            String message = serverMessage(bodyText);
            return Response.error(null, httpCode, new Exception(
                    TextUtils.isEmpty(message) ? "服务器错误(" + httpCode + ")" : message));
        }
        T body;
        try {
            body = parse(bodyText);
        } catch (RuntimeException e) {
            Log.w("StringCallBack", "unparsable reply: " + bodyText, e);
            return Response.error(null, httpCode, new Exception(MSG_PARSE, e));
        }
        if (body == null) {
            return Response.error(null, httpCode, new Exception(MSG_PARSE));
        }
        if (body instanceof HttpRoot && ((HttpRoot<?>) body).code != 200) {
            HttpRoot<?> root = (HttpRoot<?>) body;
            String message = TextUtils.isEmpty(root.message) ? "请求失败(" + root.code + ")" : root.message;
            return Response.error(body, httpCode, new Exception(message));
        }
        return Response.success(body, httpCode);
    }

    @SuppressWarnings("unchecked")
    private T parse(String bodyText) {
        Type type = resultType();
        if (type == String.class) {
            return (T) bodyText;
        }
        return GSON.fromJson(bodyText, type);
    }

    private Type resultType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        // A callback declared without a type argument reads the bare envelope.
        return new TypeToken<HttpRoot<Object>>() {
        }.getType();
    }

    private static String serverMessage(String bodyText) {
        if (TextUtils.isEmpty(bodyText)) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(bodyText);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                if (object.has("message") && object.get("message").isJsonPrimitive()) {
                    return object.get("message").getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON: no message to show
        }
        return null;
    }

    /**
     * String fields accept any JSON value: an object or array arrives as its JSON text (some
     * replies carry e.g. {"token":...} where the caller reads a String and parses it itself).
     */
    private static final class LenientStringAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return JsonParser.parseReader(in).toString();
            }
            if (token == JsonToken.BOOLEAN) {
                return String.valueOf(in.nextBoolean());
            }
            return in.nextString();
        }
    }
}
