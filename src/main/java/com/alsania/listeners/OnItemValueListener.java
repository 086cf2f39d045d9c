/*
 * Callback carrying only an exam id string when an item is clicked.
 */
package com.alsania.listeners;

public interface OnItemValueListener {
    void onItemValueClick(String examId);
}
