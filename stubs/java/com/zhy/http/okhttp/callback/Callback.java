// Stand-in for the okhttputils library (com.zhy.http.okhttp): small replacement written from this app's calls.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/** What a request reports; all methods but parseNetworkResponse run on the main thread. */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    /** progress from 0 to 1 of total bytes. */
    public void inProgress(float progress, long total, int id) {
    }

    /** Runs on the network thread and turns the answer into T. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
