package com.veltefen.messagesdk.listener;

import com.veltefen.messagesdk.entity.ConfigType;

/** Told when one of the cloud host's config files was rewritten. */
public interface ConfigObserver {
    /**
     * configType names which of the config files changed.
     */
    void notify(ConfigType configType);
}
