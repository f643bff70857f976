// Part of the channel-reader stand-in: reads the channel that a v1-signed APK holds as its ZIP archive comment.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class V1ChannelReader {
    public static ChannalInfo readChannel(File apk, String packageName) {
        try {
            ApkFile file = ApkFile.read(apk);
            return new ChannalInfo(new String(file.comment, StandardCharsets.UTF_8).trim(), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }
}
