// Stand-in for the BQMM emoji SDK com.ixdetec.bqmmsdk.sdk.event.BQMMEventType (not on any registry).
package com.ixdetec.bqmmsdk.sdk.event;

/** The events the adapters track. */
public enum BQMMEventType {
    clickPopupEmoji, clickPackageItemOnShopPage, downloadPackageOnShopPage
}
