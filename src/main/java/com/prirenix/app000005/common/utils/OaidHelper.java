/*
 * Singleton IIdentifierListener: OnSupport stores the OAID from the supplier and then shuts the
 * supplier down, and getOaid returns the stored value.
 */
package com.prirenix.app000005.common.utils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.supplier.IdSupplier;

public class OaidHelper implements IIdentifierListener {
    private static final OaidHelper INSTANCE = new OaidHelper();

    /**
     * Stays "" until OnSupport runs with a supplier; a null OAID also stores "".
     */
    private String oaid = "";

    private OaidHelper() {

    }

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier leaves any previous value in place.
        if (supplier == null) {
            return;
        }
        oaid = supplier.getOAID() != null ? supplier.getOAID() : "";
        supplier.shutDown();
    }

    public String getOaid() {
        return oaid;
    }
}
