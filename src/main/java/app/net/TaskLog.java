package app.net;

import android.util.Log;

public class TaskLog {

    public static void log(String tag, String msg) {
        // Log.d throws on a null message, so null is logged as text.
        Log.d(tag, msg == null ? "null" : msg);
    }
}
