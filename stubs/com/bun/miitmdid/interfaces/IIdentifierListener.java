// Stand-in for the MSA OAID SDK's IIdentifierListener: told whether ids are supported, and given them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
