// Stand-in for lcodecore's CommonUtils (library not served by any registry): only the empty-string check.
package com.lcodecore.base.utils;

public class CommonUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
