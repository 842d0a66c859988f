/*
 * Wraps one SharedPreferences file whose name and mode come from the DownloadConfig singleton.
 * Every setter writes through the single editor created in the constructor and calls apply right
 * after, so each change is applied asynchronously on its own. Getters read prefs directly and
 * return the given default for a missing key. Objects travel as JSON strings through JsonCodec.
 * Every method first offers the call to PatchProxy.proxy and, when isSupported is set, returns
 * early or returns its result.
 */
package app.net;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.Set;

public class PrefsStore {

	public static ChangeQuickRedirect changeQuickRedirect;
	public SharedPreferences prefs;
	/**
	 * Created once and reused by every setter. apply follows each edit, so no change waits for a
	 * later commit.
	 */
	public SharedPreferences.Editor editor;

	/**
	 * The lint check is suppressed because edit() is called here without a commit; the setters
	 * apply the shared editor instead.
	 */
	@SuppressLint("CommitPrefEdits")
	public PrefsStore() {
		DownloadConfig config = DownloadConfig.getInstance();
		prefs = config.getContext().getSharedPreferences(config.getSharedPrefName(), config.getFlags());
		editor = prefs.edit();
	}

    /**
     * The Long argument is unboxed for the editor, so a null value throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1155, new Class[]{String.class, Long.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putLong(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 1152, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Stores the object as JSON text under key, which getObject reads back.
     */
    public <T> void putObject(String key, Serializable object) {
        if (PatchProxy.proxy(new Object[]{key, object}, this, changeQuickRedirect, false, 1158, new Class[]{String.class, Serializable.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putString(key, JsonCodec.toJson(object));
        editor.apply();
    }

    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1153, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putString(key, value);
        editor.apply();
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 1159, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.remove(key);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        // The flag reaches the redirect as a Byte of 1 or 0 while the declared type stays
        // Boolean.TYPE; getBoolean passes its default the same way.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1154, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Returns the stored int or defValue, boxed into an Integer.
     */
    public Integer getInt(String key, int defValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 1161, new Class[]{String.class, Integer.TYPE}, Integer.class);
		if (proxy.isSupported) {
			return (Integer) proxy.result;
		}
		return prefs.getInt(key, defValue);
    }

    public void putStringSet(String key, Set<String> value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 1156, new Class[]{String.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        editor.putStringSet(key, value);
        editor.apply();
    }

    public Float getFloat(String key, float defValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(defValue)}, this, changeQuickRedirect, false, 1162, new Class[]{String.class, Float.TYPE}, Float.class);
		if (proxy.isSupported) {
			return (Float) proxy.result;
		}
		return prefs.getFloat(key, defValue);
    }

	/**
	 * Returns defValue when key is absent, and that default may itself be null.
	 */
	public String getString(String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 1163, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
		return prefs.getString(key, defValue);
	}

    public void putFloat(String key, float value) {
        if (PatchProxy.proxy(new Object[]{key, new Float(value)}, this, changeQuickRedirect, false, 1157, new Class[]{String.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        editor.putFloat(key, value);
        editor.apply();
    }

	public Long getLong(String key, long defValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(defValue)}, this, changeQuickRedirect, false, 1164, new Class[]{String.class, Long.TYPE}, Long.class);
		if (proxy.isSupported) {
			return (Long) proxy.result;
		}
		return prefs.getLong(key, defValue);
	}

    public Boolean getBoolean(String key, boolean defValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(defValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1165, new Class[]{String.class, Boolean.TYPE}, Boolean.class);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		return prefs.getBoolean(key, defValue);
    }

    /**
     * The set comes straight from prefs.getStringSet and is not copied here.
     */
    public Set<String> getStringSet(String key, Set<String> defValue) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, defValue}, this, changeQuickRedirect, false, 1166, new Class[]{String.class, Set.class}, Set.class);
		if (proxy.isSupported) {
			return (Set) proxy.result;
		}
		return prefs.getStringSet(key, defValue);
    }

    /**
     * Counterpart of putObject. It reads the JSON text under key through getString, so that lookup
     * can itself be redirected, and decodes it into clazz through JsonCodec. The cast of a
     * redirected result to T is unchecked.
     */
    @SuppressWarnings("SameParameterValue")
    public <T> T getObject(String key, Class<T> clazz) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 1167, new Class[]{String.class, Class.class}, Object.class);
		if (proxy.isSupported) {
			return (T) proxy.result;
		}
		return JsonCodec.fromJson(getString(key, ""), clazz);
    }

}
