/*
 * Callback for a tapped field, giving its position and FieldValueBean.
 */
package com.alsania.listeners;

import com.alsania.models.FieldValueBean;

public interface OnProfileFieldClickListener {
    void onFieldClick(int position, FieldValueBean valueBean);
}
