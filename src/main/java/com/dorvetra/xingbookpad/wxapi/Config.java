/*
 * Holds the WeChat app ID that WXEntryActivity passes to the SDK when it creates and registers its
 * API.
 */
package com.dorvetra.xingbookpad.wxapi;

/**
 * 微信开发平台应用ID
 *
 **/
public class Config {
    public static String APP_ID_WX = "YOUR_WX_APP_ID";
}
