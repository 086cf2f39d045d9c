/*
 * Callback passing a changed field's list position and its FieldValueBean.
 */
package com.alsania.listeners;

import com.alsania.models.FieldValueBean;

public interface OnFieldStateListener {
    void onFieldChanged(int position, FieldValueBean valueBean);
}
