package com.seltarex;

public final class NativeKeys {

    private NativeKeys() {}

    public static native String BZNAMAHidtBZ();
}
