package com.dorvetra.pad.moudle.search.bean;

import java.io.Serializable;

/**
 * 搜索热词。The hot word list is cached to a file by Java serialization, so it is Serializable.
 */
public class HotWord implements Serializable {

    private static final long serialVersionUID = 3177429580457723311L;

    private String name;

    public String getName() {
        return name;
    }
}
