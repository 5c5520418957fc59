package lib.common.core;

import android.content.Context;

import com.dallelor.commonLibs.utils.XmlDefaults;

import http.ApiClient;

public class AppInitializer {

    /**
     * Points ApiClient at the backend named by the "api_url" entry of res/xml/defaults_map.xml.
     */
    public static void init(Context context) {
        // The URL compiled into ApiClient stays when the map has no api_url entry.
        ApiClient.baseUrl = XmlDefaults.getInstance(context).getString("api_url", ApiClient.baseUrl);
    }
}
