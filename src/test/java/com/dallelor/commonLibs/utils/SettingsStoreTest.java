package com.dallelor.commonLibs.utils;

import android.app.Application;
import android.content.Context;

import com.lanrifen.besoccer.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {
    @Test
    public void putStoresEachValueAsItsType() {
        Application app = RuntimeEnvironment.getApplication();
        // Resets the store singleton so it binds to this run's application.
        TestBackend.useConfig(app, "{}");
        SettingsStore store = SettingsStore.obtain(app);
        store.put("flag", true);
        store.put("count", 3);
        store.put("name", "x");
        store.put("time", 5L);
        store.put("ratio", 0.5f);
        store.put("ids", new HashSet<>(asList("1", "2")));
        // A second put of a key replaces the set instead of merging with it.
        store.put("ids", new HashSet<>(asList("3")));
        // Preferences have no double type, so the value is stored as its string form.
        store.put("other", 2.5d);
        // The preferences file is read directly, so the stored types are checked and not the
        // store's getters.
        Map<String, ?> saved = app.getSharedPreferences("settings", Context.MODE_PRIVATE).getAll();
        assertEquals(true, saved.get("flag"));
        assertEquals(3, saved.get("count"));
        assertEquals("x", saved.get("name"));
        assertEquals(5L, saved.get("time"));
        assertEquals(0.5f, saved.get("ratio"));
        assertEquals(new HashSet<>(asList("3")), saved.get("ids"));
        assertEquals("2.5", saved.get("other"));
    }
}
