package com.bilibili.bplus.followingshare.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands files of the app to other apps (WeChat, QQ, the feed app) as content URIs, with the read
 * access the app grants per URI. A file is named by the app folder it lies in (internal files or
 * cache, external files or cache, external storage) and its path below that folder:
 * {@code content://<authority>/<folder>/<path>}. Files outside these folders cannot be shared.
 */
public class FileProvider extends ContentProvider {
    private static final String[] COLUMNS = {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};

    /** The folders files can be shared from, by the name used in the URI. */
    private static Map<String, File> roots(Context context) {
        Map<String, File> roots = new LinkedHashMap<>();
        roots.put("files", context.getFilesDir());
        roots.put("cache", context.getCacheDir());
        roots.put("external_files", context.getExternalFilesDir(null));
        roots.put("external_cache", context.getExternalCacheDir());
        roots.put("external", Environment.getExternalStorageDirectory());
        return roots;
    }

    private static File canonical(File file) throws IOException {
        return file.getCanonicalFile();
    }

    /** The content URI of the file; fails for files outside the shareable folders. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = canonical(file).getPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
        String bestName = null;
        String bestRoot = null;
        for (Map.Entry<String, File> entry : roots(context).entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            String root;
            try {
                root = canonical(entry.getValue()).getPath();
            } catch (IOException e) {
                continue;
            }
            if ((path.equals(root) || path.startsWith(root + File.separator))
                    && (bestRoot == null || root.length() > bestRoot.length())) {
                bestName = entry.getKey();
                bestRoot = root;
            }
        }
        if (bestName == null) {
            throw new IllegalArgumentException("Failed to find a shareable folder that contains " + path);
        }
        String relative = path.substring(bestRoot.length());
        if (relative.startsWith(File.separator)) {
            relative = relative.substring(1);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(bestName) + "/" + Uri.encode(relative, "/")).build();
    }

    /** The file a URI of this provider names, only inside the shareable folders. */
    private File fileForUri(Uri uri) throws FileNotFoundException {
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            throw new FileNotFoundException("No path in " + uri);
        }
        String[] parts = path.substring(1).split("/", 2);
        File root = roots(getContext()).get(parts[0]);
        if (root == null) {
            throw new FileNotFoundException("Unknown folder in " + uri);
        }
        try {
            File rootFile = canonical(root);
            File file = canonical(new File(rootFile, parts.length > 1 ? parts[1] : ""));
            if (!file.getPath().equals(rootFile.getPath())
                    && !file.getPath().startsWith(rootFile.getPath() + File.separator)) {
                throw new FileNotFoundException("Outside of its folder: " + uri);
            }
            return file;
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                row[i] = file.length();
            }
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileForUri(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
