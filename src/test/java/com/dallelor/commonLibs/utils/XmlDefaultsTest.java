package com.dallelor.commonLibs.utils;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class XmlDefaultsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forget() throws Exception {
        // Drops the cached singleton so the next getInstance parses again.
        Field instance = XmlDefaults.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The defaults read from a context whose XML resources all hold this document. */
    private XmlDefaults read(String xml) throws Exception {
        // Forgotten first, or getInstance would return the instance from an earlier read.
        forget();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // a compiled resource's parser, that also reads attributes as booleans (here: their default)
        // and can be closed
        XmlResourceParser resource = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{XmlResourceParser.class}, (proxy, method, args) ->
                        method.getName().equals("getAttributeBooleanValue") ? args[2]
                                : method.getName().equals("close") ? null : method.invoke(parser, args));
        Resources real = app.getResources();
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                return resource;
            }
        };
        // The wrapper makes XmlDefaults take its resources, and so its XML, only from the stub
        // above.
        return XmlDefaults.getInstance(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        });
    }

    @Test
    public void readsTheEntriesAndFallsBackOnABrokenFile() throws Exception {
        forget();
        // With no stub, the build's own defaults_map resource is read.
        assertEquals("http://127.0.0.1:8089/api", XmlDefaults.getInstance(app).getString("api_url", null));
        // Two entries in the defaultsMap, entry, key and value layout that the parser expects.
        String entries = "<entry><key>a</key><value>1</value></entry><entry><key>b</key><value>2</value></entry>";
        XmlDefaults read = read("<defaultsMap>" + entries + "</defaultsMap>");
        assertEquals("2", read.getString("b", "none"));
        assertEquals("none", read.getString("c", "none"));
        // a broken file (text outside key and value) keeps no entry, so the callers' defaults apply
        assertEquals("none", read("<defaultsMap>\n" + entries + "</defaultsMap>").getString("a", "none"));
    }
}
