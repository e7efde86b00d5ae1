package com.dalrevel.push;

import java.io.Serializable;
import java.util.Map;

/**
 * Carries a push message's extra map in an Intent.
 */
public class SerializableMap implements Serializable {
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
