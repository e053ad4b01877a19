/*
 * Callback for the live task path. setRequestResult turns the raw body into T and stores it, and
 * the no-argument onSuccess later hands that stored value to onSuccess(T). T comes from the
 * subclass's generic superclass, so String results are kept as raw text while any other type is
 * parsed with fastjson.
 */
package com.lornelio.xbase.qk.impi;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lornelio.xbase.qk.bean.ERR;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RequestLiveBack<T> {

    private T data;

    public RequestLiveBack() {
    }

    /**
     * Yields the first type argument of the direct superclass, e.g. String for new
     * RequestLiveBack<String>(){}.
     */
    private Type getClassType(Class<?> clazz) {//通过反射获取泛型类
        Type superType = clazz.getGenericSuperclass();
        Type type = superType;
        if (superType instanceof ParameterizedType) {
            //ParameterizedType类是反射包中的接口.通过ParameterizedType中的getActualTypeArguments()方法
            //可以获取运行时类型参数。返回Type类数组
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return type;
    }


public abstract void onStart();


public abstract void onFailed(ERR err);


 public abstract void onSuccess(T data);


 public void onCancel(){};


    public final void onSuccess() {
        onSuccess(data);
    }


    public final void setRequestResult(String data) {
        changeTo(data);
    }


    private void changeTo(String data) {
        Log.e("请求结果", "--" + data);
        Type type = getClassType(this.getClass());
        try {
            // Both String checks keep the body unparsed; the second compares the class name of the
            // Type object itself, not of T.
            if (type == String.class) {
                this.data = (T) data;
            } else if (type.getClass().getName().contains("String")) {
                this.data = (T) data;
            } else {
                // A body that parses to null, such as the literal null, is treated as a failure
                // just like malformed JSON.
                this.data = JSON.parseObject(data, type);
                if (this.data == null) {
                    throw new RuntimeException("json解析异常");
                }
            }

        } catch (Exception e) {
            // BaseLiveTask.setResultData catches this RuntimeException and reports it as ERR_DATA.
            Log.e("", "json解析出错");
            e.printStackTrace();
            throw new RuntimeException("json解析异常");
        }


    }
    public T getData() {
        return data;
    }

    /**
     * Uses Base64.DEFAULT and defaults the charset to UTF-8; an unsupported charset gives an empty
     * string.
     */
    public static String base64Decode(String string, String encoding) {
        if(TextUtils.isEmpty(encoding)) encoding="UTF-8";
        byte[] bytes = Base64.decode(string, android.util.Base64.DEFAULT);
        try {
            return new String(bytes,encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return "";
    }
}
