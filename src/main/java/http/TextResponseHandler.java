package http;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Folds loopj's success and failure callbacks into one: a 2xx answer gives (true, body), any other
 * answer or a failed connection (false, body or null).
 */
public abstract class TextResponseHandler extends TextHttpResponseHandler {

    public abstract void onResult(boolean success, Object result);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The body goes out as an Object; callers cast it back to String.
        onResult(true, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // statusCode and throwable are dropped, so callers cannot tell a timeout from an error
        // answer.
        onResult(false, responseString);
    }
}
