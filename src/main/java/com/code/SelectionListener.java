package com.code;

/**
 * Receives a picked entry as the id of a category or list screen, its image, interest and title.
 */
interface SelectionListener {
    void onSelection(int id , int img , int interest , String title );
}
