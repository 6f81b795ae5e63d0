package com.dalledor.zxbbluetooth.api;

/**
 * Declares no attribute IDs, so there is nothing here to reference.
 */
public final class R$attr { }
