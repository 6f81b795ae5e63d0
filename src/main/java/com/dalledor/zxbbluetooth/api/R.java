package com.dalledor.zxbbluetooth.api;

public final class R {
    /**
     * Declares no attribute IDs, so there is nothing here to reference.
     */
    public static final class attr {
    }
    /**
     * Not final, so this is no compile-time constant and reads are never inlined.
     */
    public static final class string { public static int app_name = 2130837504;
    }
}
