/*
 * Picks one of three bodies from the model: multipart whenever files are present, JSON when the
 * content type is json, otherwise a URL-encoded form. A tagged model first sleeps its wait time
 * and sends only if requestInfo.isLast still accepts it. File uploads go through requestInfo's
 * upload client, everything else through the normal client.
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
 * Sends one POST built from commonModel and reports the outcome through the BaseTask
 * callbacks.
 */
public class PostTask extends BaseTask {
    private CommonModel commonModel;
    private RequestInfo requestInfo;

    public PostTask(CommonModel commonModel, RequestBack backListener, RequestInfo requestInfo) {
        super(commonModel, backListener, requestInfo);
        this.requestInfo = requestInfo;
        this.commonModel = commonModel;
    }

    @Override
    public void run() {
        if (commonModel.getTag() != null && !"".equals(commonModel.getTag())) {
            try {
                // The sleep blocks the thread running the task; an interrupt is printed and the
                // isLast check still follows.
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

        Request request;

        // The body is built here from the current model, its kind chosen by getRequestBody, and an
        // empty tag stands in for a missing tag id.
        Request.Builder builder = new Request.Builder()
                .url(commonModel.getUrl())
                .method("POST", getRequestBody())
                .tag(commonModel.getTagId() != null ? commonModel.getTagId() : "");


        Iterator<Map.Entry<String, String>> it = commonModel.getHeaders().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (entry != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        request = builder.build();
        // hasFile is checked again to route multipart uploads to getUpFileClient, matching the
        // body choice in getRequestBody.
        Call call = hasFile() ? requestInfo.getUpFileClient().newCall(request) : requestInfo.getClient().newCall(request);

        requestInfo.addCall(call);

        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                requestInfo.removeCall(call);
                // isCanceled separates a cancelled call, which also reaches onFailure, from a real
                // network error.
                if (call.isCanceled()) {
                    setBackCancel();
                } else {
                    setBackFail(ERR.ERR_NET);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                requestInfo.removeCall(call);
                Log.d("net", "获取数据成功了");
                Log.d("net", "response.code()==" + response.code());
                try {
                    // Any status code counts as a response here; only an IOException while reading
                    // the body maps to ERR_NET.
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
            // Files win over the content type, so a json model with files still goes out as
            // multipart.
            return getMultipartBody();
        } else {
            if (commonModel.getContentType() == CommonModel.ContentType.json) {
                return getJsonBody();
            } else {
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
                // Values become text by concatenation, so a null value is sent as the text null
                // and 3 as '3'.
                builder.add(entry.getKey(), entry.getValue() + "");
            }
        }

        return builder.build();
    }

    /*获取json模式body数据*/
    public RequestBody getJsonBody() {
        String json;
        if (commonModel.getContent() != null) {
            // Explicit content takes priority; the parameter map is only serialised when content
            // is null.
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
                // Primitive wrappers and Strings become plain text fields; anything else, such as
                // a List [1,2], is sent as a part named by its key, with filename jsondata, type
                // application/json and body [1,2].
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
            // Wrappers like Long expose their primitive class through a static TYPE field; missing
            // fields and null values throw, are swallowed, and leave isBase false.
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

    private boolean hasFile() {
        // The same test picks both multipart in getRequestBody and the upload client in run.
        return commonModel.getParameter_file().size() > 0;
    }


}
