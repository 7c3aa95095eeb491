/*
 * Stand-in for androidx's FileProvider, whose members that the app's code calls are private there:
 * builds the PathStrategy of an authority from the provider's FILE_PROVIDER_PATHS meta-data, as
 * the app's own URI code reads it.
 */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.content.ContentValues;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class FileProvider extends ContentProvider {

    /** The roots named in the provider's paths XML; kind is unused. */
    public static PathStrategy c(Context context, String authority, int kind) {
        PathStrategy strategy = new PathStrategy(authority);
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser parser = info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS");
        if (parser == null) {
            throw new IllegalArgumentException("Missing android.support.FILE_PROVIDER_PATHS meta-data");
        }
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base;
                // Only root-path, files-path and cache-path are read; androidx also maps
                // external-path and its other external tags.
                switch (parser.getName()) {
                    case "root-path":
                        base = new File("/");
                        break;
                    case "files-path":
                        base = context.getFilesDir();
                        break;
                    case "cache-path":
                        base = context.getCacheDir();
                        break;
                    default:
                        continue;
                }
                String path = parser.getAttributeValue(null, "path");
                File root = path == null ? base : new File(base, path);
                strategy.roots.put(parser.getAttributeValue(null, "name"), root.getCanonicalFile());
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to parse android.support.FILE_PROVIDER_PATHS meta-data", e);
        }
        return strategy;
    }

    /** The path without a trailing slash. */
    public static String a(String path) {
        return path.length() > 0 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Returns null, unlike androidx, whose query gives a cursor holding the file's name and
        // size.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns null, unlike androidx, which throws UnsupportedOperationException here and in
        // update.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
