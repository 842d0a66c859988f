/*
 * Keeps JSON-encoded values in a memory map, backed by one file per key. put stores in memory,
 * then writes the file through the serializer. get checks memory first, falls back to the file and
 * keeps what it reads. An expired entry is dropped from both places when it is read. fileOf is the
 * only place that maps a key to a file. Returning null there makes every operation work on memory
 * alone. All public methods synchronize on the instance, so puts, gets and removes do not
 * interleave.
 */
package app.net;

import android.text.TextUtils;

import com.base.cachelib.bean.CacheData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Key-value cache of the SDK: entries live in memory and, once {@link DownloadConfig} knows the
 * cache directory, in one file per key under it ({@link ByteArrayCacheSerializer} format, the value
 * as JSON). An entry expires after its expire time in its unit; a null unit never expires.
 * {@link CacheStore}, {@link CacheHelper} and {@link LocalCache} are other names of this cache.
 */
public class CacheManager {
    private static final String DIR_NAME = "data_cache";
    /**
     * Volatile, so the double-checked lock in getInstance never hands out a half-built instance.
     */
    public static volatile CacheManager instance;

    /**
     * Entries read from disk are put here as well, so a key's file is read at most once until it
     * is removed.
     */
    private final Map<String, CacheData<byte[]>> memory = new ConcurrentHashMap<>();
    private final ByteArrayCacheSerializer serializer = new ByteArrayCacheSerializer();

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void put(String key, Object value, long expire, TimeUnit unit) {
        if (key == null) {
            return;
        }
        // A null value deletes the key in memory and on disk rather than storing null.
        if (value == null) {
            remove(key);
            return;
        }
        // The stored time stamp is now, so the expire time counts from the latest put.
        byte[] data = JsonCodec.toJson(value).getBytes(StandardCharsets.UTF_8);
        CacheData<byte[]> entry = new CacheData<>(System.currentTimeMillis(), expire, unit, data);
        memory.put(key, entry);
        File file = fileOf(key);
        // No cache directory yet, so the entry lives only in memory.
        if (file == null) {
            return;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            serializer.write(entry, out);
        } catch (Exception e) {
            // A failed write removes the file, so no partial or older copy is left for a later
            // read from disk.
            file.delete();
        } finally {
            StreamUtils.closeQuietly(out);
        }
    }

    /** The value under key read as clazz, or null when there is none or it expired. */
    public synchronized <T> T get(String key, Class<T> clazz) {
        if (key == null) {
            return null;
        }
        CacheData<byte[]> entry = memory.get(key);
        if (entry == null) {
            entry = readFile(key);
            if (entry != null) {
                memory.put(key, entry);
            }
        }
        if (entry == null || entry.getData() == null) {
            return null;
        }
        // Expiry is checked only here, on read; an expired entry is removed from both memory and
        // disk before null is returned.
        if (entry.isExpired()) {
            remove(key);
            return null;
        }
        return JsonCodec.fromJson(new String(entry.getData(), StandardCharsets.UTF_8), clazz);
    }

    public synchronized void remove(String key) {
        if (key == null) {
            return;
        }
        memory.remove(key);
        File file = fileOf(key);
        if (file != null) {
            file.delete();
        }
    }

    private CacheData<byte[]> readFile(String key) {
        File file = fileOf(key);
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return serializer.read(in);
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
    }

    private File fileOf(String key) {
        String root = DownloadConfig.getInstance().getCacheDirPath();
        if (TextUtils.isEmpty(root)) {
            return null;
        }
        File dir = new File(root, DIR_NAME);
        // If the directory cannot be created, the cache falls back to memory only.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            // The file name is the lowercase hex MD5 of the UTF-8 key: 32 characters, with any key
            // mapping to a valid name.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // The b & 0xff turns a negative byte into its unsigned value, so -1 prints as "ff"
                // rather than a sign-extended value.
                name.append(String.format("%02x", b & 0xff));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return null;
        }
    }
}
