package com.landicorp.bluetooth;

/**
 * A device's bond with this phone, as the bond-state broadcast reports it.
 */
public enum BondState {
    /**
     * ClassicBluetoothBase maps any other or missing broadcast value to BOND_NONE.
     */
    BOND_NONE, BOND_BONDING, BOND_BONDED
}
