package com.welteren.admin.inter;

/**
 * Told each time the selection of a list changes.
 */
public interface OnSelectDataChangeListener {
    void onChange();
}
