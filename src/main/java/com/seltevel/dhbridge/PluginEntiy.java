/*
 * Pairs a plugin name with a class name, both set by the constructor.
 */
package com.seltevel.dhbridge;

class PluginEntiy {
    String pluginName;
    String pluginClass;

    PluginEntiy(String name,String className){
        pluginName = name;
        pluginClass = className;
    }
}
