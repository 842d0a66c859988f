package app.net;

/** The part of a signed response body that echoes the request's X-Nonce. */
public class NonceEnvelope {
    /**
     * Filled by Gson and left null when the body has no nonce field.
     */
    public String nonce;
}
