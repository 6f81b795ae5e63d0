package com.landicorp.andcomlib.a;

public final class R {
}
