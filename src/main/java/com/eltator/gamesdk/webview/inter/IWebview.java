package com.eltator.gamesdk.webview.inter;

/** The game web view as the game activity drives it. */
public interface IWebview {
    void loadwebUrl(String url);
    void loadBlank();
    void onDestroy();
    void setCallback(WebViewLoadProcess callback);
    void setVisibility(int visibility);
    void setBackgroundResource(int resid);
}
