package com.prirenix.app000005.common.pay;

public class UnusedPay {
}
