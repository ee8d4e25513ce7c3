// Stand-in for the okhttputils library (com.zhy.http.okhttp): small replacement written from this app's calls; real HTTP through okhttp3.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Entry point: post() for a form (or multipart) POST, get() for a plain GET. One shared client;
 * callbacks are delivered on the main looper.
 */
public class OkHttpUtils {

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    /** A request that fails half-sent (a file that can't be read) closes its connection, so none is left in the pool for the next. */
    private final OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                return chain.proceed(chain.request());
            } catch (IOException e) {
                chain.connection().socket().close();
                throw e;
            }
        }
    }).build();
    private Handler handler;

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs r on the main thread. */
    public synchronized void runOnMain(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }
}
