/*
 * Configures the shared web-view resource interceptor once, with its cache stored in a "gameCache"
 * folder under the app's external files directory, normal cache mode, and 20-second connect and
 * read timeouts.
 */
package com.eltator.gamesdk.webview.cache;

import android.content.Context;
import android.util.Log;

import java.io.File;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class WebViewCacheUtils {

    public static void init(Context context){
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(context);
        // The size works out as 1024 * 1024 * 1000 = 1,048,576,000 bytes, about 1000 MiB, which
        // still fits in an int.
        builder.setCachePath(new File(context.getExternalFilesDir(null), "gameCache"))
                .setCacheSize(1024 * 1024 * 1000)
                .setCacheType(CacheType.NORMAL)
                .setConnectTimeoutSecond(20)
                .setReadTimeoutSecond(20);
        // The chained setters above only fill the builder; the settings take effect once it is
        // handed to the process-wide interceptor instance here.
        WebViewCacheInterceptorInst.getInstance().init(builder);
        Log.i("eltator","WebViewCacheInterceptorInst初始化完成");
    }

}
