/*
 * Builds a PUT from the model whose body is multipart when files exist, JSON for the json content
 * type and a URL-encoded form otherwise. Tagged models are held back by their wait time and
 * skipped unless requestInfo.isLast still accepts them. Uploads use requestInfo's upload client,
 * other requests its normal client, and the call stays registered in requestInfo until one of the
 * callbacks removes it.
 */
package com.lornelio.xbase.qk.task;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.qk.model.CommonModel;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one PUT built from commonModel and reports the outcome through the BaseTask callbacks.
 */
public class PutTask extends BaseTask {
    private CommonModel commonModel;
    private RequestInfo requestInfo;



    public PutTask(CommonModel commonModel, RequestBack backListener,RequestInfo requestInfo) {
        super(commonModel,backListener,requestInfo);
        this.requestInfo = requestInfo;
        this.commonModel = commonModel;
    }

    @Override
    public void run() {
        // Only a non-empty tag enables the delay and the latest-request check; an interrupted
        // sleep still proceeds to the check.
        if (commonModel.getTag() != null && !"".equals(commonModel.getTag())) {
            try {
                Thread.sleep(commonModel.getWaitTime());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //判断是否存在新的请求
            if (!requestInfo.isLast(commonModel.getTag(), commonModel.getRequestTime())) {
                return;
            }
        }
        Log.i(commonModel.getUrl(), "POST请求数据:" + commonModel.getParameter_obj().toString());

        // The PUT body comes from getRequestBody at this point; a missing tag id becomes an empty
        // tag.
        Request.Builder builder = new Request.Builder()
                .url(commonModel.getUrl())
                .put(getRequestBody())
                .tag(commonModel.getTagId() != null ? commonModel.getTagId() : "");


        Iterator<Map.Entry<String, String>> it = commonModel.getHeaders().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        // Same hasFile test as getRequestBody, so multipart bodies always use the upload client.
        Call call = hasFile() ? requestInfo.getUpFileClient().newCall(request) : requestInfo.getClient().newCall(request);

        requestInfo.addCall(call);

        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                requestInfo.removeCall(call);
                // Cancellation is reported through onFailure too; isCanceled sends it to
                // setBackCancel instead of ERR_NET.
                if(call.isCanceled()){
                    setBackCancel();
                }else{
                    setBackFail(ERR.ERR_NET);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requestInfo.removeCall(call);
                Log.d("net", "获取数据成功了");
                Log.d("net", "response.code()==" + response.code());
                try {
                    // Status codes are not checked; the full body text goes on, and only a read
                    // error becomes ERR_NET.
                    setResultData(response.body().string());
                } catch (IOException e) {
                    setBackFail(ERR.ERR_NET);
                    Log.d("net", "网络异常中断");
                }
            }
        });


    }

    public RequestBody getRequestBody() {
        if (hasFile()) {
            return getMultipartBody();
        }  else{
            // Reached only without files; e.g. content type json with no files gives a JSON body,
            // anything else a form.
            if (commonModel.getContentType() == CommonModel.ContentType.json) {
                return getJsonBody();
            }else{
                return getFormBody();
            }
        }
    }

    /*从键值对body从获取数据*/
    public FormBody getFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        Iterator<Map.Entry<String, Object>> it = commonModel.getParameter_obj().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();

            if (entry != null) {
                // Concatenation turns each value into text, so true becomes 'true' and null
                // becomes 'null'.
                builder.add(entry.getKey(), entry.getValue() + "");
            }
        }

        return builder.build();
    }

    /*获取json模式body数据*/
    public RequestBody getJsonBody() {
        String json;
        // A set content object replaces the parameter map as the JSON payload.
        if (commonModel.getContent() != null) {
            json = JSON.toJSONString(commonModel.getContent());
        } else {
            json = JSON.toJSONString(commonModel.getParameter_obj());
        }
        return RequestBody.create(MediaType.parse("application/json"), json);
    }

    public MultipartBody getMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);


        Iterator<Map.Entry<String, Object>> it = commonModel.getParameter_obj().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();

            if (entry != null) {
                String key = entry.getKey();
                Object obj = entry.getValue();
                // isPrimitive picks plain text fields for wrappers and Strings; other values such
                // as a Map {a:1} are serialised to {"a":1} and sent as an application/json part
                // with the filename jsondata.
                if (isPrimitive(obj)) {
                    builder.addFormDataPart(key, obj + "");
                } else {
                    String json = JSON.toJSONString(obj);
                    builder.addFormDataPart(key, "jsondata", RequestBody.create(MediaType.parse("application/json"), json));
                }
            }
        }

        Iterator<Map.Entry<String, File>> iterator = commonModel.getParameter_file().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, File> entry = iterator.next();
            if (entry != null) {
                String key = entry.getKey();
                File file = entry.getValue();
                RequestBody body = RequestBody.create(MediaType.parse("file/*"), file);
                builder.addFormDataPart(key, file.getName(), body);
            }
        }


        return builder.build();
    }


    private boolean isPrimitive(Object obj) {
        boolean isBase = false;
        try {
            // A static TYPE field holds the primitive class on wrappers like Double; types without
            // one, or a null obj, throw, and the swallowed exception leaves isBase false.
            isBase = ((Class) obj.getClass().getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {

        }

        if (isBase) {
            return true;
        }

        if (obj instanceof String) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True as soon as the file map has any entry, whatever the parameter values are.
     */
    private boolean hasFile() {
        return commonModel.getParameter_file().size() > 0;
    }


}
