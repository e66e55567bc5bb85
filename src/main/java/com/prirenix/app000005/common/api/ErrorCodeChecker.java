/*
 * Tells the HTTP layer to treat a response as an error callback only when errorNo is 10007;
 * message and invokeKey are ignored.
 */
package com.prirenix.app000005.common.api;

import platform.http.callback.ErrorChecker;

public class ErrorCodeChecker implements ErrorChecker {

    /**
     * 判断是否是错误回调
     *
     * @return true, 错误回调，false，成功回调
     */
    @Override
    public boolean isErrorCallback(int errorNo, String message, String invokeKey) {
        if (10007 == errorNo) {
            return true;   // 判定为错误回调
        }
        return false;
    }
}
