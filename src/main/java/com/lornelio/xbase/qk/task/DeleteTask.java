/*
 * Sends an HTTP DELETE from a CommonModel with every parameter moved into the URL query. A tagged
 * model waits first and is dropped unless requestInfo.isLast accepts its tag and request time. The
 * call is tracked in requestInfo while in flight; the callback untracks it and reports cancel,
 * network failure or body text through the BaseTask methods.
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
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DeleteTask extends BaseTask{

    public DeleteTask(CommonModel commonModel, RequestBack back, RequestInfo requestInfo) {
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
                // Blocks the thread running this task; an interrupt is only printed and the isLast
                // check still runs.
                Thread.sleep(commonModel.getWaitTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!requestInfo.isLast(commonModel.getTag(),commonModel.getRequestTime())){//非最新请求
                return;
            }
        }
        handleURL();
        Log.i(":delete请求", commonModel.getUrl());
        // Empty body just to satisfy builder.delete; parameters travel in the URL that handleURL
        // built.
        RequestBody body=new FormBody.Builder().build();

        Request.Builder builder = new Request.Builder();
        builder.url(commonModel.getUrl());
        // An empty string stands in for a missing tag id, so the request always carries a tag.
        builder.tag(commonModel.getTagId() != null ? commonModel.getTagId() : "");
        builder.delete(body);
        Set<Map.Entry<String, String>> tempSet = commonModel.getHeaders().entrySet();
        for (Map.Entry<String, String> entry : tempSet) {
            if (entry != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();

        Call call= requestInfo.getClient().newCall(request);
        requestInfo.addCall(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestInfo.removeCall(call);
                // Cancelled calls also arrive in onFailure, so they are split from real network
                // errors here.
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
                    // Any status code reaches setResultData; only a failed body read becomes
                    // ERR_NET.
                    setResultData(response.body().string());
                } catch (IOException e) {
                    setBackFail(ERR.ERR_NET);
                    Log.d("net", "网络异常中断");
                }
            }
        });
    }

    //将参数拼接到 url 上
    public void handleURL(){
        // Throws before any request exists if there are files or a value isPrimitive rejects,
        // since those cannot go into a query string.
        if (commonModel.getParameter_file().size()>0||hasObj()){
            throw new RuntimeException("传输含有对象或文件不能使用Method.GET");
        }else{
            if (commonModel.getParameter_obj().size()>0){
                StringBuilder builder=new StringBuilder(commonModel.getUrl());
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
                // Drops the trailing '&'; with no parameters the URL is left as it was.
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
                // A null value fails inside isPrimitive and counts as an object, so handleURL
                // throws for it.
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
            // Wrapper classes such as Integer hold their primitive class in a static TYPE field;
            // classes without one throw here, which is swallowed and leaves false.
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
