/*
 * Offers null-tolerant string helpers: emptiness and case-insensitive equality checks, integer
 * parsing with a fallback, upper-case hex encoding, character reversal, and a formatter that fills
 * %s placeholders. Each method first offers its call to PatchProxy.proxy and returns the proxy's
 * result when it is supported. lenientFormat relies on lenientToString to turn every argument into
 * text before substituting.
 */
package com.base.commonlib.utils;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.collection.ArrayUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.util.Locale;

/**
 * 字符串操作的辅助类
 */
public class StringUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isEmpty(String text) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 2006, new Class[]{String.class}, Boolean.TYPE);
    // True for null as well as for a zero-length string.
    return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : TextUtils.isEmpty(text);
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{a,b}, null, changeQuickRedirect, true, 2007, new Class[]{String.class,String.class}, Boolean.TYPE);
    // Two nulls or equal strings match at once; otherwise a must be non-null, and
    // String.equalsIgnoreCase returns false for a null b, so ("abc", "ABC") is true and (null,
    // "x") is false.
    return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : TextUtils.equals(a, b) ? true : a != null && a.equalsIgnoreCase(b);
  }
  public static int toInt(String string,int defaultValue) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string,Integer.valueOf(defaultValue)}, null, changeQuickRedirect, true, 2008, new Class[]{String.class,Integer.TYPE}, Integer.TYPE);
    if (proxyResult.isSupported) {
      return ((Integer) proxyResult.result).intValue();
    }
    try {
      // Null, empty, non-numeric or out-of-range text such as "2147483648" makes parseInt throw,
      // so defaultValue is returned.
      return Integer.parseInt(string);
    } catch (Exception e) {
      return defaultValue;
    }
  }
  /**
   * 将字节数组转换为16进制，字符采用大写形式
   * @param bytes 字节数组
   * @return 16进制字符串
   */
  public static String byteArrayToHexString(byte[] bytes) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 2009, new Class[]{byte[].class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // Capacity is exact at two characters per byte; a null array throws here.
    StringBuilder sb = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Masking stops sign extension, so byte -1 becomes 255 rather than -1, which toHexString
      // would render as ffffffff.
      int temp = b & 0xff;
      // Pads values below 16 so each byte gives exactly two digits; {0x0A, -1} builds "0aff" and
      // returns "0AFF".
      if (temp < 0x10) {
        sb.append('0');
      }
      sb.append(Integer.toHexString(temp));
    }
    return sb.toString().toUpperCase(Locale.getDefault());
  }

  public static String lenientToString(Object o) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, null, changeQuickRedirect, true, 2012, new Class[]{Object.class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    try {
      // String.valueOf gives "null" for null; an exception thrown by the object's own toString
      // becomes an empty string.
      return String.valueOf(o);
    } catch (Exception ex) {
      return "";
    }
  }

  public static String lenientFormat(String template, Object... args) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{template,args}, null, changeQuickRedirect, true, 2011, new Class[]{String.class, Object[].class}, String.class);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    // A null template becomes the text "null".
    template = String.valueOf(template);
    if (args == null) {
      args = new Object[]{"(Object[])null"};
    } else {
      for (int i = 0; i < args.length; i++) {
        // Overwrites the caller's array in place with the string forms of its elements.
        args[i] = lenientToString(args[i]);
      }
    }

    // start substituting the arguments into the '%s' placeholders
    StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
    int templateStart = 0;
    int i = 0;
    // Only the literal %s is replaced and other % sequences pass through; placeholders left after
    // the arguments run out stay as written, so ("a=%s b=%s", 1) gives "a=1 b=%s".
    while (i < args.length) {
      int placeholderStart = template.indexOf("%s", templateStart);
      if (placeholderStart == -1) {
        break;
      }
      builder.append(template, templateStart, placeholderStart);
      builder.append(args[i++]);
      templateStart = placeholderStart + 2;
    }
    builder.append(template, templateStart, template.length());

    // if we run out of placeholders, append the extra args in square braces
    if (i < args.length) {
      builder.append(" [");
      builder.append(args[i++]);
      while (i < args.length) {
        builder.append(", ");
        builder.append(args[i++]);
      }
      builder.append(']');
    }

    return builder.toString();
  }


  public static String reverse(String str) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 2010, new Class[]{String.class}, String.class);
    // Null and empty strings come back unchanged; otherwise the char array is reversed by
    // ArrayUtil.reverse and wrapped in a new String.
    return proxyResult.isSupported ? (String) proxyResult.result : isEmpty(str) ? str : new String(ArrayUtil.reverse(str.toCharArray()));
  }
}
