/*
 * Single-method listener taking a ResourceDetailBean, a string, a position and an id.
 */
package com.dorvetra.pad.custom;

import com.dorvetra.pad.model.ResourceDetailBean;

 public interface ResourceItemClick {

     void OnResourceClick(ResourceDetailBean resource, String txt, int pos, int id);
}
