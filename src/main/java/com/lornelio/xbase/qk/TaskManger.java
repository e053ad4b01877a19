/*
 * Sends ordinary HTTP requests on background threads, built on CommonModel, RequestBack and
 * DataProcessor, and keeps track of them. A single instance is created by init, and getInstance
 * refuses to hand it out before that. Each request is first passed to the processor and has its
 * tag and request time recorded. The matching GET, POST, DELETE or PUT task then runs on a fresh
 * thread with this manager as its RequestInfo. Through that manager a task can build OkHttp
 * clients, register or drop its Call, and test whether it is still the newest request for its tag.
 */
package com.lornelio.xbase.qk;

import com.lornelio.xbase.qk.impi.DataLiveProcessor;
import com.lornelio.xbase.qk.impi.DataProcessor;
import com.lornelio.xbase.qk.impi.ISSLManage;
import com.lornelio.xbase.qk.impi.RequestBack;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lornelio.xbase.qk.impi.RequestManger;
import com.lornelio.xbase.qk.model.CommonModel;
import com.lornelio.xbase.qk.task.DeleteTask;
import com.lornelio.xbase.qk.task.GetTask;
import com.lornelio.xbase.qk.task.PostTask;
import com.lornelio.xbase.qk.task.PutTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public class TaskManger implements RequestInfo,RequestManger {
    /**
     * Replaced on each init; earlier holders keep the previous object.
     */
    private static RequestManger instance;
    /**
     * Only a monitor for calls; this interned literal is the same object as TaskLiveManger's lock,
     * so call bookkeeping in both managers shares one monitor.
     */
    private String callLock = "9527001209";
    private DataProcessor dataProcessor;
    private CookieJar cookieJar;
    private ISSLManage sslManage;

    /**
     * Newest request time per tag, written by request and read by the latest-request checks under
     * the lock on this.
     */
    private HashMap<String,Long> requestTags = new HashMap<>();
    /**
     * Registered calls, read and written only while holding callLock.
     */
    private List<Call> calls = new ArrayList<>();

    private TaskManger(DataProcessor dataProcessor, CookieJar cookieJar, ISSLManage sslManage) {
        this.dataProcessor = dataProcessor;
        this.cookieJar = cookieJar;
        this.sslManage = sslManage;
    }

    /**
     * 初始化
     *
     * @param cookieJar   存储cookie接口
     * @param dataProcessor 自定义处理请求响应数据接口
     * @param sslManage     ssl（https）校验
     */
    public static void init(CookieJar cookieJar, DataProcessor dataProcessor, ISSLManage sslManage) {
        instance = new TaskManger(dataProcessor, cookieJar, sslManage);
    }

    /**
     * 获取实例
     *
     * @return 返回Http请求管理器对象
     */
    public static RequestManger getInstance() {
        if(instance == null){
            throw new RuntimeException("TaskManger未初始化话,请初始化后在使用");
        }
        return instance;
    }


    /**
     * 发送请求
     */
    @Override
    public void request(CommonModel requestModel, RequestBack requestBack) {
        // The processor sees the model synchronously, before tagging and before any task thread
        // exists.
        if(dataProcessor != null) {
            dataProcessor.sendProcess(requestModel);
        }
        if(requestModel.getTag() != null) {
            // Shares the instance monitor with isLast and isLastRemove, so updates cannot
            // interleave with their check-and-remove.
            synchronized (this) {
                requestTags.put(requestModel.getTag(),requestModel.getRequestTime());
            }
        }
        // A new unpooled thread per request; a method other than these four results in no task and
        // no callback.
        if(requestModel.getMethod() == CommonModel.Method.GET) {
            new Thread(new GetTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonModel.Method.POST) {
            new Thread(new PostTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonModel.Method.DELETE) {
            new Thread(new DeleteTask(requestModel,requestBack,this)).start();
        }else if(requestModel.getMethod() == CommonModel.Method.PUT) {
            new Thread(new PutTask(requestModel,requestBack,this)).start();
        }
    }

    @Override
    public DataProcessor getDataProcessor() {
        return dataProcessor;
    }

    /**
     * 获取通用的OKhttpClient
     */
    @Override
    public synchronized OkHttpClient getClient() {
        // Built fresh on each call, so returned clients share only the ssl and cookie objects, not
        // pools or dispatchers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Allows 70 s each for connecting and reading, and 15 s for writing.
        builder.readTimeout(70, TimeUnit.SECONDS)//设置读取超时时间
                .connectTimeout(70, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(15, TimeUnit.SECONDS);//设置写的超时时间
        // With no sslManage, OkHttp's own TLS setup is used.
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
        // The 360 s write timeout is the only difference from getClient.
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
        // Untagged (null or empty) requests always report true. Example: tag "a" sent at 5 and
        // again at 9 stores 9, so a response for 5 gets false and one for 9 gets true.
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
        // A match removes the tag, so repeating the check with the same time yields false; a
        // mismatch keeps the newer entry.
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
        // Only registered calls can later be found by cancelCall or cancelAllCall.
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
        okhttp3.Call call;
        // Tags are compared with equals against each call's Request tag; cancelled calls remain
        // listed until removeCall.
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
        // Cancels every registered call but leaves them in the list.
        synchronized (callLock) {
            for (int i = 0; i < calls.size(); i++) {
                calls.get(i).cancel();
            }
        }
    }

    /**
     * 普通请求管理器没有直播数据处理器
     */
    @Override
    public DataLiveProcessor getDataLiveProcessor() {
        // Always null here, since only the ordinary processor is held.
        return null;
    }
}
