/*
 * getInstance returns one helper that is created lazily. createApi builds interface
 * implementations on a shared Retrofit, which is made on the first createApi call. Every request
 * passes first through AddCookiesInterceptor, which writes the saved cookies into a Cookie header,
 * and then through ReceivedCookiesInterceptor, in the order they were added. Connect, read and
 * write each time out after 15 seconds.
 */
package com.dorvetra.pad.moudle.net.http;

import com.just.StorageUtils;
import com.dorvetra.pad.XPadApplication;
import com.dorvetra.pad.moudle.net.interceptor.ReceivedCookiesInterceptor;
import com.dorvetra.pad.utils.UrlUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：一个 Retrofit（Gson 解析、RxJava 回调），基础地址取 UrlUtils.getAppUrl()。
 * 服务器下发的会话 Cookie 由 ReceivedCookiesInterceptor 保存在 "dorvetraCookie"，每个请求再带回。
 */
public class RxHttpUtils {

    private static final int TIMEOUT_SECONDS = 15;

    private static RxHttpUtils instance;

    private Retrofit retrofit;

    private RxHttpUtils() {
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot create two helpers.
     */
    public static synchronized RxHttpUtils getInstance() {
        if (instance == null) {
            instance = new RxHttpUtils();
        }
        return instance;
    }

    /**
     * 创建接口服务
     */
    public <T> T createApi(Class<T> cls) {
        return getRetrofit().create(cls);
    }

    /**
     * Built on first use, so the base URL is the one configured at that time.
     */
    private synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new AddCookiesInterceptor())
                    .addInterceptor(new ReceivedCookiesInterceptor(XPadApplication.getInstance()))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(UrlUtils.getAppUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Sends the saved cookies back. They are stored as whole Set-Cookie values joined by "@"; only
     * each one's name=value part goes into the Cookie header.
     */
    private static class AddCookiesInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String saved = StorageUtils.getConfig4String(XPadApplication.getInstance(), "dorvetraCookie");
            // A missing or empty saved value leaves the request unchanged.
            if (saved != null && !saved.isEmpty()) {
                StringBuilder cookieHeader = new StringBuilder();
                // For example, the saved text "a=1; Path=/@b=2; HttpOnly" yields the header "a=1;
                // b=2". Attributes after each first ';' are dropped and blank pieces are skipped.
                for (String setCookie : saved.split("@")) {
                    int end = setCookie.indexOf(';');
                    String pair = (end >= 0 ? setCookie.substring(0, end) : setCookie).trim();
                    if (!pair.isEmpty()) {
                        if (cookieHeader.length() > 0) {
                            cookieHeader.append("; ");
                        }
                        cookieHeader.append(pair);
                    }
                }
                // Set only when at least one pair remained, so a saved value made only of
                // separators sends no empty Cookie header.
                if (cookieHeader.length() > 0) {
                    // header replaces any Cookie header the request already had; it does not add a
                    // second one.
                    request = request.newBuilder().header("Cookie", cookieHeader.toString()).build();
                }
            }
            return chain.proceed(request);
        }
    }
}
