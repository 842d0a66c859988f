package app.net;

import java.util.Map;

/**
 * Supplies the common headers of a client or a request. The map is asked for on every request, so
 * it may change after the client is built.
 */
public abstract class HeaderMapHolder {

    public abstract Map<String, String> getHeaders();

    /**
     * Same map as getHeaders; subclasses implement only getHeaders.
     */
    public Map<String, String> getHeaderMap() {
        return getHeaders();
    }
}
