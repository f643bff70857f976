// Part of the channel-reader stand-in: finds the parts of an APK (a ZIP) that can hold a channel: the archive
// comment of the end-of-central-directory record, and the ID-value pairs of the APK Signing Block that sits
// right before the central directory.
package com.vivounion.ic.channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * read scans the last 22 + 65535 bytes backwards for an end record whose comment length reaches
 * exactly to the file's end, and keeps that comment. It then uses the central directory offset to
 * read the signing block. The block's size field leaves out its own first 8 bytes, so the block
 * starts at offset - size - 8.
 */
final class ApkFile {
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    final byte[] comment;
    final Map<Integer, byte[]> signingBlock; // null when the APK has no signing block

    private ApkFile(byte[] comment, Map<Integer, byte[]> signingBlock) {
        this.comment = comment;
        this.signingBlock = signingBlock;
    }

    static ApkFile read(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long size = file.length();
            if (size < EOCD_MIN_SIZE) {
                throw new IOException("Not a ZIP archive: " + apk);
            }
            int tail = (int) Math.min(size, EOCD_MIN_SIZE + 0xFFFF);
            byte[] buf = new byte[tail];
            file.seek(size - tail);
            file.readFully(buf);
            ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
            int eocd = -1;
            for (int i = tail - EOCD_MIN_SIZE; i >= 0; i--) {
                if (bb.getInt(i) == EOCD_SIG && (bb.getShort(i + 20) & 0xFFFF) == tail - EOCD_MIN_SIZE - i) {
                    eocd = i;
                    break;
                }
            }
            if (eocd < 0) {
                throw new IOException("No end of central directory in " + apk);
            }
            byte[] comment = new byte[tail - EOCD_MIN_SIZE - eocd];
            System.arraycopy(buf, eocd + EOCD_MIN_SIZE, comment, 0, comment.length);
            long cdOffset = bb.getInt(eocd + 16) & 0xFFFFFFFFL;
            return new ApkFile(comment, readSigningBlock(file, cdOffset));
        }
    }

    private static Map<Integer, byte[]> readSigningBlock(RandomAccessFile file, long cdOffset) throws IOException {
        if (cdOffset < 32) {
            return null;
        }
        byte[] footer = new byte[24];
        file.seek(cdOffset - 24);
        file.readFully(footer);
        ByteBuffer fb = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (fb.getLong(8) != SIG_BLOCK_MAGIC_LO || fb.getLong(16) != SIG_BLOCK_MAGIC_HI) {
            return null;
        }
        long blockSize = fb.getLong(0);
        long start = cdOffset - blockSize - 8;
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || start < 0) {
            throw new IOException("Bad APK Signing Block size " + blockSize);
        }
        byte[] pairs = new byte[(int) (blockSize - 24)];
        file.seek(start + 8);
        file.readFully(pairs);
        ByteBuffer pb = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        Map<Integer, byte[]> values = new LinkedHashMap<>();
        while (pb.remaining() >= 12) {
            long len = pb.getLong();
            if (len < 4 || len > pb.remaining()) {
                throw new IOException("Bad APK Signing Block entry length " + len);
            }
            int id = pb.getInt();
            byte[] value = new byte[(int) len - 4];
            pb.get(value);
            values.put(id, value);
        }
        return values;
    }
}
