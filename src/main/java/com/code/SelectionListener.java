package com.code;

/**
 * Receives a picked entry as a parent id, child id, progress value and display name.
 */
interface SelectionListener {
    void onSelection(int parentID , int childID , int progress , String name );
}
