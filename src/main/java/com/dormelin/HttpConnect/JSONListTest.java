package com.dormelin.HttpConnect;

/**
 * A page of a list reply, as the Retrofit test API reads it: the page size.
 */
public class JSONListTest {
    private int pageSize;

    public int getPageSize() {
        return pageSize;
    }
}
