/*
 * Click callback giving a position and the item as Object; receivers cast it.
 */
package com.alsania.listeners;

public interface OnRecyclerItemClick {
    void onRecyclerItemClicked(int position, Object object);
}
