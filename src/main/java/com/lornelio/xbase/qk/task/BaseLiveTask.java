/*
 * Shared result plumbing for the live request tasks: subclasses do the network work in run and
 * report through setResultData, setBackFail or setBackCancel. Each report becomes a what code (0
 * success, 1 failure, 2 cancel) for handelBack. That call is posted through a main-looper Handler
 * when the task was built on the main thread, and made directly on the reporting thread otherwise.
 * handelBack lets the DataLiveProcessor intercept a success, and for tagged requests only the
 * newest submit per tag, checked with isLastRemove, reaches the callback.
 */
package com.lornelio.xbase.qk.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lornelio.xbase.qk.bean.ERR;
import com.lornelio.xbase.qk.impi.RequestInfo;
import com.lornelio.xbase.qk.impi.RequestLiveBack;
import com.lornelio.xbase.qk.model.CommonLiveModel;

import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class BaseLiveTask implements Runnable{

    public BaseLiveTask(CommonLiveModel commonModel, RequestLiveBack back, RequestInfo requestInfo) {
        this.commonModel = commonModel;
        this.back = back;
        this.requestInfo=requestInfo;
        initHandler();
    }

    private CommonLiveModel commonModel;
    private RequestLiveBack back;
    private RequestInfo requestInfo;

    // 仅在主线程创建时使用 Handler 回调到主线程
    private void initHandler() {
        // Off the main thread the handler stays null, and callbacks then run on whichever thread
        // reports, which for the shown tasks is OkHttp's callback thread.
        if (Looper.getMainLooper()!=Looper.myLooper()){
            return;
        }
        // The no-argument Handler constructor binds to the current looper, which was just
        // confirmed to be the main one.
        handler=new DataHandler(this);
    }

    private Handler handler;
    /**
     * Forwards what and obj to the task; obj is cast to String, so only string payloads may be
     * posted.
     */
    static class DataHandler extends Handler {
        protected BaseLiveTask task;

        public DataHandler(BaseLiveTask task) {
            this.task = task;
        }

        @Override
        public void handleMessage(Message msg) {
            if (task!=null){
                task.handelBack(msg.what, (String) msg.obj);
            }

        }
    }

    private void handelBack(int what,String mas){
        if (what == 0) {
            // If onReceive returns true, the processor has consumed the result and the callback is
            // never called.
            if (requestInfo.getDataLiveProcessor()!=null&&requestInfo.getDataLiveProcessor().onReceive(commonModel.getUrl(),back.getData())){
                return;
            }else{
                // Untagged requests always report; a tagged one reports only while isLastRemove
                // says its submit time is still the newest for that tag.
                if (TextUtils.isEmpty(commonModel.getTag())||requestInfo.isLastRemove(commonModel.getTag(),commonModel.getRequestTime())){
                    try{
                        // Passes the value stored earlier by setRequestResult.
                        back.onSuccess();
                    }catch (Exception ex){
                        ex.printStackTrace();
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);

                        ex.printStackTrace(pw);

                        Throwable cause = ex.getCause();
                        while(cause != null) {
                            cause.printStackTrace(pw);
                            cause = cause.getCause();
                        }
                        pw.close();
                        if (requestInfo.getDataLiveProcessor()!=null) {
                            requestInfo.getDataLiveProcessor().onErr(ERR.ERR_DO);
                        }
                    }
                }
            }
        } else if (what == 1) {
            // A data error is also sent to the processor, except for logger upload requests.
            if ((ERR.ERR_DATA.msg).equals(mas)&&!commonModel.isLogUp()) {
                if (requestInfo.getDataLiveProcessor()!=null) {
                    requestInfo.getDataLiveProcessor().onErr(ERR.ERR_DATA);
                }
            }
            if (TextUtils.isEmpty(commonModel.getTag())||requestInfo.isLastRemove(commonModel.getTag(),commonModel.getRequestTime())){
                // Only the message string travels in the Message: the callback gets the kind it
                // names, ERR_NET or ERR_DATA.
                back.onFailed(ERR.ERR_NET.msg.equals(mas) ? ERR.ERR_NET : ERR.ERR_DATA);
            }
        } else if (what == 2) {
            // A cancel is delivered without any tag check.
            back.onCancel();
        }
    }

    public void setResultData(String json){
        // Checked before parsing, so a stale response is dropped silently and no callback fires.
        if (!requestInfo.isLast(commonModel.getTag(),commonModel.getRequestTime())){//非最新请求
            return;
        }
        try {
            // Parsing runs on the calling thread; only delivering the parsed value moves to the
            // handler.
            back.setRequestResult(json);
            if (handler!=null){
                Message mes=new Message();
                mes.what=0;
                handler.sendMessage(mes);
            }else{
                handelBack(0,null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure lands here and is reported as ERR_DATA, as is any exception from a
            // direct handelBack call.
            setBackFail(ERR.ERR_DATA);
        }
    }



    public void setBackFail(ERR err){
        if (handler!=null){
            Message mes=new Message();
            mes.what=1;
            // Only the message string is sent; handelBack maps it back to an ERR.
            mes.obj= err.msg;
            handler.sendMessage(mes);
        }else{
            handelBack(1,err.msg);
        }
    }

    public void setBackCancel(){
        if (handler!=null){
            Message mes=new Message();
            mes.what=2;
            // handelBack ignores this text for a cancel.
            mes.obj= "已取消";
            handler.sendMessage(mes);
        }else{
            handelBack(2,"已取消");
        }
    }

}
