/*
 * Single-method listener taking a Flexible, a string, a position and an id.
 */
package com.dorvetra.pad.custom;

 public interface OnFlexibleItemClickListener {
    void OnFlexibleItemClick(Flexible flexible, String txt, int pos, int id);
}
