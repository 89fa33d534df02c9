/*
 * Declares player update entry points, each taking a version string.
 */
package com.dorvetra.pad.moudle.playerUpdate;

public class PlayerUpdate {

    public void checkUpdate(final String version) {
    }

    public void update(final String version){

    }
}
