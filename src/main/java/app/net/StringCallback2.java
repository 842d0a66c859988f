package app.net;

/**
 * Callback that receives a result as a JSON string.
 */
public interface StringCallback2 {
    void onResult(String json);
}
