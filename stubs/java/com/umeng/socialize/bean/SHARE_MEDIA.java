/*
 * Stand-in for Umeng's platform list: only the platforms the app names. MORE is Android's own
 * share chooser.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    SINA,
    WEIXIN,
    WEIXIN_CIRCLE,
    WEIXIN_FAVORITE,
    MORE
}
