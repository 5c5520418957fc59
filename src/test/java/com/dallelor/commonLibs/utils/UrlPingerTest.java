package com.dallelor.commonLibs.utils;

import com.lanrifen.besoccer.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlPingerTest {
    @Test
    public void theRequestReachesTheServer() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            new UrlPinger(backend.url("/ping?from=app")).sendInBackground();
            // The send is asynchronous, so the server's log is polled for up to ten seconds.
            TestBackend.idleUntil(() -> backend.requests.contains("/ping?from=app"));
        }
    }
}
