/*
 * Public data holder for two float amounts, balance and all.
 */
package com.quadania.dailynews.bean;

public class Balance {
    public float balance;
    public float all;
}
