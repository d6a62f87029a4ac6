/*
 * Public data holder: a url with an int code and msg.
 */
package com.quadania.dailynews.bean;

public class FileRS {

    public String url;
    public int code;
    public String msg;

}
