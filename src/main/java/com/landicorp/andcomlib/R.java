package com.landicorp.andcomlib;

public final class R {
}
