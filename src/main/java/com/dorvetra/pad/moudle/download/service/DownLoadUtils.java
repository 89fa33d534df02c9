/*
 * Maps download URLs and book records to local paths under Constant.DOWNLOAD_PATH by appending the
 * URL path, and checks, deletes or pre-creates those files; every method is a stateless static
 * helper.
 */
package com.dorvetra.pad.moudle.download.service;

import android.net.Uri;

import com.dorvetra.pad.commend.Constant;
import com.dorvetra.pad.moudle.database.table.BookLocal;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DownLoadUtils {
    public static String url2Path(String urlS) {
        Uri uri = Uri.parse(urlS);
        String dir = Constant.DOWNLOAD_PATH + uri.getPath();
        return dir;
    }

    /**
     * Same path as url2Path plus a .tmp suffix, so the temporary file lives in the same directory
     * as the final one.
     */
    static String getTempFile(String url) {
        Uri uri = Uri.parse(url);
        String dir = Constant.DOWNLOAD_PATH + uri.getPath()+".tmp";
        return dir;
    }

    /**
     * A VIDEO (any case) maps to the path of its play URL; every other type gets one directory
     * named after the orid.
     */
    public static String getDownLoadDir(BookLocal task) {
        String dir = "";
        //装载单个文件
        if ("VIDEO".equalsIgnoreCase(task.getResType())) {
            dir = url2Path(task.getPlayUrl());
        } else { //按照每本图书拆包
            dir = Constant.DOWNLOAD_PATH + "/" + task.getOrid();
        }
        return dir;
    }

    /**
     * Checks the path url2Path builds, so it looks for the final file, not the .tmp one.
     */
    public static boolean isCache(String url) {
        File file = new File(Constant.DOWNLOAD_PATH + Uri.parse(url).getPath());
        return file.exists();
    }

    public static void delete(String url) {
        File file = new File(Constant.DOWNLOAD_PATH + Uri.parse(url).getPath());
        if (file.exists()) {
            file.delete();
        }
    }

    public static void createWebCacheDir(Uri uri, File cacheName) {
        List<String> listPath = uri.getPathSegments();
        StringBuilder dir = new StringBuilder(Constant.DOWNLOAD_PATH);
        // Stops before the last segment, which is the file name: for /a/b/c.js only
        // DOWNLOAD_PATH/a/b is made, and the file itself is cacheName, created afterwards.
        for (int i = 0; i < listPath.size() - 1; i++) {
            dir.append(File.separator).append(listPath.get(i));
        }
        File fDir = new File(dir.toString());
        if (!fDir.exists()) {
            fDir.mkdirs();
        }
        try {
            cacheName.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
