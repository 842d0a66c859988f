/*
 * Fills the fields of an object by loading a helper class whose name is the object's class name
 * followed by "$$Router$$Autowired", then calling its inject method. Helpers are kept in an LRU
 * cache keyed by class name, and any class whose lookup or injection throws an Exception is put on
 * a list and skipped on later calls. init must run before autowire, because it creates both the
 * cache and the list.
 */
package com.base.router.core;

import android.content.Context;
import android.util.LruCache;

import com.base.annotation.annotation.Route;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.template.ISyringe;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Router/service/autowired")
public class AutowiredServiceImpl implements AutowiredService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by the fully qualified class name, holding at most 66 helpers.
     */
    public LruCache<String, ISyringe> classCache;
    /**
     * Class names that failed once; they are never tried again.
     */
    public List<String> blackList;

    @Override
    public void init(Context context) {
        Object[] objArr = {context};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2719, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.classCache = new LruCache<>(66);
        this.blackList = new ArrayList();
    }

    @Override // com.base.router.facade.service.AutowiredService
    public void autowire(Object instance) {
        Object[] objArr = {instance};
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 2720, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null instance throws here, before the try block, so that failure is not caught.
        String className = instance.getClass().getName();
        try {
            if (!this.blackList.contains(className)) {
                ISyringe autowiredHelper = this.classCache.get(className);
                if (autowiredHelper == null) {
                    // Loads the helper with the instance's own class loader, initializes it and
                    // needs a public no-argument constructor; for com.x.Foo it looks for
                    // com.x.Foo$$Router$$Autowired.
                    autowiredHelper = (ISyringe) Class.forName(instance.getClass().getName() + "$$Router$$Autowired", true, instance.getClass().getClassLoader()).getConstructor(new Class[0]).newInstance(new Object[0]);
                }
                autowiredHelper.inject(instance);
                // The helper is stored only after inject succeeds, so a helper that throws is
                // never cached; on a cache hit, putting it again marks it as recently used.
                this.classCache.put(className, autowiredHelper);
            }
        } catch (Exception e) {
            // Any Exception, including one thrown by inject, blacklists the class, so later
            // autowire calls for it do nothing; Errors are not caught and still propagate.
            this.blackList.add(className);
        }
    }
}
