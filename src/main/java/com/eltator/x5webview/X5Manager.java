package com.eltator.x5webview;

import android.app.Activity;
import android.webkit.WebView;

/** Sets up the web engine. X5 can't be had: init succeeds when a system WebView can be created. */
public class X5Manager {
    private static final X5Manager defaultInstance = new X5Manager();
    private Activity mActivity;

    public static X5Manager getdefault() { return defaultInstance; }

    public X5Manager createBuilder(Activity activity) {
        mActivity = activity;
        return this;
    }

    public X5Manager build() { return this; }

    public void init(X5InitListener listener) {
        listener.onInitStart();
        try {
            new WebView(mActivity).destroy();
        } catch (RuntimeException e) {
            listener.onInitFail();
            return;
        }
        listener.onInitSuccess();
    }
}
