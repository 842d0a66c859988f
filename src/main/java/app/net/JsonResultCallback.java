/*
 * Callback that receives a result as a JSON string.
 */
package app.net;

public interface JsonResultCallback {
    void onResult(String json);
}
