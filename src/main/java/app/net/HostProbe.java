package app.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks in the background whether a host answers: a GET of host + probePath. Any HTTP answer
 * below 500 counts as reachable (the line works, whatever the path gives); no answer or a server
 * error does not. The result arrives on an OkHttp thread.
 */
public class HostProbe {
    /**
     * One client for all probes, so they share its connection and thread pools. Connect, read and
     * write each give up after 3 seconds, so a silent host reports false within seconds.
     */
    private static final OkHttpClient PROBE_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(3, TimeUnit.SECONDS)
            .writeTimeout(3, TimeUnit.SECONDS)
            .build();

    public interface ProbeCallback {
        void onResult(boolean success);
    }

    private final String host;
    private final String probePath;
    private ProbeCallback callback;

    public HostProbe(String host, String probePath) {
        this.host = host;
        this.probePath = probePath;
    }

    public HostProbe setCallback(ProbeCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start() {
        Request request;
        try {
            // A null probePath probes the bare host. A host that does not form a valid http or
            // https URL throws here.
            request = new Request.Builder().url(host + (probePath == null ? "" : probePath)).get().build();
        } catch (IllegalArgumentException e) {
            deliver(false);
            return;
        }
        PROBE_CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.code() < 500;
                // The body is never read. Closing the response hands its connection back to the
                // pool.
                response.close();
                deliver(ok);
            }
        });
    }

    /**
     * With no callback set the result is dropped, so set the callback before start.
     */
    private void deliver(boolean success) {
        if (callback != null) {
            callback.onResult(success);
        }
    }
}
