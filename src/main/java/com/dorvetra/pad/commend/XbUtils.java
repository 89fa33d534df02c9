/*
 * Static helpers for storage, locale names, input checks and channel lookup. getRootDirectory
 * picks where app data lives, using getSDcardAvailableStorage and isSDCardAvailable, and persists
 * that choice so later calls and Constant's paths stay stable. Each regex check compiles its
 * pattern per call and tests the whole string.
 */
package com.dorvetra.pad.commend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/// 工具类
public final class XbUtils {

    /**
     * Matches 11-digit numbers made of one of the listed three-digit prefixes plus exactly eight
     * digits: "13800000000" matches, "13000000000" does not.
     */
    public final static String PATTERN_CMCMOBILENUM = "^(134|135|136|137|138|139|147|150|151|152|157|158|159|178|182|183|184|186|187|188)[0-9]{8}$";


    @SuppressLint("NewApi")
    public static long getSDcardAvailableStorage() {
        // Stays -1 when external storage is not mounted, so a caller comparing against a positive
        // threshold treats that as too little space.
        long freeSpaceAailable = -1;
        if (isSDCardAvailable()) {
            File fSDcard = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(fSDcard.getPath());
            if (Build.VERSION.SDK_INT >= 18) {
                freeSpaceAailable = statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
            } else {
                // The int block size is cast to long before multiplying so the byte count does not
                // overflow int on large volumes.
                freeSpaceAailable = (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
            }
        }
        return freeSpaceAailable; // 单位Byte
    }

    public static String getRootDirectory() {
        // A stored value wins, so the directory chosen on first run is reused even if free space
        // or storage state changes later.
        String root = StorageUtils.getConfig4String(XPadApplication.getInstance(), "ROOT_DIRECTORY", null);
        if (root == null) {
            // External storage is chosen only with more than 200 MiB (209,715,200 bytes) free and
            // a device below Lollipop; otherwise the app-private files directory is used.
            if (XbUtils.getSDcardAvailableStorage() > 1024 * 1024 * 200
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
            ) {
                root = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else {
                root = XPadApplication.getInstance().getFilesDir().getAbsolutePath();
            }
            StorageUtils.saveConfig4String(XPadApplication.getInstance(), "ROOT_DIRECTORY", root);

        }
        return root;
    }

    public static String getLanguage(String language) {
        if (language == null)
            return "";
        StringBuffer buf = new StringBuffer();
        if (language.contains(",")) {
            // Each comma-separated code becomes a Locale whose display name, in the default
            // locale, is comma-joined: "zh_CN,en" under English yields "Chinese (China),English".
            String[] _temp = language.split(",");
            for (String str : _temp) {
                Locale _locale;
                if (str.contains("_")) {
                    // Reassigning _temp does not disturb the loop, which already iterates over the
                    // original array.
                    _temp = str.split("_");
                    _locale = new Locale(_temp[0], _temp[1]);
                } else {
                    _locale = new Locale(str);
                }
                if (buf.length() == 0) {
                    buf.append(_locale.getDisplayName());
                } else {
                    buf.append(",").append(_locale.getDisplayName());
                }
            }
        } else {
            Locale _locale;
            if (language.contains("_")) {
                String[] _temp = language.split("_");
                _locale = new Locale(_temp[0], _temp[1]);
            } else {
                _locale = new Locale(language);
            }
            buf.append(_locale.getDisplayName());
        }
        return buf.toString();
    }


    /**
     * 判断手机SDcard是否可用。
     *
     */
    public static boolean isSDCardAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 手机号验证
     *
     * @param mobiles
     * @return verify flag
     */
    public static boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("^1[3578]\\d{9}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isChinaMobileNO(String str) {
        Pattern p = Pattern.compile(PATTERN_CMCMOBILENUM);//正则表达式
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isRightUName(String uname) {
        Pattern p = Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,20}$");
        Matcher m = p.matcher(uname);
        return m.matches();
    }


    public static boolean isEmail(String uemail) {
        // Only requires an "@" after the first character: "a@" passes, "@a" and "abc" do not.
        if (uemail.indexOf("@") > 0) {
            return true;
        }
        return false;
    }

    // 获取渠道号
    public static String getChannel(Context context) {
        String channelID = "0";
        AssetManager asset = context.getAssets();
        String[] filename = null;
        String tempstr;
        try {
            // list给出的是相对路径
            filename = asset.list("channel");
            for (int i = 0; i < filename.length; i++) {
                tempstr = filename[i];
                // A name like "cid_1024" splits into an empty prefix and "1024", giving the
                // channel; the first such asset wins, and "0" is returned when none matches or
                // listing fails.
                String[] idsplit = tempstr.split("cid_");
                if (idsplit.length == 2) {
                    channelID = idsplit[1];
                    break;
                }

            }
        } catch (IOException e) {
            Log.e("XbUtils", e.getMessage());
        }

        return channelID;
    }


    public static boolean isCardId(String str) {
        Pattern p = Pattern.compile("^\\d{16}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }
}
