/*
 * Reads its rows from the charge list path with an empty key and keeps the default row format.
 */
package com.prirenix.app000005.personalcenter;

/**
 * The user's recharges.
 */
public class ChargeListFragment extends RecordListFragment {

    public ChargeListFragment() {
        super("/usercenter/charge_list", "");
    }
}
