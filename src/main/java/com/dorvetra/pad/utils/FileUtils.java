package com.dorvetra.pad.utils;

import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.cache.VideoCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads and cache cleanup.
 */
public class FileUtils {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Downloads url into the file at path. The download only counts when the server answered 200
     * and, where it sent a Content-Length, exactly that many bytes were written.
     */
    public static boolean url2File(String url, String path) {
        return download(url, path, true);
    }

    /**
     * Like url2File, but any 200 answer read to its end counts, without comparing its length.
     */
    public static boolean url2FileNoVerifier(String url, String path) {
        return download(url, path, false);
    }

    /**
     * Frees storage by deleting every file cached for the books (the web resources under
     * VideoCacheManager.DORVETRA_DIR). The directory itself stays.
     */
    public static void deleteBookCache() {
        File[] files = new File(VideoCacheManager.DORVETRA_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static boolean download(String url, String path, boolean verifyLength) {
        Request request = new Request.Builder().url(url).addHeader("User-Agent", Constant.PID).build();
        Response response = null;
        OutputStream out = null;
        try {
            response = client.newCall(request).execute();
            if (response.code() != 200) {
                return false;
            }
            ResponseBody body = response.body();
            InputStream in = body.byteStream();
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            long written = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                written += len;
            }
            out.flush();
            return !verifyLength || body.contentLength() == -1 || body.contentLength() == written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }
}
