package com.dalledor.zxbbluetooth.api;

public final class R {
}
