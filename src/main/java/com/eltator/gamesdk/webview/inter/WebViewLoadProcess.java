package com.eltator.gamesdk.webview.inter;

/** Told when a game page has finished loading. */
public interface WebViewLoadProcess {
    void onLoadFinish();
}
