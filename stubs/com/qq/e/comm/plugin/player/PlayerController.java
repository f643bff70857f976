// Stand-in for the GDT (Tencent) ad SDK's video player controls.
package com.qq.e.comm.plugin.player;

public interface PlayerController {
    void play();

    void pause();

    void setAutoControl(boolean auto);

    boolean isPlaying();
}
