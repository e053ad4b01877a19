/*
 * Converts a raw JSON response string into the subclass's declared result type, stores it, and
 * later hands it to onSuccess(T). setRequestResult must run before the no-argument onSuccess,
 * because that method only passes on the stored field. The target type is read from the concrete
 * subclass's generic superclass, so a callback must be a subclass, anonymous or named, with a
 * concrete type argument.
 */
package com.lornelio.xbase.qk.impi;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.bean.ResponseData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class RequestBack<T> {

    private T data;

    public RequestBack() {
    }

    /**
     * Returns the first type argument of the direct superclass, e.g. ResponseData<User> for new
     * RequestBack<ResponseData<User>>(){}; if the superclass is not parameterized, the raw
     * superclass Type comes back unchanged.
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


    private void changeTo(String data){
        Log.e("请求结果", "--" + data);
        Type type= getClassType(this.getClass());

        try {
            ResponseData nowData = JSON.parseObject(data, ResponseData.class);
            if (nowData.getCode()==201){
                // 201 表示 data 字段为 Base64 编码内容
                String base64 = (String) nowData.getData();
                String encoding = "UTF-8";
                String info = base64Decode(base64, encoding);
                // Here T must itself be parameterized, e.g. ResponseData<User>; its first
                // argument, User, decides whether the decoded text stays a String or is parsed as
                // JSON.
                Type innerType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (innerType == String.class){
                    nowData.setData(info);
                }else {
                    T data1 = JSON.parseObject(info, innerType);
                    nowData.setData(data1);
                }
                // Rewriting the code to 200 makes a decoded 201 reply look the same as a plain one
                // to whoever reads the result.
                nowData.setCode(200);
            }else{
                // Any other code reparses the whole string as T and casts it to ResponseData, so T
                // is expected to be ResponseData or a subtype.
                T data1 = JSON.parseObject(data, type);
                nowData=(ResponseData) data1;
            }

            this.data=(T) nowData;
            if (this.data==null){
                throw new RuntimeException("json解析异常");
            }
        }catch (Exception e){
            // Every failure, including the null check above, is rethrown as one RuntimeException,
            // so callers see a single exception type whatever went wrong.
            Log.e("","json解析出错");
            e.printStackTrace();
            throw new RuntimeException("json解析异常");
        }


    }
    public T getData() {
        return data;
    }

    /**
     * Decodes with Base64.DEFAULT and builds the text in the given charset, using UTF-8 when the
     * charset is null or empty; an unsupported charset name yields an empty string.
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
