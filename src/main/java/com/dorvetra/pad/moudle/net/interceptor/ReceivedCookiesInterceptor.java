/*
 * OkHttp interceptor that lets the request proceed and then inspects the response's Set-Cookie
 * headers. When any header contains XBSESSIONID, all distinct headers are joined with @ and
 * persisted through StorageUtils under the key dorvetraCookie. The response is returned unchanged
 * either way.
 */
package com.dorvetra.pad.moudle.net.interceptor;

import android.content.Context;

import com.just.StorageUtils;

import java.io.IOException;
import java.util.HashSet;

import okhttp3.Interceptor;
import okhttp3.Response;

public class ReceivedCookiesInterceptor implements Interceptor {
    public static final String TAG=ReceivedCookiesInterceptor.class.getSimpleName();
    private Context context;

    public ReceivedCookiesInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            // The HashSet drops duplicate header strings, so the stored order need not match the
            // order the server sent.
            HashSet<String> cookies = new HashSet<>();
            boolean saveCookies=false;

            for (String header : originalResponse.headers("Set-Cookie")) {
               cookies.add(header);

                if (header.contains("XBSESSIONID")){
                    saveCookies=true;
                }
            }
            if (saveCookies){
                StringBuffer saveCookieStrng=new StringBuffer();
                for (String i:cookies){
                    saveCookieStrng.append(i).append("@");
                }
                // Removes the trailing @. The buffer cannot be empty here because saveCookies
                // implies at least one header; for example, the headers a and b give "a@b".
                saveCookieStrng.deleteCharAt(saveCookieStrng.length()-1);
                StorageUtils.saveConfig4String(context, "dorvetraCookie", saveCookieStrng.toString());
            }
        }
        return originalResponse;
    }
}
