/*
 * Public data holder: int out, long create_time, int stage, reason text.
 */
package com.quadania.dailynews.bean;

public class CashRequest {
    public int out;
    public long create_time;
    public int stage;
    public String reason;
}
