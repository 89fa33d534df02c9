package com.dorvetra.pad.moudle.download.service;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Response body that reports download progress while it is read. The counts include the
 * startPoints bytes that an earlier, interrupted download already saved, so a resumed download
 * reports against the size of the whole file:
 * onPreExecute gets startPoints plus the length of this response (0 when the server gives no
 * length) when reading starts, and update gets the bytes held so far after every read, with done
 * true once the body is exhausted.
 */
public class ProgressResponseBody extends ResponseBody {

    /**
     * Progress of one download. onPreExecute and update are called by this body; error and done
     * by ProgressDownloader.
     */
    public interface ProgressListener {
        /**
         * @param contentLength size of the whole file in bytes, or 0 when unknown
         */
        void onPreExecute(long contentLength);

        /**
         * @param totalBytes bytes of the file held so far, the earlier part included
         * @param done       whether the body has been read to its end
         */
        void update(long totalBytes, boolean done);

        /**
         * @param event the failure code of ProgressDownloader (0 rename failed, 2 request failed,
         *              5 read or write failed, 6 no space left)
         */
        void error(int event);

        void done(String url);
    }

    private final ResponseBody responseBody;
    private final ProgressListener progressListener;
    private final long startPoints;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener, long startPoints) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
        this.startPoints = startPoints;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            if (progressListener != null) {
                long length = responseBody.contentLength();
                progressListener.onPreExecute(length < 0 ? 0 : startPoints + length);
            }
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            private long totalBytes = startPoints;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                boolean done = bytesRead == -1;
                if (!done) {
                    totalBytes += bytesRead;
                }
                if (progressListener != null) {
                    progressListener.update(totalBytes, done);
                }
                return bytesRead;
            }
        };
    }
}
