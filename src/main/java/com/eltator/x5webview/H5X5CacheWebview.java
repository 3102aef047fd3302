/*
 * A system WebView with JavaScript and DOM storage on, whose client hands every resource request
 * to the shared WebViewCacheInterceptorInst and reports each finished page except about:blank to
 * the callback from setCallback. The IWebview calls map onto WebView's own loadUrl and destroy,
 * and setVisibility and setBackgroundResource are met by the methods inherited from View.
 */
package com.eltator.x5webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.eltator.gamesdk.webview.inter.IWebview;
import com.eltator.gamesdk.webview.inter.WebViewLoadProcess;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/** The game web view: requests go through the web cache; a finished page but the blank one is reported. */
public class H5X5CacheWebview extends WebView implements IWebview {
    private static final String BLANK = "about:blank";
    private WebViewLoadProcess mCallback;

    public H5X5CacheWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A null response from the interceptor leaves the WebView to fetch the resource
                // itself.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipping about:blank keeps loadBlank from reporting a finished game page; the
                // null check covers pages that finish before setCallback is called.
                if (mCallback != null && !BLANK.equals(url)) mCallback.onLoadFinish();
            }
        });
    }

    @Override
    public void loadwebUrl(String url) { loadUrl(url); }

    @Override
    public void loadBlank() { loadUrl(BLANK); }

    @Override
    public void onDestroy() { destroy(); }

    @Override
    public void setCallback(WebViewLoadProcess callback) { mCallback = callback; }
}
