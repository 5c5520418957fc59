package com.dallelor.commonLibs.utils;

import android.app.Application;
import android.provider.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @After
    public void forget() throws Exception {
        // Clears the cached singleton so the next getInstance builds a new one, as a new process
        // would.
        Field instance = DeviceInfo.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void theIdStaysTheSameWithoutAnAndroidId() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no ANDROID_ID the id must still be non-empty and survive a rebuilt instance.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        forget();
        String id = DeviceInfo.getInstance(app).getDeviceId();
        assertFalse(id.isEmpty());
        assertEquals(id, DeviceInfo.getInstance(app).getDeviceId());
        forget(); // as after a restart of the app
        assertEquals(id, DeviceInfo.getInstance(app).getDeviceId());
    }
}
