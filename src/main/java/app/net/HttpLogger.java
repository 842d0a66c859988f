package app.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/** Writes the HTTP log of the logging interceptor to logcat. */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    public static final String TAG = "HttpLog";

    @Override
    public void log(String message) {
        // Each interceptor line becomes one debug entry under TAG.
        Log.d(TAG, message);
    }
}
