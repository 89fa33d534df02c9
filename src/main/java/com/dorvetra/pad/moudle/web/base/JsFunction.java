/*
 * Contract for the calls a web page can make to the native side; BaseJsFunction implements every
 * method, and callback arguments carry JS function names for replies.
 */
package com.dorvetra.pad.moudle.web.base;

public interface JsFunction {
   void login(String backFunction);

   void refresh();

   void shareByClient(String msg);
   void shareByClient(String msg,String callback);

   boolean checkLoginState();

   String getHeadParams();

   void setScreen(String orientation);

   void openUrlByClient(String url);

   void getUserInfo(String callback);

   void pay(String xordeInfo,String callback);

   void chooseImage(String msg);

   void confirm(String params);

   void setWebViewTransParent();

   void openPopupDialog(String param,  String callback);

   void saveImageToLocal(String  imgurl,String callback);

   void saveImageToAlbum(String  imgurl,String callback);

}
