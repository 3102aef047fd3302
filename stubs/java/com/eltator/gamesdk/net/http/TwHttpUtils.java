package com.eltator.gamesdk.net.http;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Stand-in for the game SDK's HTTP client: a form POST off the main thread. */
public class TwHttpUtils {
    private static final TwHttpUtils instance = new TwHttpUtils();
    private String mUrl;
    private final StringBuilder mForm = new StringBuilder();

    public static TwHttpUtils getInstance() { return instance; }
    public TwHttpUtils post() { return new TwHttpUtils(); }
    public TwHttpUtils build() { return this; }

    public TwHttpUtils url(String url) {
        mUrl = url;
        return this;
    }

    public TwHttpUtils addParams(String key, String value) {
        mForm.append(mForm.length() == 0 ? "" : "&").append(Uri.encode(key)).append('=').append(Uri.encode(value));
        return this;
    }

    public void execute() { execute(null); }

    public <T> void execute(final Callback<T> callback) {
        new Thread(() -> {
            int code = -1;
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(mForm.toString().getBytes(StandardCharsets.UTF_8));
                }
                code = connection.getResponseCode();
                body = code == 200 ? new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8)
                        : connection.getResponseMessage();
            } catch (IOException e) {
                body = e.toString();
            }
            Log.i("TwHttpUtils", mUrl + " " + code + " " + body);
            if (callback != null) callback.answer(code, body);
        }).start();
    }
}
