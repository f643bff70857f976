/*
 * Converts between byte arrays and Base64 text using two lookup tables filled once in the static
 * initializer: encodeTable maps each 6-bit value to its character, and decodeTable maps ASCII
 * characters back to values. encode reads the input three bytes at a time and pads a one- or
 * two-byte remainder with '='. decode strips whitespace in place, requires whole 4-character
 * groups, accepts padding only in the last group, and returns null instead of throwing on
 * malformed input.
 */
package app.cache.asset;

// Base64 encoder and decoder using the standard alphabet with '=' padding.
public final class Base64Codec {

	public static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

	public static boolean isPadChar(char ch) {
		return ch == '=';
	}

	/**
	 * Indexed by character code below 128, with -1 for characters outside the alphabet, including
	 * '='; isBase64Char must pass before any lookup.
	 */
	public static final byte[] decodeTable = new byte[128];
	public static final char[] encodeTable = new char[64];

	static {
		for (int i = 0; i < decodeTable.length; i++) {
			decodeTable[i] = -1;
		}

		for (int ch = 'Z'; ch >= 'A'; ch--) {
			decodeTable[ch] = (byte)(ch - 'A');
		}
		for (int ch = 'z'; ch >= 'a'; ch--) {
			decodeTable[ch] = (byte)(ch - 'a' + 26);
		}
		for (int ch = '9'; ch >= '0'; ch--) {
			decodeTable[ch] = (byte)(ch - '0' + 52);
		}
		decodeTable['+'] = 62;
		decodeTable['/'] = 63;

		for (int value = 0; value <= 25; value++) {
			encodeTable[value] = (char)('A' + value);
		}
		for (int value = 26, ch = 0; value <= 51; value++, ch++) {
			encodeTable[value] = (char)('a' + ch);
		}
		for (int value = 52, digit = 0; value <= 61; value++, digit++) {
			encodeTable[value] = (char)('0' + digit);
		}
		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	/**
	 * Shifts kept characters to the front and returns their count; slots past that count keep
	 * stale characters and must be ignored. A null array gives 0.
	 */
	public static int removeWhitespace(char[] chars) {
		if (chars == null) {
			return 0;
		}
		int out = 0;
		for (char ch : chars) {
			if (!isWhitespace(ch)) {
				chars[out++] = ch;
			}
		}
		return out;
	}

	public static String encode(byte[] data) {
		if (data == null) {
			return null;
		}
		int bits = data.length * 8;
		if (bits == 0) {
			return "";
		}
		// The remainder is always 0, 8 or 16 bits; for example, 5 bytes give 40 bits, so one full
		// triplet plus 16 bits, giving 8 characters that end in one '='.
		int remaining = bits % 24;
		int triplets = bits / 24;
		char[] chars = new char[(remaining != 0 ? triplets + 1 : triplets) * 4];
		int inputIndex = 0;
		int outputIndex = 0;

		for (int group = 0; group < triplets; group++) {
			byte b0 = data[inputIndex++];
			byte b1 = data[inputIndex++];
			byte b2 = data[inputIndex++];

			byte v3 = (byte)(b1 & 0x0F);
			byte v2 = (byte)(b0 & 0x03);

			// Clear the sign-extended bits left by the arithmetic shift
			byte c0 = (byte)(b0 >> 2);
			// For b0 = -1 (0xFF), the shift still gives 0xFF, and the XOR leaves 0x3F = 63, which
			// is a valid index; otherwise the index would be negative.
			if ((b0 & 0x80) != 0) {
				c0 ^= 0xC0;
			}
			byte c1 = (byte)(b1 >> 4);
			if ((b1 & 0x80) != 0) {
				c1 ^= 0xF0;
			}
			byte c2 = (byte)(b2 >> 6);
			if ((b2 & 0x80) != 0) {
				c2 ^= 0xFC;
			}

			chars[outputIndex++] = encodeTable[c0];
			chars[outputIndex++] = encodeTable[(v2 << 4) | c1];
			chars[outputIndex++] = encodeTable[(v3 << 2) | c2];
			chars[outputIndex++] = encodeTable[b2 & 0x3F];
		}

		if (remaining == 8) {
			byte b0 = data[inputIndex];
			byte v2 = (byte)(b0 & 0x03);
			byte c0 = (byte)(b0 >> 2);
			if ((b0 & 0x80) != 0) {
				c0 ^= 0xC0;
			}
			chars[outputIndex++] = encodeTable[c0];
			chars[outputIndex++] = encodeTable[v2 << 4];
			chars[outputIndex++] = '=';
			chars[outputIndex++] = '=';
		} else if (remaining == 16) {
			byte b0 = data[inputIndex++];
			byte b1 = data[inputIndex];
			byte v3 = (byte)(b1 & 0x0F);
			byte v2 = (byte)(b0 & 0x03);
			byte c0 = (byte)(b0 >> 2);
			if ((b0 & 0x80) != 0) {
				c0 ^= 0xC0;
			}
			byte c1 = (byte)(b1 >> 4);
			if ((b1 & 0x80) != 0) {
				c1 ^= 0xF0;
			}
			chars[outputIndex++] = encodeTable[c0];
			chars[outputIndex++] = encodeTable[c1 | (v2 << 4)];
			chars[outputIndex++] = encodeTable[v3 << 2];
			chars[outputIndex++] = '=';
		}

		return new String(chars);
	}

	public static boolean isBase64Char(char ch) {
		return ch < 128 && decodeTable[ch] != -1;
	}

	public static byte[] decode(String input) {
		if (input == null) {
			return null;
		}

		char[] chars = input.toCharArray();
		int len = removeWhitespace(chars);
		// The length is checked after whitespace is removed, so line breaks are allowed. Empty or
		// whitespace-only input passes and yields an empty array.
		if (len % 4 != 0) {
			return null;
		}
		int groups = len / 4;
		if (groups == 0) {
			return new byte[0];
		}

		byte[] decoded = new byte[groups * 3];
		int inputIndex = 0;
		int outputIndex = 0;

		// Every group but the last must be four alphabet characters; an '=' here fails
		// isBase64Char and the whole decode returns null.
		for (int i = 0; i < groups - 1; i++) {
			char c0 = chars[inputIndex++];
			char c1 = chars[inputIndex++];
			char c2 = chars[inputIndex++];
			char c3 = chars[inputIndex++];
			if (!isBase64Char(c0) || !isBase64Char(c1) || !isBase64Char(c2) || !isBase64Char(c3)) {
				return null;
			}
			byte v0 = decodeTable[c0];
			byte v1 = decodeTable[c1];
			byte v2 = decodeTable[c2];
			byte v3 = decodeTable[c3];
			decoded[outputIndex++] = (byte)((v0 << 2) | (v1 >> 4));
			decoded[outputIndex++] = (byte)(((v1 & 0x0F) << 4) | ((v2 >> 2) & 0x0F));
			decoded[outputIndex++] = (byte)((v2 << 6) | v3);
		}

		char c0 = chars[inputIndex++];
		char c1 = chars[inputIndex++];
		// A last group with '=' in its first or second slot, or only in its third, reaches the
		// final return null.
		if (isBase64Char(c0) && isBase64Char(c1)) {
			char c2 = chars[inputIndex++];
			char c3 = chars[inputIndex];
			if (isBase64Char(c2) && isBase64Char(c3)) {
				byte v0 = decodeTable[c0];
				byte v1 = decodeTable[c1];
				byte v2 = decodeTable[c2];
				byte v3 = decodeTable[c3];
				decoded[outputIndex++] = (byte)((v0 << 2) | (v1 >> 4));
				decoded[outputIndex++] = (byte)(((v1 & 0x0F) << 4) | ((v2 >> 2) & 0x0F));
				decoded[outputIndex] = (byte)(v3 | (v2 << 6));
				return decoded;
			}
			if (isPadChar(c2) && isPadChar(c3)) {
				// With two pads, 12 bits carry one byte, so the low 4 bits of the second value
				// must be zero: "QQ==" (16) decodes to 65, while "QR==" (17) is rejected.
				if ((decodeTable[c1] & 0x0F) != 0) {
					return null;
				}
				// outputIndex still equals (groups - 1) * 3 here, because the last group wrote
				// nothing into decoded.
				byte[] trimmed = new byte[(groups - 1) * 3 + 1];
				System.arraycopy(decoded, 0, trimmed, 0, (groups - 1) * 3);
				trimmed[outputIndex] = (byte)((decodeTable[c0] << 2) | (decodeTable[c1] >> 4));
				return trimmed;
			}
			if (!isPadChar(c2) && isPadChar(c3)) {
				byte v2 = decodeTable[c2];
				if ((v2 & 0x03) != 0) {
					return null;
				}
				byte[] trimmed = new byte[(groups - 1) * 3 + 2];
				System.arraycopy(decoded, 0, trimmed, 0, (groups - 1) * 3);
				trimmed[outputIndex] = (byte)((decodeTable[c0] << 2) | (decodeTable[c1] >> 4));
				trimmed[outputIndex + 1] = (byte)(((decodeTable[c1] & 0x0F) << 4) | ((v2 >> 2) & 0x0F));
				return trimmed;
			}
		}
		return null;
	}

	/**
	 * Decodes Base64 held in bytes and makes text with the platform default charset. Any decode
	 * failure gives "", which looks the same as empty input; data must be non-null.
	 */
	public static String decode(byte[] data) {
		byte[] decoded = decode(new String(data));
		return decoded == null ? "" : new String(decoded);
	}
}
