/*
 * Produces and caches one identifier per process through a lazily loaded singleton. getBuvid
 * returns the cached value; when that is empty, it hands generation to a background task that
 * stores the uppercased result. Every read and write of cachedBuvid locks on the class object.
 */
package com.obratix.android.dc.buvid.file;

import android.content.Context;
import android.text.TextUtils;
import com.obratix.android.task.TaskExecutor;

import java.util.UUID;

public final class BuvidGenerator {
  public String cachedBuvid = "";

  public static final BuvidGenerator getInstance() {
    return SingletonHolder.getInstance();
  }

  public static String generateBuvid(Context context) {
    String str = UUID.randomUUID().toString().replace("-", "");
    // A 32-character dashless UUID gives "XW" plus three checksum characters plus the UUID, 37
    // characters in all.
    return "XW" + checksum(str) + str;
  }

  public static String setCachedBuvid(BuvidGenerator generator, String buvid) {
    generator.cachedBuvid = buvid;
    return buvid;
  }

  /**
   * Concatenates the characters at indexes 2, 12 and 22; any input shorter than 23 characters
   * gives "000".
   */
  public static String checksum(String source) {
    try {
      StringBuilder builder = new StringBuilder();
      builder.append("");
      builder.append(source.charAt(2));
      builder.append(source.charAt(12));
      builder.append(source.charAt(22));
      String str = builder.toString();
      source = str;
    } catch (IndexOutOfBoundsException e) {
      source = "000";
    }
    return source;
  }

  /**
   * Returns the cached buvid; if none is cached, schedules generation of a new one
   * and returns whatever is cached at that moment.
   */
  public String getBuvid(Context context) {
    String cached;
    synchronized (BuvidGenerator.class) {
      if (!TextUtils.isEmpty(cachedBuvid)) {
        cached = cachedBuvid;
      } else {
        cached = "";
      }
    }

    if (TextUtils.isEmpty(cached)) {
      TaskExecutor.execute(2, new Runnable() {
        @Override
        public void run() {
          String buvid = generateBuvid(context).toUpperCase();
          synchronized (BuvidGenerator.class) {
            setCachedBuvid(BuvidGenerator.this, buvid);
          }
        }
      });

      synchronized (BuvidGenerator.class) {
        // The background task may not have run yet, so this can still be the empty string; a later
        // call then sees the stored value.
        String result = cachedBuvid;
        return result;
      }
    }
    else {
      return cached;
    }
  }

  public BuvidGenerator() {}

  public static class SingletonHolder {
    public static final BuvidGenerator instance = new BuvidGenerator();

    public static BuvidGenerator getInstance() { return instance; }
  }
}
