/*
 * Stand-in of the device's media store (the system's content provider of authority "media"), which
 * Robolectric's host does not have. Files are entered with insert (their "_data" path and the other
 * values given) and get content://media/<volume>/<kind>/media/<id> uris; query answers a row's
 * columns (all of them when no projection is given), openFile opens the file read-only.
 * A test registers it: Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY).
 */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public final class MediaStoreStandIn extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>(); // id = index + 1

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        rows.add(new ContentValues(values));
        return ContentUris.withAppendedId(uri, rows.size());
    }

    private synchronized ContentValues row(Uri uri) {
        String last = uri.getLastPathSegment();
        long id = last != null && last.matches("\\d{1,9}") ? Long.parseLong(last) : 0;
        return id >= 1 && id <= rows.size() ? rows.get((int) id - 1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection, arguments and sort order are ignored, and a uri that does not end in a row
        // id, such as a collection's, gives an empty cursor; the real provider answers every
        // matching row.
        ContentValues row = row(uri);
        String[] columns = projection != null ? projection : row == null ? new String[0] : row.keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        if (row != null) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++)
                values[i] = columns[i].equals(MediaStore.MediaColumns._ID) ? ContentUris.parseId(uri) : row.get(columns[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = row(uri);
        if (row == null) throw new FileNotFoundException(uri.toString());
        // Opens read-only whatever mode is asked; the real provider honours write modes.
        return ParcelFileDescriptor.open(new File(row.getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = row(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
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
