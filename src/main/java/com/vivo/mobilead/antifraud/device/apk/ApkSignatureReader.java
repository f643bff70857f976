/*
 * findSignatureBlock finds the end-of-central-directory record through ZipEocdReader, takes the
 * central directory offset, checks the 24-byte footer just before it, reads the whole block and
 * scans its ID-value pairs for the v2 ID, returning that value as a little-endian view.
 * readSigners then walks the nested length-prefixed sequences of that value and turns each
 * certificate into an X509Certificate. Both methods move buffer positions as they read, so the
 * view returned by findSignatureBlock should reach readSigners unread.
 */
package com.vivo.mobilead.antifraud.device.apk;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.ZipEocdReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signer certificates from an APK's signing block (scheme v2), found just before the ZIP central directory.
 * It reads, it does not verify.
 */
public final class ApkSignatureReader {
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    public static final class Signers {
        public final X509Certificate[][] certificates;

        Signers(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    /** The v2 signature block of the APK, little-endian. */
    public static ByteBuffer findSignatureBlock(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdReader.findEocd(apk);
        if (eocd == null) {
            throw new IOException("Not a ZIP file");
        }
        if (ZipEocdReader.hasZip64Locator(apk, eocd.second)) {
            throw new IOException("ZIP64 APK not supported");
        }
        long cdOffset = ZipEocdReader.getCentralDirectoryOffset(eocd.first);
        // The smallest block is the 8-byte leading size plus the 24-byte footer, so a central
        // directory starting before byte 32 leaves no room for one.
        if (cdOffset < 32) {
            throw new IOException("No APK signing block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        // Footer layout: bytes 0 to 7 hold the block size, bytes 8 to 23 the two magic longs.
        if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI) {
            throw new IOException("No APK signing block");
        }
        long size = footer.getLong(0);
        // The size counts every byte after the leading 8-byte size field, footer included, so it
        // is at least 24; the upper bound keeps size + 8 within an int for the allocation.
        if (size < 24 || size > Integer.MAX_VALUE - 8) {
            throw new IOException("Bad APK signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The block begins size + 8 bytes before the central directory; with cdOffset 4096 and
        // size 1000 it reads 1008 bytes starting at 3088, and the leading size must then equal the
        // footer's.
        apk.seek(cdOffset - size - 8);
        apk.readFully(block.array());
        if (block.getLong(0) != size) {
            throw new IOException("Bad APK signing block");
        }
        // Only the pairs lie between byte 8 and capacity - 24; for a capacity of 1008 that is
        // bytes 8 to 984, leaving out the leading size and the footer.
        ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            // Each pair is an 8-byte length covering a 4-byte ID plus its value, so a length under
            // 4 or past the remaining bytes ends the scan, which then reports no v2 block.
            if (length < 4 || length > pairs.remaining()) {
                break;
            }
            // The end of the pair is taken before getInt moves the position 4 bytes past the ID.
            int next = pairs.position() + (int) length;
            if (pairs.getInt() == V2_BLOCK_ID) {
                return slice(pairs, pairs.position(), next);
            }
            pairs.position(next);
        }
        throw new IOException("No APK signature scheme v2 block");
    }

    public static Signers readSigners(RandomAccessFile apk, ByteBuffer signatureBlock) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // The block is a sequence of length-prefixed signers; within each, signed data comes
            // first, and its first two items are the digests and the certificate list, with every
            // certificate a length-prefixed DER encoding.
            ByteBuffer signers = lengthPrefixed(signatureBlock);
            List<X509Certificate[]> all = new ArrayList<>();
            while (signers.hasRemaining()) {
                // Only the signer's first field is read; its remaining fields are passed over
                // because the next signer is taken from signers, not from signer.
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                lengthPrefixed(signedData); // digests
                ByteBuffer certs = lengthPrefixed(signedData);
                List<X509Certificate> list = new ArrayList<>();
                while (certs.hasRemaining()) {
                    ByteBuffer cert = lengthPrefixed(certs);
                    byte[] encoded = new byte[cert.remaining()];
                    cert.get(encoded);
                    list.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(encoded)));
                }
                all.add(list.toArray(new X509Certificate[0]));
            }
            if (all.isEmpty()) {
                throw new IOException("No signers");
            }
            return new Signers(all.toArray(new X509Certificate[0][]));
        } catch (BufferUnderflowException | java.security.cert.CertificateException e) {
            // A truncated field or an unparseable certificate surfaces as IOException, the same
            // type the length checks throw.
            throw new IOException("Bad signature block", e);
        }
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        // Reads a 4-byte little-endian length and returns exactly that many bytes as a view,
        // moving source past them; with 14 bytes left, a length of 6 yields a 6-byte view and
        // leaves 4.
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("Bad length " + length);
        }
        ByteBuffer result = slice(source, source.position(), source.position() + length);
        source.position(source.position() + length);
        return result;
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // Working on a duplicate leaves the source's position and limit untouched; start and end
        // are absolute positions in the source, and slice resets the order to big-endian, so
        // little-endian is set again.
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }
}
