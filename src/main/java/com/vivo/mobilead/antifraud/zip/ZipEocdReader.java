/*
 * Finds the ZIP end-of-central-directory record at the end of a file and reads the central
 * directory's size and offset from it. findEocd first assumes no archive comment and reads only
 * the final 22 bytes; failing that, it reads up to 65,535 + 22 bytes to allow a comment of any
 * length. The record comes back as a little-endian slice that starts at its signature, paired with
 * its absolute file offset. The offset getters read from that slice, and hasZip64Locator checks
 * the 20 bytes just before the record.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import util.strings.codec.crypt.decoder.StringDecoder;
import util.strings.codec.crypt.decoder.UsageTracker;

public final class ZipEocdReader {
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    /**
     * Expects the slice from findEocd, positioned at the signature, so the offset field is read 16
     * bytes in.
     */
    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    private static long readUnsignedInt(ByteBuffer byteBuffer, int offset) {
        // Masking keeps 32-bit fields positive as long; for example, a stored value that getInt
        // reads as -1 becomes 4294967295.
        return ((long) byteBuffer.getInt(offset)) & 4294967295L;
    }

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < EOCD_SIZE) {
            return null;
        }
        Pair<ByteBuffer, Long> eocd = searchEocd(randomAccessFile, 0);
        // A quick pass with no comment room covers most archives; only if that fails is the larger
        // tail read.
        return eocd != null ? eocd : searchEocd(randomAccessFile, MAX_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile randomAccessFile, int maxCommentSize) throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(StringDecoder.pageConfig(new byte[]{}, 105) + maxCommentSize);
        }
        long length = randomAccessFile.length();
        if (length < EOCD_SIZE) {
            return null;
        }
        // Reads the whole file if it is smaller than the window; for example, a 100-byte file
        // gives min(65535, 78) + 22 = 100 bytes, while a 1,000,000-byte file with maxCommentSize
        // 65535 gives 65,557.
        ByteBuffer buffer = ByteBuffer.allocate((int) Math.min((long) maxCommentSize, length - EOCD_SIZE) + EOCD_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferOffsetInFile = length - ((long) buffer.capacity());
        randomAccessFile.seek(bufferOffsetInFile);
        randomAccessFile.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
        int eocdOffset = findEocdOffset(buffer);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(eocdOffset);
        // slice() resets byte order to big-endian and restarts indexing at 0, so the order is set
        // again and offsets like 12 and 16 count from the signature.
        ByteBuffer slice = buffer.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(slice, Long.valueOf(((long) eocdOffset) + bufferOffsetInFile));
    }

    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        // A ZIP64 locator is 20 bytes long and sits directly before the end record, so it is
        // looked for there.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(locatorOffset);
        if (randomAccessFile.readInt() == ZIP64_LOCATOR_SIGNATURE) {
            return true;
        }
        return false;
    }

    private static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < EOCD_SIZE) {
            return -1;
        }
        // Scans backward from the last place a 22-byte record fits, so the record nearest the file
        // end wins; with capacity 30 the first check is at 8, then at 5 with comment length 3.
        int lastRecordStart = capacity - EOCD_SIZE;
        int maxCommentLength = Math.min(lastRecordStart, MAX_COMMENT_LENGTH);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int recordStart = lastRecordStart - commentLength;
            // The record's comment length must cover exactly the bytes that follow it.
            if (byteBuffer.getInt(recordStart) == EOCD_SIGNATURE && (byteBuffer.getShort(recordStart + COMMENT_LENGTH_OFFSET) & 65535) == commentLength) {
                return recordStart;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        // Every multi-byte ZIP field is little-endian, so reading with another order would give
        // wrong numbers.
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(UsageTracker.decode(new byte[]{}, 21));
        }
    }

    private static int readUnsignedShort(ByteBuffer byteBuffer, int offset) {
        return byteBuffer.getShort(offset) & 65535;
    }
}
