/*
 * Generic server envelope filled by Gson; ret values 0 and 200 both count as success.
 */
package com.quadania.dailynews.api;

public class ApiResponse<T> {

    private int ret;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return ret == 0 || ret == 200;
    }

    public int getCode() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
