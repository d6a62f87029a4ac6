/*
 * Public data holder: desc, apk_name, and two version fields vn and vc.
 */
package com.quadania.dailynews.bean;

public class AppVersion {
    public String desc;
    public String apk_name;
    public String vn;
    public int vc;
}
