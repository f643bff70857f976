// Stand-in for the GDT (Tencent) ad SDK's player lookup: no SDK player is ever attached here, so none is found.
package com.qq.e.comm.plugin.player;

import android.content.Context;

public class PlayerHolder {
    private PlayerController controller;

    public static PlayerHolder from(Context context) {
        return null;
    }

    public PlayerController getController() {
        return controller;
    }
}
