/*
 * The callbacks NormalSwipeItem fires: onDelete from its confirm button and onOperation from its
 * left button.
 */
package com.velvara.ui.swipeLayout;

public interface NormalSwipeListener {

    public void onDelete();

    public void onOperation();

}
