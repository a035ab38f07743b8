// Stand-in for the MSA OAID SDK (com.bun.miitmdid.interfaces.IIdentifierListener): not the real SDK.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
