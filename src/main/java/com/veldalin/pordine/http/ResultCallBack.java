/*
 * Reports an OkHttp call's outcome: either the failed request and its exception, or the status
 * code and body.
 */
package com.veldalin.pordine.http;

import java.io.IOException;

import okhttp3.Request;

public interface ResultCallBack {
    void onError(Request request, Exception e);

    void onResponse(int responsecode, String response) throws IOException;
}
