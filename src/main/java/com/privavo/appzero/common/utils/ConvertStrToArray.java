/*
 * Example: "a,b," gives two elements, since split drops trailing empty strings.
 */
package com.privavo.appzero.common.utils;

public class ConvertStrToArray {

    /**
     * 按逗号拆分
     */
    public static String[] convertStrToArray(String str) {
        return str.split(",");
    }
}
