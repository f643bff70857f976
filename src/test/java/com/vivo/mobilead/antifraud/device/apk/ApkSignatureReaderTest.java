/*
 * Builds a small file holding one signing block followed directly by a 22-byte trailer, writes it
 * to a temp file, and checks that ApkSignatureReader finds the block and returns the embedded
 * certificate as the first signer's first certificate.
 */
package com.vivo.mobilead.antifraud.device.apk;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.cert.X509Certificate;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApkSignatureReaderTest {
    // A self-signed EC certificate, CN=Test.
    private static final String CERT = "MIIBNzCB3qADAgECAgkA1NQY50IJq9YwCgYIKoZIzj0EAwIwDzENMAsGA1UEAxMEVGVzdDAgFw0yNjEyMTIxNzIxNTlaGA8yMTI2MTExODE3MjE1OVowDzENMAsGA1UEAxMEVGVzdDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABC8DznNLr8X/KpDk0JfZrUycfpv00cvhxcZjuQxUCa7GyDbTFfFNCiajVVQCx8rJUJ2CH8D3E+5m5lOORmw2rk+jITAfMB0GA1UdDgQWBBQ1Cmre+0Xxhpn690kYOccZLRo8UDAKBggqhkjOPQQDAgNIADBFAiEAq4QVwDSW8/RDUxVHIFRplKsqGFUUC9iiQ1yfrYFzynkCIE9+PSVP+YmHtF9omC7IPjoV/J3ryWxIMsPchCtKiZS0";

    /**
     * Concatenates parts behind a 4-byte little-endian total length; parts of 3 and 5 bytes give
     * 12 bytes starting with 8.
     */
    private static byte[] prefixed(byte[]... parts) {
        int n = 0;
        for (byte[] p : parts) n += p.length;
        ByteBuffer b = ByteBuffer.allocate(4 + n).order(ByteOrder.LITTLE_ENDIAN).putInt(n);
        for (byte[] p : parts) b.put(p);
        return b.array();
    }

    @Test
    public void readsSignerCertificateFromBlockBeforeCentralDirectory() throws Exception {
        byte[] none = new byte[0];
        // Signed data is an empty sequence, a sequence holding the certificate as its one prefixed
        // entry, and another empty sequence; value wraps it, with two empty sequences, as the only
        // signer.
        byte[] signedData = prefixed(prefixed(none), prefixed(prefixed(Base64.getDecoder().decode(CERT))), prefixed(none));
        byte[] value = prefixed(prefixed(signedData, prefixed(none), prefixed(none)));
        // A pair is an 8-byte length, a 4-byte id and the value; size adds the trailing 8-byte
        // size copy and the 16-byte magic but not the leading size field.
        int pairsLen = 8 + 4 + value.length;
        long size = pairsLen + 24;
        ByteBuffer file = ByteBuffer.allocate((int) size + 8 + 22).order(ByteOrder.LITTLE_ENDIAN);
        file.putLong(size).putLong(4 + value.length).putInt(0x7109871a).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // The trailer's offset field is where the block ends, so the reader sees the block
        // directly before the central directory.
        int cdOffset = file.position();
        file.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(cdOffset).putShort((short) 0);
        File apk = File.createTempFile("signed", ".apk");
        java.nio.file.Files.write(apk.toPath(), file.array());
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            X509Certificate cert = ApkSignatureReader.readSigners(raf, ApkSignatureReader.findSignatureBlock(raf)).certificates[0][0];
            assertEquals("CN=Test", cert.getSubjectX500Principal().getName());
        } finally {
            apk.delete();
        }
    }
}
