/*
 * Turns bytes and strings into hexadecimal text, either through the hexTable lookup or through a
 * message digest whose algorithm name is decoded at run time. hashHex and hash each digest a
 * string's default-charset bytes, catch every exception and return a fallback instead of throwing.
 */
package app.cache.asset;

import java.security.MessageDigest;
import app.util.text.codec.strings.StringDecoder;
import app.util.text.codec.strings.StringDecoder2;

public final class FileNames {
	public static final String[] hexTable = new String[]{
			StringDecoder.decode(new byte[]{-54}, 250), StringDecoder.decode(new byte[]{-53}, 250), StringDecoder.decode(new byte[]{123}, 73), StringDecoder.decode(new byte[]{101}, 86),
			StringDecoder.decode(new byte[]{1}, 53), StringDecoder.decode(new byte[]{-120}, 189), StringDecoder2.decodeBytes(new byte[]{}, 237), StringDecoder.decode(new byte[]{-65}, 136),
			StringDecoder.decode(new byte[]{8}, 48), StringDecoder.decode(new byte[]{55}, 14), StringDecoder.decode(new byte[]{82}, 51), StringDecoder.decode(new byte[]{-8}, 154),
			StringDecoder2.decodeBytes(new byte[]{}, 127), StringDecoder.decode(new byte[]{-21}, 143), StringDecoder.decode(new byte[]{73}, 44), StringDecoder.decode(new byte[]{-53}, 173),
	};

	public static String toHex(byte[] input) {
		StringBuffer output = new StringBuffer();
		for (int i = 0; i < input.length; i++) {
			output.append(byteToHex(input[i]));
		}
		return output.toString();
	}

	/**
	 * Each digest byte becomes two lowercase hex digits: 0x0A widens to ffffff0a, and substring(6)
	 * keeps "0a". Any failure returns "".
	 */
	public static String hashHex(String secret) {
		try {
			MessageDigest digest = MessageDigest.getInstance(StringDecoder2.decodeBytes(new byte[]{102, 84, 107, 77, 10}, 48));
			byte[] passBytes = secret.getBytes();
			byte[] hash = digest.digest(passBytes);

			StringBuilder hashHex = new StringBuilder();
			for (byte b : hash) {
				hashHex.append(Integer.toHexString(0xFF & b | 0xFFFFFF00).substring(6));
			}
			return hashHex.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String byteToHex(byte input) {
		int b = input;
		// Maps the signed byte into 0..255, so -1 becomes 255 and looks up hexTable[15] twice.
		if (b < 0) b += 256;
		int b1 = b / 16;
		int b2 = b % 16;

		return hexTable[b1] + hexTable[b2];
	}

	public static String hash(String s) {
		String retVal = null;
		try {
			// If digesting throws, this copy of s is returned unhashed; a null s throws here
			// instead and yields null.
			retVal = new String(s);
			retVal = toHex(MessageDigest.getInstance(StringDecoder2.decodeBytes(new byte[]{}, 253)).digest(retVal.getBytes()));
		} catch (Exception e) {
		}
		return retVal;
	}
}
