package com.galvalor.tong.jobs;

import com.galvalor.tong.AppRun;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;

import okhttp3.Dispatcher;

/** What the job tests share: the requests a test started answer inside it, not into the next test. */
public abstract class JobTest {

    @After
    public void tearDown() {
        AppRun.stopHomeTimers();
        requestsEnd();
    }

    /** Waits until no request is under way and its answer has reached the screen. */
    static void requestsEnd() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        AppRun.waitUntil(() -> requests.runningCallsCount() == 0);
    }
}
