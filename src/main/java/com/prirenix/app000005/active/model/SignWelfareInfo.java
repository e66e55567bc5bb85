package com.prirenix.app000005.active.model;

import java.io.Serializable;

/**
 * 签到新福利页配置 (sign_newwelfare_info of the app config).
 */
public class SignWelfareInfo implements Serializable {
}
