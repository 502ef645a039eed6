// Stand-in for the Baidu BCE SDK's StringUtils (not served).
package com.baidubce.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
