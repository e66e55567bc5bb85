package com.prirenix.app000005.account.event;

/**
 * Posted when a user has signed in.
 */
public class LoginSuccessEvent {
}
