package com.dorvetra.pad.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A string-keyed map that can travel in an Intent or Bundle as one Serializable extra.
 */
public class SerializableMap<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final HashMap<String, T> map = new HashMap<>();

    public Map<String, T> getMap() {
        return map;
    }
}
