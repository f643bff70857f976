// Part of the channel-reader stand-in: reads the channel that a v2-signed APK holds in its APK Signing Block,
// as the UTF-8 value of the ID-value pair CHANNEL_ID (the ID channel-writing tools use for it).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class V2ChannelReader {
    static final int CHANNEL_ID = 0x71777777;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            ApkFile file = ApkFile.read(apk);
            byte[] value = file.signingBlock == null ? null : file.signingBlock.get(CHANNEL_ID);
            return new ChannalInfo(value == null ? null : new String(value, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
