/*
 * Paged list payload from Gson: total, count and the items.
 */
package com.quadania.dailynews.api;

import java.util.List;

public class DataList<T> {

    public int total;
    public int count;

    public List<T> dataList;
}
