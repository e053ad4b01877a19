/*
 * Downloads a URL into a directory, naming the file from the server's Content-Disposition header
 * or, lacking one, the last segment of the URL path. Progress goes to a DownCall whose onComplete
 * receives the saved path. download builds a GET on the rewritten URL and enqueues an ItemCall,
 * the Callback, which streams the body to disk and forwards events to the caller's DownCall. It
 * uses a main-thread Handler when the ItemCall was created on the main thread and calls directly
 * on the worker thread otherwise. Name checks keep the file inside the target directory.
 */
package com.alrovio.dcyj.tools;

import com.alrovio.dcyj.app.MyApp;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Okhttp封装
 */
public class HttpXOkhUtils {
    private static final int DEFAULT_TIMEOUT = 30;
    private OkHttpClient client;
    private static HttpXOkhUtils okhUtils;

    private HttpXOkhUtils() {
        client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    public static HttpXOkhUtils getInstance() {
        if (okhUtils == null) {
            synchronized (HttpXOkhUtils.class) {
                if (okhUtils == null) {
                    okhUtils = new HttpXOkhUtils();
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
        public void onComplete(String path);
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
            // Same thread rule as the single-file downloader: only an ItemCall built on the main
            // thread gets a Handler.
            if(Looper.getMainLooper()==Looper.myLooper()){
                handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what){
                            case 1:downCall.startLoad();
                                break;
                            case 2:downCall.onProgress(msg.arg1,msg.arg2);
                                break;
                            case 3:
                                // Code 3 carries the saved path in obj, since arg1 and arg2 hold
                                // only ints.
                                String path = (String) msg.obj ;
                                downCall.onComplete(path);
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
        public void onComplete(String path) {
            if(handler!=null){
                Message message = new Message();
                message.what = 3 ;
                message.obj = path;
                handler.sendMessage(message);
            }else {
                this.downCall.onComplete(path);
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
            onFail();
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {

            if (response != null) {
                try {
                    if (!response.isSuccessful()) {
                        onFail();
                        return;
                    }
                    // 从响应头提取文件名
                    String fileName = getFileNameFromResponse(response);
                    // These throws are caught below, so the caller's DownCall still gets onFail.
                    if(fileName==null||fileName.isEmpty()){
                        throw new IOException("没有获取到文件名");
                    }
                    // The name comes from the server and is URL-decoded, so a value like a%2Fb
                    // becomes a/b; rejecting separators keeps new File(filePath, fileName)
                    // directly inside filePath.
                    if(!isPlainFileName(fileName)){
                        throw new IOException("文件名无效");
                    }
                    LogUtils.e(fileName);
                    // filePath is used as a directory here, unlike HttpOkhUtils, where it is the
                    // target file.
                    File file = new File(filePath,fileName);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    long contentLength = response.body().contentLength();
                    InputStream inputStream = response.body().byteStream();
                    // Opened before the inner try, so if the constructor throws, the outer catch
                    // reports onFail and the outer finally closes the response.
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        byte[] data = new byte[2048];
                        int len = 0;
                        long progressTemp = 0;
                        while (-1 != (len = inputStream.read(data))) {
                            fileOutputStream.write(data, 0, len);
                            fileOutputStream.flush();
                            if (contentLength > 0) {
                                progressTemp += len;
                                // Same formula as the single-file downloader: long percent, then
                                // the length in KiB; an unknown length (-1) sends no progress.
                                onProgress((int) (100 * progressTemp / contentLength), (int) contentLength / 1024);
                            }

                        }
                    } finally {
                        fileOutputStream.close();
                    }
                    inputStream.close();

                    // Joined with a literal slash; for example filePath /data/dl and name a.pdf
                    // give /data/dl/a.pdf.
                    onComplete(filePath+"/"+fileName);
                } catch (IOException e) {
                    onFail();
                } finally {
                    // Closing the response releases the body and connection on every exit,
                    // including the early return for a non-2xx status.
                    response.close();
                }
            }

        }


    }
    // 文件名只能是单个名称，不能包含目录
    private static boolean isPlainFileName(String fileName) {
        // Checks both slash kinds, the platform separator and NUL, plus the two dot names, so the
        // result names exactly one entry in one directory.
        return !fileName.equals(".")
                && !fileName.equals("..")
                && fileName.indexOf('/') < 0
                && fileName.indexOf('\\') < 0
                && fileName.indexOf(File.separatorChar) < 0
                && fileName.indexOf('\0') < 0;
    }
    // 解析Content-Disposition头以获取文件名
    private String getFileNameFromResponse(Response response) {
        String contentDisposition = response.header("Content-Disposition");
        if (contentDisposition != null) {
            // Three alternatives: filename*=UTF-8''value (group 1, running to the end of the
            // header), quoted filename="value" (group 2), and bare filename=value up to ; or the
            // end (group 3); find() returns the leftmost match.
            Pattern pattern = Pattern.compile("filename\\*=UTF-8''(.+)|filename=\"(.+?)\"|filename=(.+?)($|;)");
            Matcher matcher = pattern.matcher(contentDisposition);
            if (matcher.find()) {
                // Picks whichever group matched; for example attachment; filename="a+b.pdf" yields
                // a+b.pdf, which decoding then turns into "a b.pdf".
                String filename = matcher.group(1) != null ? matcher.group(1) : matcher.group(matcher.group(2) != null ? 2 : 3);
                // 处理URL编码
                try {
                    return URLDecoder.decode(filename, "UTF-8");
                } catch (IOException e) {
                    // An unsupported-encoding error only logs and falls through to the URL-path
                    // fallback below.
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    // 不是合法的URL编码时按原样使用
                    return filename;
                }
            }
        }
        // 如果头中没有文件名，尝试从URL中获取
        String url = response.request().url().encodedPath();
        // Uses the still-encoded path, so %20 stays literal; a path ending in / yields an empty
        // name, which onResponse turns into onFail.
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
