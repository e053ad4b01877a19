/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper),
 * com.chad.library.adapter.base.entity.MultiItemEntity. The 2.x library is not served by any registry.
 */
package com.chad.library.adapter.base.entity;

/** An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}: its type picks the row layout. */
public interface MultiItemEntity {
    int getItemType();
}
