package http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

/**
 * Asynchronous GET requests through one shared loopj client. Answers are delivered on the Looper
 * of the thread that made the handler (the main thread for the screens).
 */
public class ApiClient {

    /**
     * The backend's root, set by AppInitializer from the "api_url" default; callers prefix it to
     * their paths.
     */
    public static String baseUrl;

    /**
     * One client for the whole process; requests from every instance share its settings.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    private final Context context;

    public ApiClient(Context context) {
        this.context = context;
    }

    public void get(String url, TextResponseHandler handler) {
        get(url, null, handler);
    }

    public void get(String url, RequestParams params, TextResponseHandler handler) {
        // The context is handed to loopj with the request; null params send the URL unchanged.
        client.get(context, url, params, handler);
    }
}
