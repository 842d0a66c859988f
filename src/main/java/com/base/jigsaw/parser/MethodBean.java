package com.base.jigsaw.parser;

import java.io.Serializable;

/**
 * The action of a clickable component: the name of a registered event (EventPool) and the one
 * parameter string handed to it, for example a route path for the jump event.
 */
public class MethodBean implements Serializable {

    /**
     * Both fields stay null when the JSON omits them. The parameters value is one string, not a
     * list.
     */
    public String name;
    public String parameters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }
}
