/*
 * Sends an HTTP GET from a CommonModel after flattening its parameters into the URL query,
 * refusing files and non-simple values. A tagged request is delayed by its wait time and abandoned
 * unless requestInfo.isLast still accepts it. requestInfo holds the call while in flight; each
 * callback removes it and then reports through the BaseTask methods.
 */
package com.lornelio.xbase.qk.task;

import android.util.Log;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.qk.model.CommonModel;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class GetTask  extends BaseTask{

    public GetTask(CommonModel commonModel, RequestBack back, RequestInfo requestInfo) {
        super(commonModel, back, requestInfo);
        this.commonModel = commonModel;
        this.requestInfo=requestInfo;
    }

    private CommonModel commonModel;
    private RequestInfo requestInfo;

    @Override
    public void run() {
        if (commonModel.getTag()!=null&&!"".equals(commonModel.getTag())){
            try {
                // Sleeps on the caller's thread; after an interrupt the method still goes on to
                // the isLast check.
                Thread.sleep(commonModel.getWaitTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!requestInfo.isLast(commonModel.getTag(),commonModel.getRequestTime())){//非最新请求
                return;
            }
        }
        // Must run before the URL is read for logging and the builder, since it rewrites
        // commonModel's URL.
        handleURL();
        Log.i(":GET请求", commonModel.getUrl());

        Request.Builder builder = new Request.Builder();
        builder.url(commonModel.getUrl());
        // Falls back to an empty tag when no tag id is set.
        builder.tag(commonModel.getTagId()!=null?commonModel.getTagId():"");
        Set<Map.Entry<String, String>> tempSet = commonModel.getHeaders().entrySet();
        for (Map.Entry<String, String> entry : tempSet) {
            if (entry != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();

        Call call= requestInfo.getClient().newCall(request);
        // Tracked before enqueue; onFailure and onResponse both remove it before reporting.
        requestInfo.addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestInfo.removeCall(call);
                // A cancelled call lands in onFailure, so isCanceled picks setBackCancel over
                // ERR_NET.
                if (call.isCanceled()) {
                    Log.e("aaaa", "用户取消了这次请求" + call.request().url());
                    setBackCancel();
                }else
                setBackFail(ERR.ERR_NET);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requestInfo.removeCall(call);
                Log.d("net", "获取数据成功了");
                Log.d("net", "response.code()==" + response.code());
                try {
                    // Error status codes are not filtered; the whole body text goes to
                    // setResultData and only a read failure maps to ERR_NET.
                    setResultData(response.body().string());
                } catch (IOException e) {
                    setBackFail(ERR.ERR_NET);
                    Log.d("net", "网络异常中断");
                }
            }
        });
    }

    //处理 get请求
    public void handleURL(){
        // Throws a RuntimeException when files exist or any value is not a primitive wrapper or
        // String.
        if (commonModel.getParameter_file().size()>0||hasObj()){
            throw new RuntimeException("传输含有对象或文件不能使用Method.GET");
        }else{
            if (commonModel.getParameter_obj().size()>0){
                StringBuilder builder=new StringBuilder(commonModel.getUrl());
                // Picks the joiner: no '?' adds '?', an existing query adds '&' unless the URL
                // already ends in '?' or '&'.
                if (!builder.toString().contains("?")){
                    builder.append("?");
                }else if (!builder.toString().endsWith("?")&&!builder.toString().endsWith("&")){
                    builder.append("&");
                }
                Set<Map.Entry<String, Object>> json = commonModel.getParameter_obj().entrySet();
                for (Map.Entry<String, Object> entry:json){
                    if (entry!=null){
                        String key=entry.getKey();
                        Object value = entry.getValue();
                        builder.append(URLEncoder.encode(key));
                        builder.append("=");
                        builder.append(URLEncoder.encode(""+value));
                        builder.append("&");
                    }
                }
                // Cuts the last '&'; an empty parameter map skips all of this and leaves the URL
                // alone.
                commonModel.setUrl(builder.substring(0,builder.length()-1));
            }
        }
    }

    private boolean hasObj() {
        if (commonModel.getParameter_file().size()>0){
            return true;
        }
        Set<Map.Entry<String, Object>> json = commonModel.getParameter_obj().entrySet();
        for (Map.Entry<String, Object> entry:json){
            if (entry!=null){
                if (!isPrimitive(entry.getValue())){
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isPrimitive(Object object){
        boolean is=false;
        try{
            // Integer.TYPE is int.class, so wrappers pass; a type with no TYPE field throws, the
            // catch swallows it, and a null value ends up false as well.
            Class clazz= (Class) object.getClass().getField("TYPE").get(null);
            is=clazz.isPrimitive();
        }catch (Exception e){

        }
        if(is)return true;
        //判断是否String
        if (object instanceof String){
            return true;
        }
        return false;
    }


}
