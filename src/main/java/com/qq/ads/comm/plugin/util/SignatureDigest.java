/*
 * Builds a string of uppercase hex digests, one for each signing certificate of the calling app's
 * own package, joined by a separator taken from the string pool. The digest algorithm name also
 * comes from the pool. If the package info cannot be read, the result is null. If the algorithm is
 * missing, each signature is skipped and the result can be empty.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.decode.decode.table.table.StringPool;
import strings.decode.decode.table.table.TextPool;

/**
 * 签名摘要
 */

public class SignatureDigest{

	private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4',
			'5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	public static String getAppSignatures(Context context) {
		String appSignatures = null;
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(
					context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			int sigLength = pi.signatures.length;
			StringBuilder sbSignatures = new StringBuilder();
			for (int i = 0; i < sigLength; i++) {
				Signature sign = pi.signatures[i];
				MessageDigest digest;
				try {
					digest = MessageDigest
							.getInstance(TextPool.pageConfig(new byte[]{}, 2));
					byte[] bytes = digest.digest(sign
							.toByteArray());
					sbSignatures.append(toHex(bytes)); // 生成签名的摘要信息
					// The separator goes only between entries, so two signatures give digest1,
					// separator, digest2.
					if (i != sigLength - 1) {
						sbSignatures.append(TextPool.pageConfig(new byte[]{}, 164));
					}
				} catch (NoSuchAlgorithmException e) {
					Logger.log(StringPool.pageConfig(new byte[]{}, 53) + e.getMessage(), new Object[0]);
				}
			}
			appSignatures = sbSignatures.toString();
		} catch (Exception e) {
			Logger.log(TextPool.pageConfig(new byte[]{}, 111) + e.getMessage(), new Object[0]);
		}

		return appSignatures;
	}

	private static String toHex(byte[] bytes) {
		// Each byte becomes two characters, high nibble first; byte 0xA7 (-89) gives 'A' then '7'.
		char[] hexChar = new char[bytes.length * 2]; // 每个字节用2个字符来表示
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			// The mask is needed because b is sign-extended to int before the shift; for -89, b
			// >>> 4 is 0x0FFFFFFA and masking leaves 0xA.
			hexChar[i * 2] = HEX_DIGITS[b >>> 4 & 0x0f];
			hexChar[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
		}
		return new String(hexChar);
	}

}
