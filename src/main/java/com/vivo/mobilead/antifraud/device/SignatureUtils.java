/*
 * Collects identity and signing data about the host app for device checks, using the Context held
 * in AppContextHolder as the shared state; every public method returns an empty, zero or null
 * value when that context is absent. The simple getters read the version name, debuggable flag and
 * target SDK, and reach signatures through reflection. getApkSignatureInfo builds a map by parsing
 * the installed APK file directly. It then passes the same map to putSignatureHashes, which adds
 * the signer hashes reported by PackageManager. Failures are mostly recorded under the error key
 * or swallowed rather than thrown.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.device.apk.ApkSignatureReader;
import com.vivo.mobilead.antifraud.util.ReflectUtils;
import com.vivo.mobilead.antifraud.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import util.obfuscation.strings.runtime.decoder.StringDecoder;
import util.obfuscation.strings.runtime.decoder.TextDecoder;

public final class SignatureUtils {

    /**
     * Map keys shared by getApkSignatureInfo, putApkCertInfo and putSignatureHashes; they are
     * resolved once when the class loads.
     */
    private static final String signaturesKey = StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 243));
    private static final String pathKey = StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 95));
    private static final String errorKey = StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 121));
    private static final String hashesKey = StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 109));

    // The result is used as the package name of the app.
    public static String getReflectedStringValue() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String value = "";
        try {
            // The method name is resolved at runtime and called reflectively on the context; any
            // failure, including a bad cast, leaves the result as "".
            value = (String) ReflectUtils.invoke(context, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 50)));
        } catch (Exception ignored) {
        }
        return value;
    }

    public static String getSubjectDn(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            // The signature object is asked reflectively for its encoded bytes, which are parsed
            // as an X.509 certificate whose subject DN is returned; null input or any parsing
            // error yields "".
            byte[] encoded = (byte[]) ReflectUtils.invoke(signature, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 226)));
            CertificateFactory cf = CertificateFactory.getInstance(TextDecoder.decode(new byte[]{}, 221));
            ByteArrayInputStream byteStream = new ByteArrayInputStream(encoded);
            X509Certificate certificate = (X509Certificate) cf.generateCertificate(byteStream);

            return certificate.getSubjectDN().toString();
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppVersionName() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            String pkg = getReflectedStringValue();
            // The package name comes from getReflectedStringValue rather than
            // context.getPackageName, and flag 0 requests no extra package data; a lookup failure
            // is swallowed and leaves "".
            PackageInfo pi = context.getPackageManager().getPackageInfo(pkg, 0);
            if (pi.versionName != null) {
                versionName = pi.versionName;
            }
        } catch (Exception ignored) {
        }
        return versionName;
    }

    public static int isDebuggable() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        // The flag is tested by masking, so any other bits set in flags do not affect the 1/0
        // result.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1;
        }
        return 0;
    }

    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        return context.getApplicationInfo().targetSdkVersion;
    }

    public static Object getFirstSignatureHash() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        // The result is the first raw signature object from the reflective lookup, not a computed
        // hash; it is null when the context is missing or the lookup finds nothing.
        Object[] signs = getPackageSignatures(context.getPackageName());
        if (signs != null && signs.length > 0) {
            return signs[0];
        }
        return null;
    }

    public static Map<String, Object> getApkSignatureInfo() {
        Context context = AppContextHolder.context;
        Map<String, Object> map = new HashMap<>();
        if (context == null) {
            // With no context the map holds only the error entry, and putSignatureHashes is never
            // reached.
            map.put(errorKey, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 190)));
            return map;
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String apk = applicationInfo.sourceDir;
        if (TextUtils.isEmpty(apk)) {
            map.put(errorKey, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 189)));
        } else {
            map.put(pathKey, apk);
            // The source path must start with a fixed prefix followed by the reflected package
            // value; a mismatch only records an error, and reading the signature still goes ahead.
            if (!apk.startsWith(StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 172)) + SignatureUtils.getReflectedStringValue())) {
                map.put(errorKey, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 170)) +
                        SignatureUtils.getReflectedStringValue() +
                        StringDecoder.decode(new byte[]{}, 234));
            }

            RandomAccessFile raf = null;
            try {
                raf = new RandomAccessFile(apk, StringDecoder.decode(new byte[]{}, 14));
                // The first certificate of the first signer is read from the APK signing block; an
                // APK with no signers throws an index exception, which the Throwable handler below
                // records.
                X509Certificate certs = ApkSignatureReader.readSigners(raf, ApkSignatureReader.findSignatureBlock(raf)).certificates[0][0];
                Signature signature = new Signature(certs.getEncoded());
                // The stored value is the hash of the certificate bytes wrapped in a Signature, so
                // identical certificates give identical values.
                map.put(signaturesKey, signature.hashCode());
            } catch (Throwable throwable) {
                // A HashMap put replaces any path-mismatch error recorded above, and the stored
                // message may be null.
                map.put(errorKey, throwable.getMessage());
            } finally {
                try {
                    // raf stays null if opening the file failed, so close runs only on a file that
                    // was actually opened; close errors are ignored.
                    if (raf != null) {
                        raf.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // This runs even when the path or certificate steps recorded an error, so a map can hold
        // both an error and the hash list.
        putSignatureHashes(map);

        return map;
    }

    private static void putSignatureHashes(Map<String, Object> map) {

        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }

        // GET_SIGNING_CERTIFICATES and signingInfo exist only from API 28, so on older devices the
        // hashes key is never added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo pkgInfo = packageManager.getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                // getApkContentsSigners can list several signers; each contributes one hash, kept
                // in the order returned.
                Signature[] signers = pkgInfo.signingInfo.getApkContentsSigners();
                List<Integer> hashes = new ArrayList<>();
                for (Signature signer : signers) {
                    hashes.add(signer.hashCode());
                }
                map.put(hashesKey, hashes);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Performs the same path check and certificate read as getApkSignatureInfo, but on a path
     * supplied by the caller, with its own error and prefix strings.
     */
    private static void putApkCertInfo(Map<String, Object> map, String apk) {
        if (TextUtils.isEmpty(apk)) {
            map.put(errorKey, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 158)));
            return;
        }

        map.put(pathKey, apk);
        if (!apk.startsWith(StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 63)) + SignatureUtils.getReflectedStringValue())) {
            map.put(errorKey, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 123)) +
                    SignatureUtils.getReflectedStringValue() +
                    TextDecoder.decode(new byte[]{}, 115));
        }

        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apk, StringDecoder.decode(new byte[]{}, 23));
            X509Certificate certs = ApkSignatureReader.readSigners(raf, ApkSignatureReader.findSignatureBlock(raf)).certificates[0][0];
            Signature signature = new Signature(certs.getEncoded());
            map.put(signaturesKey, signature.hashCode());
        } catch (Throwable throwable) {
            map.put(errorKey, throwable.getMessage());
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private static Object[] getPackageSignatures(String pkgName) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // A PackageManager method taking a String and an int is called reflectively with
            // GET_SIGNATURES, and a field is then read from the returned object.
            Object pkgInfo = ReflectUtils.invoke(pm,
                    StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 25)), new Class[]{String.class, int.class},
                    new Object[]{pkgName, PackageManager.GET_SIGNATURES});
            if (pkgInfo == null) {
                return null;
            } else {
                Object[] signatures = (Object[]) ReflectUtils.getField(pkgInfo, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 207)));
                // An empty array is treated like a missing one, so callers only ever receive null
                // or an array with at least one element.
                if (signatures != null && signatures.length > 0) {
                    return signatures;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // Hex string of a digest over the signature bytes, computed through reflection.
    private static String getSignatureHex(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            StringBuilder result = new StringBuilder();
            byte[] signatureBytes = (byte[]) ReflectUtils.invoke(signature, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 144)));
            // An object is obtained through a static reflective call given one String argument,
            // then a no-argument method, an update with the signature bytes, and a final
            // byte-array call run on it in that order.
            Object messageDigest = ReflectUtils.invoke(StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 252)), StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 82)),
                    new Class[]{String.class}, new String[]{StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 120))});
            ReflectUtils.invoke(messageDigest, StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 179)));
            ReflectUtils.invoke(messageDigest, StringUtil.decodeString(StringDecoder.decode(new byte[]{}, 180)), new Class[]{byte[].class}, new Object[]{signatureBytes});

            byte[] digests = (byte[]) ReflectUtils.invoke(messageDigest, StringUtil.decodeString(TextDecoder.decode(new byte[]{}, 62)));
            for (byte digest : digests) {
                // The mask equals 0xff, so the signed byte becomes 0 to 255; for example, byte -1
                // becomes 255 and gives "ff".
                int number = digest & (0xf << 4 | 0xf);
                // Values below 16 give one hex digit; for example, byte 10 gives "a", so a padding
                // string is appended before it to keep two characters per byte.
                if (Integer.toHexString(number).length() == 1) {
                    result.append(StringDecoder.decode(new byte[]{}, 205));
                }
                String hex = Integer.toHexString(number);
                result.append(hex);
            }

            return result.toString();
        } catch (Throwable throwable) {
            // Any failure in the reflective chain returns "" instead of a partial hex string.
            return "";
        }
    }

    /**
     * Delegates directly to StringUtil.decodeString.
     */
    private static String decodeString(String s) {
        return StringUtil.decodeString(s);
    }

    /**
     * Holds only private fields with no methods in this class; count and index start at zero.
     */
    public static final class SignatureState {
        private List<String> names;
        private Map<String, Object> values;
        private String label;
        private int count = 0;
        private int index = 0;
    }

}
