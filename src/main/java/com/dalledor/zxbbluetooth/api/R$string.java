package com.dalledor.zxbbluetooth.api;

/**
 * Not final, so this is no compile-time constant and reads are never inlined.
 */
public final class R$string { public static int app_name = 2130837504; }
