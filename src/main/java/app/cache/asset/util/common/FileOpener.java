package app.cache.asset.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.asset.asset.util.util.StringDecoder;
import app.asset.asset.util.util.StringDecoder2;

public class FileOpener {

	/**
	 * Starts an activity for the given file.
	 *
	 * @param context  Context from caller
	 * @param file     File instance
	 */
	public static void openFile(Context context, File file) {
		if (file != null) {
			Intent intent;
			Uri fileUri;
			String mimeType;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent = new Intent(StringDecoder2.decodeBytes(new byte[] {}, 246));
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				fileUri = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[] {}, 202), file);
				mimeType = StringDecoder2.decodeBytes(new byte[] {}, 184);
			} else {
				intent = new Intent(StringDecoder.decode(new byte[] {}, 245));
				fileUri = Uri.fromFile(file);
				mimeType = StringDecoder.decode(new byte[] {}, 251);
			}
			intent.setDataAndType(fileUri, mimeType);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
