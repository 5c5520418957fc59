package com.lanrifen.besoccer.futbol.config;

import android.app.Application;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.lanrifen.besoccer.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {
    @Test
    public void thresholdsCountSessionsAndTheUnlockedFlagOverridesThem() {
        Application app = RuntimeEnvironment.getApplication();
        // Thresholds are session counts that must be exceeded: tv 0 is blocked at 0 sessions and
        // open at 2, and highlight 2 is blocked at 2 and open at 3.
        TestBackend.useConfig(app, "{\"highlight\":2,\"live\":-1,\"tv\":0,\"unlocked\":true}");
        AppSettings settings = AppSettings.getInstance(app);
        SettingsStore store = SettingsStore.obtain(app);
        assertFalse(settings.isTvAllowed());
        store.put("sessionCount", 2);
        assertTrue(settings.isTvAllowed());
        assertFalse(settings.isHighlightAllowed());
        store.incrementSessionCount();
        assertTrue(settings.isHighlightAllowed());
        store.put("sessionCount", 1000);
        // a negative threshold blocks for good; the config's own unlocked field does not unlock
        assertFalse(settings.isLiveAllowed());
        // Only the unlocked flag in the settings store overrides a threshold.
        store.put("unlocked", true);
        assertTrue(settings.isLiveAllowed());
    }
}
