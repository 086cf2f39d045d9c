/*
 * Click callback giving only the tapped position; the receiver looks up the item.
 */
package com.alsania.listeners;

public interface OnRecyclerItemClickListener {
    void onRecyclerItemClick(int position);
}
