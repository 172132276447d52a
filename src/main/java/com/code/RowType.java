package com.code;

/**
 * RowType is setting to display type of the each row.
 */
public enum RowType {
    /**
     * Content row.
     */
    ITEM,
    AD
}
