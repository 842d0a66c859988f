/*
 * Singleton whose scheme() delegates to a replaceable IWebContainerProvider. The delegate starts
 * as a built-in one that returns a constant scheme, and attachProvider swaps it. The single
 * instance is created when INNER is first loaded through getInstance.
 */
package com.calvalio.webcontainer.outer;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class WebContainerProvider implements IWebContainerProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default delegate, used until attachProvider replaces it.
     */
    public IWebContainerProvider provider = new IWebContainerProvider() {
        @Override
        public String scheme() {
            return "zallatix://portal";
        }
    };

    public static WebContainerProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15121, new Class[0], WebContainerProvider.class);
        if (result.isSupported) {
            return (WebContainerProvider) result.result;
        }
        return INNER.instance;
    }

    public void attachProvider(IWebContainerProvider provider) {
        // Replaces the delegate for all later scheme() calls; passing null makes scheme() throw
        // NullPointerException.
        this.provider = provider;
    }

    @Override
    public String scheme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15122, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return provider.scheme();
    }

    public static class INNER {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by the class loader on first access to INNER, so there is one instance and it is
         * built lazily.
         */
        public static final WebContainerProvider instance = new WebContainerProvider();
    }
}
