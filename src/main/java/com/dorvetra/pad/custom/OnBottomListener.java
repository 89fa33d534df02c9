/*
 * Listener interface with a no-argument bottom event and a top event carrying a position.
 */
package com.dorvetra.pad.custom;

public interface OnBottomListener {
    void onBottom();

    void onTop(int position);

}
