/*
 * Sends live-stream HTTP requests on background threads and tracks them, so that stale responses
 * can be detected and in-flight calls cancelled. init builds the single instance that getInstance
 * returns, and getInstance throws until init has run. request hands the model to the data
 * processor and records the model's tag with its request time. It then starts a new thread running
 * the task for the HTTP method, giving the task this object, which offers the client builders,
 * call registration and the latest-request checks. Tag times are guarded by this, and the call
 * list by callLock.
 */
package com.lornelio.xbase.qk;

import com.lornelio.xbase.qk.impi.DataLiveProcessor;
import com.lornelio.xbase.qk.impi.DataProcessor;
import com.lornelio.xbase.qk.impi.ISSLManage;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.lornelio.xbase.qk.impi.RequestLiveManger;
import com.lornelio.xbase.qk.model.CommonLiveModel;
import com.lornelio.xbase.qk.task.DeleteLiveTask;
import com.lornelio.xbase.qk.task.GetLiveTask;
import com.lornelio.xbase.qk.task.PostLiveTask;
import com.lornelio.xbase.qk.task.PutLiveTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class TaskLiveManger implements RequestInfo,RequestLiveManger {
    /**
     * Set only by init; calling init again replaces it, while code already holding the old
     * instance keeps using that one.
     */
    private static RequestLiveManger instance;
    /**
     * Used only as the monitor for calls; as an interned string literal it is the same object as
     * the lock in TaskManger, so both managers' call bookkeeping waits on one monitor.
     */
    private String callLock = "9527001209";
    private DataLiveProcessor dataProcessor;
    private CookieJar cookieJar;
    private ISSLManage sslManage;

    /**
     * Maps each tag to the request time of the newest request sent with it; a later request with
     * the same tag overwrites the earlier time.
     */
    private HashMap<String,Long> requestTags = new HashMap<>();
    /**
     * Holds the calls registered through addCall; it is guarded by callLock rather than this.
     */
    private List<Call> calls = new ArrayList<>();

    private TaskLiveManger(DataLiveProcessor dataProcessor, CookieJar cookieJar, ISSLManage sslManage) {
        this.dataProcessor = dataProcessor;
        this.cookieJar = cookieJar;
        this.sslManage = sslManage;
    }

    public static void init(CookieJar cookieJar, DataLiveProcessor dataProcessor, ISSLManage sslManage) {
        instance = new TaskLiveManger(dataProcessor, cookieJar, sslManage);
    }

    public static RequestLiveManger getInstance() {
        if(instance == null){
            throw new RuntimeException("TaskManger未初始化话,请初始化后在使用");
        }
        return instance;
    }

    /**
     * 发送请求
     */
    @Override
    public void request(CommonLiveModel requestModel, RequestLiveBack requestBack) {
        // Runs on the caller's thread, before the tag is recorded and before the task thread
        // starts.
        if(dataProcessor != null) {
            dataProcessor.sendProcess(requestModel);
        }
        if(requestModel.getTag() != null) {
            // Uses the same monitor as the synchronized isLast and isLastRemove, so this write
            // cannot interleave with their read-and-remove.
            synchronized (this) {
                requestTags.put(requestModel.getTag(),requestModel.getRequestTime());
            }
        }
        // Each request gets its own new thread with no pooling; a method outside these four starts
        // nothing and requestBack is never called.
        if(requestModel.getMethod() == CommonLiveModel.Method.GET) {
            new Thread(new GetLiveTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonLiveModel.Method.POST) {
            new Thread(new PostLiveTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonLiveModel.Method.DELETE) {
            new Thread(new DeleteLiveTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonLiveModel.Method.PUT) {
            new Thread(new PutLiveTask(requestModel,requestBack,this)).start();
        }
    }

    @Override
    public DataLiveProcessor getDataLiveProcessor() {
        return dataProcessor;
    }

    /**
     * 获取通用的OKhttpClient
     */
    @Override
    public synchronized OkHttpClient getClient() {
        // A new client is built on every call, so each returned client has its own default
        // connection pool and dispatcher.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(70, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(70, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(15, TimeUnit.SECONDS);//设置写的超时时间
        // Without sslManage, OkHttp's default TLS and hostname verification apply.
        if(sslManage != null) {
            builder.sslSocketFactory(sslManage.getSSLSocketFactory());
            builder.hostnameVerifier(sslManage.getHostnameVerifier());
        }
        if(cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        return builder.build();
    }

    /**
     * 获取上传文件使用的OKhttpClient
     */
    @Override
    public synchronized OkHttpClient getUpFileClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same as getClient except the write timeout is 360 s instead of 15 s, leaving time to
        // send large bodies.
        builder.readTimeout(70, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(70, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(360, TimeUnit.SECONDS);//设置写的超时时间
        if(sslManage != null) {
            builder.sslSocketFactory(sslManage.getSSLSocketFactory());
            builder.hostnameVerifier(sslManage.getHostnameVerifier());
        }
        if(cookieJar != null) {
            builder.cookieJar(cookieJar);
        }
        return builder.build();
    }

    /**
     * 检查请求是否是最后那条
     *
     * @param tag         标识
     * @param requestTime 需要比较的请求时间
     */
    @Override
    public synchronized boolean isLast(String tag, long requestTime) {
        // A null or empty tag is not tracked, so such a request always counts as the latest.
        // Example: tag "list" sent at time 100 and then at 200 leaves 200 in the map, so
        // isLast("list", 100) is false and isLast("list", 200) is true; a tag never recorded gives
        // false.
        boolean ret = true;
        //tag不为空则使用tag检测
        if (tag != null && !tag.equals("")) {
            Long last = requestTags.get(tag);
            ret = last != null && last.longValue() == requestTime;
        }
        return ret;
    }

    /**
     * 检查请求是否是最后那条 并且 在检查是否是最后那条后 移除这条的标识
     *
     * @param tag         需要检测的请求tag
     * @param requestTime 需要检测的请求时间
     */
    @Override
    public synchronized boolean isLastRemove(String tag, long requestTime) {
        // A match also deletes the tag, so a second check with the same time returns false and
        // finished tags do not pile up in the map; a stale time leaves the newer entry in place.
        boolean ret = true;
        //tag不为空则使用tag检测
        if (tag != null && !tag.equals("")) {
            Long last = requestTags.get(tag);
            if(last != null && last.longValue() == requestTime) {
                ret = true;
                requestTags.remove(tag);
            }else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * 添加请求
     */
    @Override
    public void addCall(okhttp3.Call call) {
        synchronized (callLock) {
            calls.add(call);
        }
    }

    /**
     * 移除请求
     */
    @Override
    public void removeCall(Call call) {
        synchronized (callLock) {
            calls.remove(call);
        }
    }

    /**
     * 根据标签取消请求
     */
    @Override
    public void cancelCall(String tag) {
        // Compares each call's Request tag with equals, so the argument must equal the object that
        // was set as the tag. Cancelled calls stay in the list until removeCall is invoked.
        okhttp3.Call call;
        synchronized (callLock) {
            for (int i = 0; i < calls.size(); i++) {
                call = calls.get(i);
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * 取消所有请求
     */
    @Override
    public void cancelAllCall() {
        // Only cancels; the list is not cleared here.
        synchronized (callLock) {
            for (int i = 0; i < calls.size(); i++) {
                calls.get(i).cancel();
            }
        }
    }

    /**
     * 直播请求管理器没有普通数据处理器
     */
    @Override
    public DataProcessor getDataProcessor() {
        // Always null here, because only the live processor is held.
        return null;
    }
}
