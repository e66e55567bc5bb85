/*
 * Passes its key straight to the gift list request and keeps the default money-record row format.
 */
package com.prirenix.app000005.personalcenter;

/**
 * The coins given to the user (of the kind key names, all kinds when it is empty).
 */
public class GiftListFragment extends RecordListFragment {

    public GiftListFragment(String key) {
        super("/usercenter/gift_list", key);
    }
}
