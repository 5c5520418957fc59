package com.lanrifen.besoccer.futbol;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.dallelor.commonLibs.view.TabBar;
import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

/** Starts MainActivity with a config and session count and taps the tab of a fragment type; pulls a list to refresh; builds web view requests. */
public class MainTabs {
    public static <T extends Fragment> T open(String config, int sessions, Class<T> type) {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.useConfig(app, config);
        // Stored before the activity is built, so its setup already sees this count when it picks
        // the tabs.
        SettingsStore.obtain(app).put("sessionCount", sessions);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Fragment> roots = activity.getSupportFragmentManager().getFragments();
        // A root fragment's index is used as its tab's index in the tab bar, so this relies on the
        // fragment manager listing the tab fragments in tab order.
        for (int i = 0; i < roots.size(); i++) {
            if (type.isInstance(roots.get(i))) {
                ((TabBar) activity.findViewById(R.id.tabBar)).getChildAt(i).performClick();
                // This checks that the click really switched to the fragment, not just that the
                // fragment exists.
                if (!roots.get(i).isVisible()) throw new AssertionError(type + " not shown");
                return type.cast(roots.get(i));
            }
        }
        throw new AssertionError(type + " has no tab");
    }

    /** Does what a finished pull does in the layout: the spinner shows, then the layout's listener runs. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // mListener is a private field of SwipeRefreshLayout. If it is renamed, this throws
        // NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing(true) alone only shows the spinner and never calls the listener, so the
        // listener is called by hand next.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A web view request for the URL (only its getUrl answers). */
    public static WebResourceRequest request(String url) {
        // Every other method answers null. A method with a primitive result, such as
        // isForMainFrame, therefore throws NullPointerException when called on this request.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }
}
