/*
 * Holds no fields of its own; the nested info type carries a name and a url, and both start empty
 * rather than null.
 */
package com.prirenix.app000005.personalcenter.bean;

import java.io.Serializable;

/**
 * The user's profile.
 */
public class UserProfile implements Serializable {

    public static class UserProfileInfo implements Serializable {
        public String name = "";
        public String url = "";
    }
}
