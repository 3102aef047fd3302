package com.eltator.gamesdk.net.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Stand-in for the game SDK's HTTP callback: the JSON reply parsed into T, or an error; on the main thread. */
public abstract class Callback<T> {
    private final Class<T> mClass;

    public Callback(Class<T> clazz) { mClass = clazz; }

    protected abstract void onNext(T bean);

    protected abstract void onError(int error, String msg);

    /** Called off the main thread with the HTTP status (-1 when none came) and the reply. */
    void answer(int code, String body) {
        Runnable answer;
        try {
            T bean = code == 200 ? new Gson().fromJson(body, mClass) : null;
            answer = bean != null ? () -> onNext(bean) : () -> onError(code, body);
        } catch (JsonParseException e) {
            answer = () -> onError(code, e.getMessage());
        }
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
