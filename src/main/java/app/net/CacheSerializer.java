package app.net;

import com.base.cachelib.bean.CacheData;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes one cache entry to a stream and reads it back. Every entry starts with the same header:
 * time stamp, expire time and time unit of its {@link CacheData}.
 */
public abstract class CacheSerializer<T> {

    public abstract boolean write(CacheData<T> cacheData, OutputStream outputStream);

    public abstract CacheData<T> read(InputStream inputStream);

    /**
     * 20 bytes: two longs and an int, big-endian; readHeader must read them in the same order.
     */
    public void writeHeader(OutputStream outputStream, CacheData<T> cacheData) throws IOException {
        DataOutputStream out = new DataOutputStream(outputStream);
        out.writeLong(cacheData.getTimeStamp());
        out.writeLong(cacheData.getExpireTime());
        out.writeInt(cacheData.getLocalTimeUnit());
        // Flushed but not closed, so the body follows on the same stream.
        out.flush();
    }

    public void readHeader(InputStream inputStream, CacheData<T> cacheData) throws IOException {
        // DataInputStream reads no further than asked, so the body starts right after the header.
        DataInputStream in = new DataInputStream(inputStream);
        cacheData.setTimeStamp(in.readLong());
        cacheData.setExpireTime(in.readLong());
        cacheData.setLocalTimeUnit(in.readInt());
    }
}
