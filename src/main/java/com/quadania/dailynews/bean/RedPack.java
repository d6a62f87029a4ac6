/*
 * Public data holder: position, type, float amount, two token strings.
 */
package com.quadania.dailynews.bean;

public class RedPack {

    public int position;
    public int type;
    public float amount;
    public String main_token;
    public String pack_token;
}
