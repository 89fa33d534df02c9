package com.dorvetra.pad.utils;

import android.content.Context;

import com.dorvetra.pad.commend.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps server answers as serialized objects, one file per name in the app's cache directory, so
 * a page can show the last answer before the network replies.
 */
public class CacheServerResponse {

    /**
     * Writes the object to the cache file of that name, replacing the old one.
     *
     * @return true when the whole object was written
     */
    public static boolean saveObject(Context context, String fileName, Serializable object) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getCacheFile(context, fileName)));
            out.writeObject(object);
            out.flush();
            return true;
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
        }
    }

    /**
     * @return the cached object, or null when there is no cache file or it cannot be read
     */
    public static Object readObject(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A cache fails when its file is missing or was written more than Constant.CACHE_EXPIRE_TIME
     * (7 days) ago.
     *
     * @return true when the cache must not be used
     */
    public static boolean isCacheDataFailure(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        if (!file.exists()) {
            return true;
        }
        return System.currentTimeMillis() - file.lastModified() > Constant.CACHE_EXPIRE_TIME;
    }

    public static void deleteObject(Context context, String fileName) {
        File file = getCacheFile(context, fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    private static File getCacheFile(Context context, String fileName) {
        return new File(context.getCacheDir(), fileName);
    }
}
