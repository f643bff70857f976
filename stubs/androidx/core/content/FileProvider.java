// Stand-in for AndroidX core's FileProvider, written from the app's calls: FileOpener and AdDownloadController ask
// getUriForFile for a content:// URI of a file, and the manifest's provider (com.norrero.AppFileProvider) serves it.
// The folders it shares are those named in the XML of the provider's meta-data android.support.FILE_PROVIDER_PATHS
// (the tags the app's list uses: files-path, cache-path, external-path, external-files-path, external-cache-path,
// each with a name and a path below that folder). A URI reads content://<authority>/<name>/<path inside the folder>.
// The provider opens such a file read or write, gives its type and its name and size, and refuses any URI that does
// not lead into a shared folder. It takes no inserts, updates or deletes.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {

    /**
     * AndroidX's FileProvider also checks in attachInfo that the provider is not exported and
     * grants URI permissions, throwing SecurityException otherwise; this stub checks neither.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * This stub takes the first folder in XML order that holds the file, while AndroidX picks the
     * most specific (longest) matching root.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = realPath(file);
        for (Map.Entry<String, File> folder : sharedFolders(context, authority).entrySet()) {
            String inside = pathInside(folder.getValue(), path);
            if (inside != null) {
                Uri.Builder uri = new Uri.Builder().scheme("content").authority(authority).appendPath(folder.getKey());
                for (String part : inside.split("/")) {
                    if (!part.isEmpty()) {
                        uri.appendPath(part);
                    }
                }
                return uri.build();
            }
        }
        throw new IllegalArgumentException(file + " lies in no folder that " + authority + " shares");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(sharedFile(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = sharedFile(uri).getName();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = sharedFile(uri);
        List<String> columns = new ArrayList<>();
        List<Object> row = new ArrayList<>();
        for (String column : projection != null ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(column);
                row.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(column);
                row.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("this provider only hands out files");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("this provider only hands out files");
    }

    /**
     * AndroidX's delete removes the shared file and returns 1 or 0; this stub throws instead.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("this provider only hands out files");
    }

    /** The file a URI names, when it lies inside the shared folder that the URI's first segment names. */
    private File sharedFile(Uri uri) {
        List<String> segments = uri.getPathSegments();
        File folder = segments.isEmpty() ? null : sharedFolders(getContext(), uri.getAuthority()).get(segments.get(0));
        if (folder != null) {
            File file = new File(folder, String.join("/", segments.subList(1, segments.size())));
            if (pathInside(folder, realPath(file)) != null) {
                return new File(realPath(file));
            }
        }
        throw new SecurityException(uri + " does not lead into a shared folder");
    }

    /** The part of path below folder ("" for the folder itself), or null when path is not inside it. */
    private static String pathInside(File folder, String path) {
        String top = folder.getPath();
        if (path.equals(top)) {
            return "";
        }
        return path.startsWith(top + File.separator) ? path.substring(top.length() + 1) : null;
    }

    private static String realPath(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot resolve " + file, e);
        }
    }

    /** The provider's shared folders by name, in the order its paths XML lists them. */
    private static Map<String, File> sharedFolders(Context context, String authority) {
        PackageManager packages = context.getPackageManager();
        ProviderInfo provider = packages.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        XmlResourceParser xml = provider == null ? null
                : provider.loadXmlMetaData(packages, "android.support.FILE_PROVIDER_PATHS");
        if (xml == null) {
            throw new IllegalArgumentException("no paths list for the provider " + authority);
        }
        Map<String, File> folders = new LinkedHashMap<>();
        try {
            for (int at = xml.next(); at != XmlPullParser.END_DOCUMENT; at = xml.next()) {
                File base = at == XmlPullParser.START_TAG ? baseFolder(context, xml.getName()) : null;
                String name = base == null ? null : xml.getAttributeValue(null, "name");
                if (name != null) {
                    String below = xml.getAttributeValue(null, "path");
                    folders.put(name, new File(realPath(below == null ? base : new File(base, below))));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable paths list for the provider " + authority, e);
        } finally {
            xml.close();
        }
        return folders;
    }

    private static File baseFolder(Context context, String tag) {
        switch (tag) {
            case "files-path":
                return context.getFilesDir();
            case "cache-path":
                return context.getCacheDir();
            case "external-path":
                return Environment.getExternalStorageDirectory();
            case "external-files-path":
                return context.getExternalFilesDir(null);
            case "external-cache-path":
                return context.getExternalCacheDir();
            // root-path and external-media-path give no folder in this stub, while AndroidX
            // accepts both.
            default:
                return null;
        }
    }
}
