package com.valdenia.shoppingguide;

import com.valdenia.shoppingguide.server.ApiStubServer;

import org.junit.rules.ExternalResource;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * Starts the stand-in API server for a test, points guide.api.url at it and makes the app's
 * io and main-thread schedulers immediate, so an answer is shown before the call returns.
 */
public class ApiServerRule extends ExternalResource {
    public final ApiStubServer server = new ApiStubServer();

    @Override
    protected void before() throws Throwable {
        // start returns the server's URL. It must be set before the app builds its API client.
        System.setProperty("guide.api.url", server.start());
        // Immediate schedulers run each request and its answer on the test thread.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        // Reset first, because RxAndroidPlugins refuses a second schedulers hook.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
    }

    @Override
    protected void after() {
        // Undoes every step of before, so the next test starts from the defaults.
        server.stop();
        System.clearProperty("guide.api.url");
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }
}
