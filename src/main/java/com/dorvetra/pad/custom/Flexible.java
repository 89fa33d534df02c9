/*
 * Base for link objects whose getters all return defaults: null strings, false for getIsSerial and
 * true for isFree. Subclasses override only the fields they carry, and Serializable lets instances
 * be written with Java serialization.
 */
package com.dorvetra.pad.custom;

import java.io.Serializable;

//链接对象
public class Flexible implements Serializable {
    public String getPicture() {
        return null;
    }

    public String getResType() {
        return null;
    }

    public boolean getIsSerial() {
        return false;
    }

    public String getTitle() {
        return null;
    }

    public String getLinkType() {
        return null;
    }

    public String getLinkValue() {
        return null;
    }

    public String getServerUrl() {
        return null;
    }

    public boolean isFree() {
        return true;
    }

    public String getResourceType() {
        return null;
    }
}
