/*
 * Downloads one URL to a given file path with OkHttp and reports progress to a DownCall. download
 * rewrites the URL via MyApp.rewriteUrl and enqueues an ItemCall, which is both the OkHttp
 * Callback and a DownCall wrapper. Its startLoad, onProgress, onComplete and onFail forward to the
 * caller's DownCall, through a main-thread Handler when the ItemCall was built on the main thread,
 * or directly on the OkHttp worker thread otherwise. A successful response is streamed to disk in
 * 2 KiB chunks with percentage progress.
 */
package com.alrovio.dcyj.tools;

import com.alrovio.dcyj.app.MyApp;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp封装
 */
public class HttpOkhUtils {
    /**
     * Read timeout in seconds; connect and write timeouts keep OkHttp's defaults.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    private OkHttpClient client;
    private static HttpOkhUtils okhUtils;

    private HttpOkhUtils() {
        client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Lazily creates the shared instance, so all downloads share one client with its connection
     * pool and dispatcher.
     */
    public static HttpOkhUtils getInstance() {
        if (okhUtils == null) {
            synchronized (HttpOkhUtils.class) {
                if (okhUtils == null) {
                    okhUtils = new HttpOkhUtils();
                }
            }
        }
        return okhUtils;
    }


    public void download(String url,String filePath,DownCall downCall) {
        Request request = new Request.Builder().url(MyApp.rewriteUrl(url)).get().build();
        client.newCall(request).enqueue(new ItemCall(filePath,downCall));
    }

    public interface DownCall{
        public void startLoad();
        public void onProgress(final int progress, final int maxProgress);
        public void onComplete();
        public void onFail();
    }

    class ItemCall implements  DownCall, Callback{

        private String filePath ;
        private DownCall downCall  ;
        public ItemCall(String filePath,DownCall downCall){
            this.filePath = filePath ;
            this.downCall = downCall ;
            init();
        }
        public Handler handler;
        private void init(){
            // The Handler is created only when the ItemCall is built on the main thread; built
            // elsewhere, handler stays null and each event runs synchronously on OkHttp's callback
            // thread.
            if(Looper.getMainLooper()==Looper.myLooper()){
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Message codes: 1 start, 2 progress with arg1 percent and arg2 size in
                        // KiB, 3 complete, 4 fail.
                        switch (msg.what){
                            case 1:downCall.startLoad();
                                break;
                            case 2:downCall.onProgress(msg.arg1,msg.arg2);
                                break;
                            case 3:downCall.onComplete();
                                break;
                            case 4:downCall.onFail();
                                break;
                        }

                    }
                };
            }
        }

        @Override
        public void startLoad() {
            if(handler!=null){
                handler.sendEmptyMessage(1);
            }else {
                this.downCall.startLoad();
            }
        }

        @Override
        public void onProgress(int progress, int maxProgress) {
            if(handler!=null){
                Message message = new Message();
                message.what = 2 ;
                message.arg1 = progress ;
                message.arg2 = maxProgress ;
                handler.sendMessage(message);
            }else {
                this.downCall.onProgress(progress, maxProgress);
            }
        }

        @Override
        public void onComplete() {
            if(handler!=null){
                handler.sendEmptyMessage(3);
            }else {
                this.downCall.onComplete();
            }
        }

        @Override
        public void onFail() {
            if(handler!=null){
                handler.sendEmptyMessage(4);
            }else {
                this.downCall.onFail();
            }
        }


        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            // Only transport failures arrive here. HTTP error statuses reach onResponse, which
            // reports them as a failure too.
            onFail();
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            File file = new File(filePath);
            // Creates missing parent directories before anything else, so this also runs when the
            // response turns out to be an error.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (response != null) {
                if (!response.isSuccessful()) {
                    onFail();
                    return;
                }
                startLoad();
                // contentLength is -1 when the server sends no length; then no progress events are
                // sent, only start and complete.
                long contentLength = response.body().contentLength();
                InputStream inputStream = response.body().byteStream();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);

                    byte[] data = new byte[2048];
                    int len = 0;
                    long progressTemp = 0;
                    while (-1 != (len = inputStream.read(data))) {
                        fileOutputStream.write(data, 0, len);
                        fileOutputStream.flush();
                        if (contentLength > 0) {
                            progressTemp += len;
                            // The percent is computed in long arithmetic before the cast; for
                            // example 1,024,000 of 2,048,000 bytes read gives 50, with a max of
                            // 2000 (KiB).
                            onProgress((int) (100 * progressTemp / contentLength), (int) contentLength / 1024);
                        }

                    }
                    // Closed inside the try so a failing close counts as a write error: the file
                    // is deleted and onFail sent.
                    fileOutputStream.close();
                } catch (IOException e) {
                    // Removes the partial file so a truncated download is not left at filePath.
                    file.delete();
                    onFail();
                    return;
                } finally {
                    // A second close after the one above does no harm; it covers exits through an
                    // exception before that close ran.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                // Reached only after the stream was fully copied and closed; the early returns
                // skip it.
                onComplete();
            }

        }
    }
}
