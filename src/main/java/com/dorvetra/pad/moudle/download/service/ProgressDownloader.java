/*
 * Fetches one URL with OkHttp, asking for bytes from a start offset, writes the body into the temp
 * file at that offset, and then renames the file to its final path. A network interceptor wraps
 * each response body in ProgressResponseBody, so reads report progress to the listener. Results go
 * to listener.error or listener.done. The client is built for each instance with its offset, so
 * one instance serves one download: construct, download, then clear. pause cancels the live call
 * and sets isPause, so the socket error that follows is not reported as a failure.
 */
package com.dorvetra.pad.moudle.download.service;

import com.dorvetra.pad.commend.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.SocketException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressDownloader {
    public static final String TAG="ProgressDownloader";
    public static ProgressDownloader progressDownloader;
    private String url;
    private File destination;
    private ProgressResponseBody.ProgressListener progressListener;
    private OkHttpClient client;
    private Call call;
    public ProgressDownloader(String url, File destination, long startPoints,ProgressResponseBody.ProgressListener listener ) {
        this.url=url;
        this.destination = destination;
        this.progressListener=listener;
        client = getProgressClient(startPoints);
    }

    public void clear(){
        // call is set only in download, so clear must come after download.
        call.cancel();
        client=null;
        call=null;
        destination = null;
    }

    public static ProgressDownloader getInstance(){
        return progressDownloader;
    }
    private Call newCall(long startPoints) {
        // "bytes=N-" asks for everything from offset N onward; for example, offset 4096 sends
        // "bytes=4096-".
        Request request = new Request.Builder().header("RANGE", "bytes=" + startPoints + "-")
                .addHeader("User-Agent", Constant.PID)
                .url(url).build();
        return client.newCall(request);
    }

    private OkHttpClient getProgressClient(final long startPoints) {
        Interceptor interceptor=new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // As a network interceptor, it wraps the body that call.execute hands back, so the
                // reads inside save drive the progress callbacks.
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), progressListener,startPoints)).build();
            }
        };
        return new OkHttpClient.Builder().addNetworkInterceptor(interceptor).build();

    }

    public   boolean download(long startsPoint) {
        boolean result = true;
        call = newCall(startsPoint);
        try {
            Response response = call.execute();
            if(response.code()==200 || response.code()==206) {
                // A 206 means the server honored the range, so writing starts at the offset. A 200
                // sends the whole body, which is written from 0. The method returns true for
                // either code, and failures inside save reach the caller only through the
                // listener.
                save(response, response.code()==206 ? startsPoint : 0);
            } else {
                response.close();
                progressListener.error(TaskState.TASK_ERROR_NET_CONNECTION);
                result = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            progressListener.error(TaskState.TASK_ERROR_NET_CONNECTION);
            result = false;
        }
        return result ;
    }
    private boolean isPause=false;

    public void pause(){
        isPause = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void save(Response response, long startsPoint) {
        ResponseBody body = response.body();
        InputStream in = body.byteStream();
        RandomAccessFile randomAccessFile  = null;
        try {
            // "rwd" mode writes content to storage synchronously, and the seek places the new
            // bytes after the part already downloaded.
            randomAccessFile = new RandomAccessFile(destination, "rwd");
            randomAccessFile.seek(startsPoint);
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                randomAccessFile.write(buffer, 0, len);
            }
            randomAccessFile.close();
            randomAccessFile  = null;
            File cacheFile = new File(DownLoadUtils.url2Path(url));
            // After the rename, DownloadTask treats the file at the final path as complete.
            if ( ! destination.renameTo(cacheFile)) {
                progressListener.error(TaskState.TASK_ERROR_UNKNOWN);
            } else {
                progressListener.done(url);
            }
        } catch (SocketException e) {
            if(e.getMessage() != null && e.getMessage().startsWith("No space left on device") ) {
                progressListener.error(TaskState.TASK_ERROR_MEDIA_NOSPACE);
            } else if(!isPause){
                progressListener.error(TaskState.TASK_ERROR_NET_IO);
            }
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            if(e.getMessage() != null && e.getMessage().startsWith("No space left on device") ) {
                progressListener.error(TaskState.TASK_ERROR_MEDIA_NOSPACE);
            } else {
                progressListener.error(TaskState.TASK_ERROR_NET_IO);
            }
            e.printStackTrace();
        } catch (IOException e) {
            if(e.getMessage() != null && e.getMessage().startsWith("No space left on device") ) {
                progressListener.error(TaskState.TASK_ERROR_MEDIA_NOSPACE);
            } else if(!isPause){
                progressListener.error(TaskState.TASK_ERROR_NET_IO);
            }
            e.printStackTrace();
        } finally {
            // A close failure is also reported as a network IO error, even after done or an
            // earlier error has been reported.
            try {
                if ( randomAccessFile != null) {
                    randomAccessFile.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
                progressListener.error(TaskState.TASK_ERROR_NET_IO);
            }

        }
     }
}
