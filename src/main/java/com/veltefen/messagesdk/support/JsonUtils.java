/*
 * Wraps one shared Gson instance so callers can convert between JSON text and objects without
 * creating their own.
 */
package com.veltefen.messagesdk.support;

import com.google.gson.Gson;

public class JsonUtils {
  public static Gson gson = new Gson();

  public static <T> T fromJson(String json, Class<T> clazz) {
    return gson.fromJson(json, clazz);
  }

  public static String toJson(Object object) {
    return gson.toJson(object);
  }
}
