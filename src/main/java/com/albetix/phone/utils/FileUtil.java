/*
 * File helpers for picked content. One resolves a file or content uri to a filesystem path. The
 * other streams a uri's bytes into a target file and creates its parent folders first.
 */
package com.albetix.phone.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * The file path behind a file:// or content:// uri, or null when the provider exposes none.
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // For a file uri the path is taken from the uri itself, with no query.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Asks the provider for the DATA column; the cursor is closed by try-with-resources.
            try (Cursor c = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    int index = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // Providers that lack the column give a negative index, and the method falls
                    // through to null.
                    if (index >= 0) {
                        return c.getString(index);
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // Other schemes, a failed query or an empty cursor all end here.
        return null;
    }

    public static void copyFile(Context context, Uri uri, File target) throws IOException {
        File dir = target.getParentFile();
        // The result of mkdirs is ignored; a folder that cannot be made shows up as an IOException
        // when the stream opens.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            // The output stream already exists at this point, so the target has been created empty
            // before this exception.
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            // Copies in 8 KB chunks until read returns -1. Both streams are closed on success and
            // on error.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
    }
}
