package com.eltator.x5webview;

/** Progress of the web engine set-up started by X5Manager.init. */
public interface X5InitListener {
    void onInitStart();
    void onInitSuccess();
    void onInitFail();
    void onX5CoreInstalled();
}
