package ren.yale.android.cachewebviewlib;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/** Stand-in for the web cache library's shared interceptor; nothing is cached before init. */
public class WebViewCacheInterceptorInst {
    private static final WebViewCacheInterceptorInst instance = new WebViewCacheInterceptorInst();
    private WebViewCacheInterceptor mInterceptor;

    public static WebViewCacheInterceptorInst getInstance() { return instance; }

    public void init(WebViewCacheInterceptor.Builder builder) { mInterceptor = new WebViewCacheInterceptor(builder); }

    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        return mInterceptor == null ? null : mInterceptor.interceptRequest(request);
    }
}
