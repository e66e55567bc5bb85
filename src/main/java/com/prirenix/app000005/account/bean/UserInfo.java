package com.prirenix.app000005.account.bean;

/**
 * A user as a reply describes one (the header of a comment page). No reader uses its fields yet.
 */
public class UserInfo {
}
