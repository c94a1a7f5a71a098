package com.garvitia.android.manager.listener;

import com.garvitia.android.model.Vendor;

import custom.BoilerplateMain;

import java.util.List;

/**
 * Result of a vendor load; aData carries the vendor reference and, for a single vendor, its raw
 * JSON entry.
 */
public interface LoadVendorListener {
    void onLoadVendorComplete(int aStatus, String aErrorMessage, List<Vendor> aVendorList, BoilerplateMain aData);
}
