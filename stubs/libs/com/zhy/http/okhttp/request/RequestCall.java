// Stand-in for okhttputils' RequestCall (com.zhy.http.okhttp): runs the request, answers on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private long connTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall connTimeOut(long millis) {
        connTimeOut = millis;
        return this;
    }

    /**
     * A null callback gets no default here, unlike okhttputils, which puts an empty one in its
     * place. In this stub the null is only reached once a reply or failure arrives.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = connTimeOut > 0
                ? OkHttpUtils.CLIENT.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build()
                : OkHttpUtils.CLIENT;
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        error(call, new IOException("request failed , response's code is : " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, 0);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    error(call, e);
                } finally {
                    response.body().close();
                }
            }

            private void error(final Call call, final Exception e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }
        });
    }
}
