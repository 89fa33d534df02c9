/*
 * Holds app-wide constants: durations in milliseconds, storage paths under a root chosen by
 * XbUtils.getRootDirectory, and server and web URL prefixes. Two URL fields are reassigned once at
 * class load from an optional properties file on external storage. They fall back to built-in
 * defaults when the file or key is absent. Because ROOT_DIRECTORY calls into XbUtils, first
 * touching this class also fixes and persists the storage root.
 */
package com.dorvetra.pad.commend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class Constant {

    public static final String Tag = "XPAD";
    public static final String SERVER_URL_PREFIX = "https://xbly.dorvetra.com/";
    /**
     * Seven days in milliseconds: 1000 × 3600 × 24 × 7 = 604,800,000, computed in int arithmetic
     * and still below Integer.MAX_VALUE.
     */
    public static final long CACHE_EXPIRE_TIME = 1000* 3600 * 24 * 7;
    public static final long LIIMIT_PADDING = 1000* 60 * 30;

    public static final String TEMP_FILE_SUFFIX=".tmp";

    private final static String ROOT_DIRECTORY = XbUtils.getRootDirectory() + File.separator + "dorvetraPad" + File.separator;

    public static String CACHE_PATH = ROOT_DIRECTORY + "cache";
    public final static String DOWNLOAD_PATH = ROOT_DIRECTORY + "download";
    /**
     * Starts empty but is replaced by the static block below, which runs after this initializer
     * because static initializers execute in textual order.
     */
    public static String SERVER_URL_TEST_PREFIX="";
    public static String WEB_URL = "https://xbly.dorvetra.com/static/";

    public static String MEDAL_SHARE_URL = "https://xbly.dorvetra.com/static/app/medal-share/index.html";

    public static String PID = "shouji";

    public static String MEDAK_URL="https://go.dorvetra.com/WEg";

    public static int PAGE_SIZE = 36;

    private static Properties configProperties = null;
    static {
        try {
            readConfiginfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void readConfiginfo() {
        // The Properties object is created before the existence check, so a missing file leaves it
        // empty and both lookups below return their defaults.
        if (configProperties == null) {
            FileInputStream inputStream = null;
            try {
                File myFile = new File("/sdcard/eduu");
                configProperties = new Properties();
                if (myFile.exists()) {
                    inputStream = new FileInputStream(myFile);
                    configProperties.load(inputStream);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SERVER_URL_TEST_PREFIX = configProperties.getProperty("SERVER_URL_TEST", "https://xbly.dorvetra.com/");
        WEB_URL = configProperties.getProperty("WEB_URL", "https://xbly.dorvetra.com/static/");
    }


}
