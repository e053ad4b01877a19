/*
 * Mutable description of one HTTP request (URL, method, body type, parameters, files, headers and
 * an optional tag) that submits itself to TaskLiveManger's shared instance. submit stamps
 * requestTime just before handing off. Tasks compare that time against the tag so that a request
 * superseded by a newer one with the same tag is abandoned.
 */
package com.lornelio.xbase.qk.model;

import com.lornelio.xbase.qk.TaskLiveManger;
import com.lornelio.xbase.qk.impi.NetLiveApi;
import com.lornelio.xbase.qk.impi.RequestLiveBack;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;

public class CommonLiveModel implements Serializable, NetLiveApi {


    /**
     * When this is null or empty, tasks skip the wait and the newest-request check in run, and
     * handelBack skips isLastRemove.
     */
    private String tag;

    /**
     * Sent as the OkHttp request tag; tasks use an empty string when this is null.
     */
    private String tagId;

    /**
     * Milliseconds that a tagged task sleeps before its newest-request check; it is only set
     * together with the tag.
     */
    private long waitTime;

    private String url="";

    private Method method=Method.POST;

    private ContentType  contentType=ContentType.json;

    /**
     * When true, BaseLiveTask does not forward ERR_DATA to the data processor.
     */
    public boolean isLogUp=false;//是否是上传Logger请求

    /**
     * GET and DELETE tasks turn these into query parameters and throw if any value is neither a
     * boxed primitive nor a String.
     */
    private HashMap<String, Object> parameter_obj =new HashMap<>();
    private HashMap<String, File> parameter_file = new HashMap<>();
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Set only by submit, so it stays 0 until the model is submitted.
     */
    private long requestTime;
    private Object content;


    public enum Method {
        GET, POST,DELETE,PUT
    }

    public enum ContentType {
        json, form
    }


    /***
     * @param tag 任务标识值
     * @param wit 等待多少毫秒之后执行  大于0有效
     */

    public void setTag(String tag,long wit) {
        this.tag=tag;
        waitTime=wit;
    }

    public String getTag() {
        return tag;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public Method getMethod() {
        return method;
    }

    public void setMethod(Method method) {
        this.method = method;
    }

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public boolean isLogUp() {
        return isLogUp;
    }

    public void setLogUp(boolean logUp) {
        isLogUp = logUp;
    }

    /**
     * Overload resolution sends a File argument to parameter_file, and GET and DELETE tasks throw
     * when that map is not empty.
     */
    public void put(String key, File file) {
        this.parameter_file.put(key, file);
    }

    public void put(String key, Object object) {
        this.parameter_obj.put(key, object);
    }


    public void putHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    /**
     * Returns the field itself rather than a copy, so callers and tasks share one map.
     */
    public HashMap<String, Object> getParameter_obj() {
        return parameter_obj;
    }

    public HashMap<String, File> getParameter_file() {
        return parameter_file;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void submit(RequestLiveBack requestBack) {
        // Stamped before dispatch, so from this moment the request counts as the newest for its
        // tag.
        requestTime = System.currentTimeMillis();
        TaskLiveManger.getInstance().request(CommonLiveModel.this, requestBack);
    }
}
