/*
 * Small static utilities: integer max and min over mixed arguments, reading the first line of a
 * file, reading Android system properties by reflection, and checking the current process name.
 * Each method first offers its call to PatchProxy.proxy and returns the patched result when that
 * reports isSupported. isCyanogenMod and isMIUI build on getprop, which turns every failure into
 * an empty string, so they report false whenever the property cannot be read.
 */
package com.base.commonlib.buvid;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class MiscHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int max(Object... numbers) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numbers}, null, changeQuickRedirect, true, 1250, new Class[]{Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Elements that are not Integer, including null and other boxes such as Long, are skipped;
        // max(3, null, 7L, 5) returns 5. An empty array or one with no Integer returns
        // Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] instanceof Integer) {
                int mm = (Integer) numbers[i];
                if (mm > max) {
                    max = mm;
                }
            }
        }
        return max;
    }

    public static int min(Object... numbers) {

        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{numbers}, null, changeQuickRedirect, true, 1251, new Class[]{Object[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Mirrors max: min(4, "x", 2) is 2, and with no Integer argument the result is
        // Integer.MAX_VALUE.
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] instanceof Integer) {
                int mm = (Integer) numbers[i];
                if (mm < min) {
                    min = mm;
                }
            }
        }
        return min;
    }

    public static String fileGetLine(File file) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 1252, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        InputStream is = null;
        BufferedReader br = null;
        try {
            is = new FileInputStream(file.getAbsolutePath());
            br = new BufferedReader(new InputStreamReader(is, Charset.defaultCharset()));
            String str = br.readLine();
            if (str == null) {
                // Every exit path closes the reader before the stream and ignores failures while
                // closing.
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e2) {
                    }
                }
                return "";
            }
            String trim = str.trim();
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e3) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e4) {
                }
            }
            return trim;
        } catch (FileNotFoundException e5) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e6) {
                }
            }
            if (is == null) {
                return "";
            }
            try {
                is.close();
                return "";
            } catch (IOException e7) {
                return "";
            }
        } catch (IOException e8) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e9) {
                }
            }
            if (is == null) {
                return "";
            }
            try {
                is.close();
                return "";
            } catch (IOException e10) {
                return "";
            }
        } catch (Throwable th) {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e11) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e12) {
                }
            }
            throw th;
        }
    }

    public static String getprop(String name) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name}, null, changeQuickRedirect, true, 1246, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        try {
            // android.os.SystemProperties.get is reached by reflection; any failure, such as the
            // class or method not being found, returns an empty string.
            String prop = (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class}).invoke(null, new Object[]{name});
            // A null result becomes empty and whitespace is trimmed, so callers can test length()
            // > 0.
            return prop == null ? "" : prop.trim();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isCyanogenMod() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1248, new Class[0], Boolean.TYPE);
        // True only when ro.cm.version has a non-blank value.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getprop("ro.cm.version").length() > 0;
    }

    // a process name containing ':' marks a secondary process of the app
    public static boolean isMeService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1247, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        InputStream is = null;
        int pid = android.os.Process.myPid();
        StringBuffer procname = new StringBuffer();
        try {
            is = new FileInputStream("/proc/" + pid + "/cmdline");


            while (true) {
                int ch = is.read();
                if (ch < 0) {
                    break;
                }
                procname.append((char) ch);
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }

            if (procname.indexOf(":", 0) == -1) {
                return false;
            }
            return true;
        } catch (Exception e2) {
            // If reading fails partway, the result is decided from whatever bytes were read before
            // the failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e3) {
                }
            }

            if (procname.indexOf(":", 0) == -1) {
                return false;
            }
            return true;
        } catch (Throwable th) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e4) {
                }
            }
            // Throwables that are not Exceptions are rethrown after the stream is closed.
            throw th;
        }


    }

    public static boolean isMIUI() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1249, new Class[0], Boolean.TYPE);
        // True when getprop returns a non-blank value for the key given here; a missing property
        // or a reflection failure gives false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getprop("").length() > 0;
    }
}
