// Part of the channel-reader stand-in: tells how an APK is signed (2: it has an APK Signing Block, 1: a plain
// signed ZIP, 0: unreadable) and reads its channel the way that signing keeps it.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    public static int getMode(File apk, String packageName) {
        try {
            return ApkFile.read(apk).signingBlock != null ? 2 : 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        if (getMode(apk, packageName) == 2) {
            return V2ChannelReader.readChannl(apk, packageName);
        }
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
