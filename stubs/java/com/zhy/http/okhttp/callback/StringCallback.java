// Stand-in for the okhttputils library (com.zhy.http.okhttp): small replacement written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

/** Hands over the answer's body as a String. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
