/*
 * Maps a response's errno and errmsg JSON keys; errorNo stays 1 when errno is absent.
 */
package com.prirenix.app000005.common.api;

import com.alibaba.fastjson.annotation.JSONField;

public class ErrorResponse {
    @JSONField(name = "errno")
    public int errorNo = 1;

    @JSONField(name = "errmsg")
    public String errorMessage;
}
