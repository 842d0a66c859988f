package app.net;

import com.base.bgcplugin.exception.PluginException;

/**
 * One step of the plugin run that works on the value it is given (a plugin, or the list of plugins to load) and
 * tells whether it went through.
 */
public interface LoadCallback<T> {

    /**
     * Returns false, or throws, when the step did not go through.
     */
    boolean run(T extra) throws PluginException;
}
