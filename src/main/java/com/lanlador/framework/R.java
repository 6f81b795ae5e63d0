package com.lanlador.framework;

public final class R {
}
