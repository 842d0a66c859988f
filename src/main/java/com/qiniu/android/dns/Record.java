package com.qiniu.android.dns;

/**
 * One resolved DNS record (happy-dns's Record shape), with the latency that the speed test
 * measured for it.
 */
public class Record {
    /**
     * These type codes are the DNS record type numbers: 1 for A and 5 for CNAME.
     */
    public static final int TYPE_A = 1;
    public static final int TYPE_CNAME = 5;

    /**
     * These fields are fixed at creation. Only requestime is filled in later.
     */
    public final String value;
    public final int type;
    public final int ttl;
    public final long timeStamp;
    /** Round-trip time of the test request to this address, in milliseconds. */
    public long requestime;

    public Record(String value, int type, int ttl, long timeStamp) {
        this.value = value;
        this.type = type;
        this.ttl = ttl;
        this.timeStamp = timeStamp;
    }
}
