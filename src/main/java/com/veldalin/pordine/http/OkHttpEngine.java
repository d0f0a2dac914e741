/*
 * Sends form POSTs through one shared OkHttpClient. post() builds the form body, enqueues the call
 * on OkHttp's background threads, reads the reply there, and then posts the result to the main
 * looper, so ResultCallBack always runs on the UI thread.
 */
package com.veldalin.pordine.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the parameters as a form to the URL as given and hands the answer to the callback on the
 * main thread, since every callback touches views. Null values are left out.
 */
public class OkHttpEngine {
    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client with
     * its connection pool.
     */
    private static OkHttpEngine mInstance;
    private OkHttpClient mClient = new OkHttpClient();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpEngine getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OkHttpEngine();
        }
        return mInstance;
    }

    public void post(String url, Map<String, String> params, final ResultCallBack callBack) {
        FormBody.Builder body = new FormBody.Builder();
        // Entries are added in the map's iteration order, which sets the field order in the body.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                body.add(param.getKey(), param.getValue());
            }
        }
        final Request request = new Request.Builder().url(url).post(body.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP status, including 4xx and 5xx, goes to onResponse with its code; only
                // transport failures reach onError.
                final int code = response.code();
                // The body is read here, on the background thread, because string() blocks on the
                // network and can be read only once.
                final String str = response.body().string();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An IOException thrown by the callback's own handling is turned into
                        // onError with the same request, so the callback sees one error path.
                        try {
                            callBack.onResponse(code, str);
                        } catch (IOException e) {
                            callBack.onError(request, e);
                        }
                    }
                });
            }
        });
    }
}
