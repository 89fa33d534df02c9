// Stands in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.MultiItemEntity
// (only a Kotlin/androidx 3.x+ is served).
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list; its type picks the item layout in BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    int getItemType();
}
