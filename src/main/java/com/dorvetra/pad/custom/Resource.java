/*
 * Abstract multi-type list item: subclasses give the item type used by the adapter, plus an id,
 * picture, title, resource type string and two boolean flags.
 */
package com.dorvetra.pad.custom;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class Resource implements MultiItemEntity {

    public abstract String getId();

    @Override
    public abstract int getItemType();

    public abstract String getPicture();

    public abstract String getTitle();

    public abstract boolean isPayVip();
    public abstract boolean isSeriesFlag();
    public abstract String getResType();
}
