/*
 * Callback taking a list position and whether that item is now selected.
 */
package com.alsania.listeners;

public interface CheckBoxStateListener {
    void onStateChanged(int position, boolean isSelected);
}
