/*
 * Called on dismissal with a single untyped Object argument.
 */
package com.velvara.ui.pickerview.listener;

public interface  OnDismissListener {
    void onDismiss(Object o);
}
