/*
 * Page events a web view owner receives: load start, finish, progress, load error and title, each
 * passed the WebViewFactory that raised it.
 */
package com.dorvetra.pad.moudle.web.base;

import android.graphics.Bitmap;

public interface WebViewHandler {
	
    void onPageStarted(WebViewFactory webViewFactory, String url, Bitmap favicon);

    void onPageFinished(WebViewFactory webViewFactory, String url);

    void onProgressChanged(WebViewFactory webViewFactory, int newProgress);

    void onReceivedError(WebViewFactory webViewFactory, int errorCode, String description, String failingUrl);
    
    void onReceivedTitle(WebViewFactory webViewFactory, String title);

}
