/*
 * Maps any key to 0, whatever value is passed.
 */
package com.prirenix.app000005.common.utils;

public class ConstantProvider {
    public static int getValue(int key) {
        return 0;
    }
}
