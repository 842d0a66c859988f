package com.base.bgcplugin.framework.compatibility;

import android.view.View;

import java.lang.reflect.Constructor;
import java.util.HashMap;

/**
 * Replaces LayoutInflater's static view constructor cache (API 23 and lower). That cache is keyed by class name
 * only, so a view class of one plugin could be built with the constructor cached for a same-named class of another
 * class loader. Only constructors of the host's own classes are served from the cache; one cached from another
 * class loader is dropped, so the inflater looks the class up again through its context's loader.
 */
public class InflaterSysCacheConstructorMap extends HashMap<String, Constructor<? extends View>> {

    @Override
    public Constructor<? extends View> get(Object key) {
        Constructor<? extends View> constructor = super.get(key);
        // Kept only when the declaring class comes from this class's loader or View's loader, that
        // is, from the host or the framework.
        if (constructor != null
                && constructor.getDeclaringClass().getClassLoader() != InflaterSysCacheConstructorMap.class.getClassLoader()
                && constructor.getDeclaringClass().getClassLoader() != View.class.getClassLoader()) {
            // Removed as well as hidden, so the inflater's next put stores the constructor
            // resolved through the right loader.
            remove(key);
            return null;
        }
        return constructor;
    }
}
