package com.calvalio.plugin.demo;

/** Test data: a plugin class the tests call through the plugin's class loader. */
public class Greeter {

    public String greet(String name) {
        // The fixed text lets a test see that the plugin's class answered.
        return "hello " + name + " from plugin";
    }
}
