package net.rentatec.common;

public final class R {
    private R() {}
}
