/*
 * Keeps one table of read books keyed by a user's ID number. The table is created on first open
 * and is dropped and recreated on any version change. addReadBook inserts a row, and getSelfCount
 * reads a user's rows back as DataArbicResponse objects in the order they were recorded. Each
 * method closes the helper's database when it finishes, so the next call reopens it.
 */
package sa.velverio.cach;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import sa.velverio.api.response.DataArbicResponse;

/**
 * The app's SQLite store: the digital-library books each user (by ID number) has read, with the
 * colour group each belongs to. A book is recorded once per user.
 */
public class DataRetrieveLayer extends SQLiteOpenHelper {

    private static final String DB_NAME = "legacy_store.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_READ_BOOKS = "read_books";

    public DataRetrieveLayer(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE with ON CONFLICT IGNORE makes a repeated (user, group, title, URL) insert a
        // silent no-op. Title and URL default to "" because SQLite treats NULLs as distinct in a
        // unique index.
        db.execSQL("CREATE TABLE " + TABLE_READ_BOOKS + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "id_number TEXT NOT NULL, "
                + "group_id INTEGER NOT NULL, "
                + "book_title TEXT NOT NULL DEFAULT '', "
                + "book_url TEXT NOT NULL DEFAULT '', "
                + "UNIQUE (id_number, group_id, book_title, book_url) ON CONFLICT IGNORE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every recorded read book; the old rows are not carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_READ_BOOKS);
        onCreate(db);
    }

    /**
     * Records that the user read the book; reading it again changes nothing.
     */
    public void addReadBook(String idNumber, DataArbicResponse book) {
        ContentValues values = new ContentValues();
        values.put("id_number", idNumber);
        values.put("group_id", book.getGroupID());
        // A null title or URL is stored as "" so that reading the same book again matches the
        // existing row instead of adding a new one.
        values.put("book_title", book.getBookTitel() == null ? "" : book.getBookTitel());
        values.put("book_url", book.getBookUrl() == null ? "" : book.getBookUrl());
        try {
            // CONFLICT_IGNORE repeats the table's own rule. If opening or inserting throws,
            // finally still closes the helper.
            getWritableDatabase().insertWithOnConflict(TABLE_READ_BOOKS, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            // Closing after each write means no database stays open between calls, but each call
            // pays to reopen it.
            close();
        }
    }

    /**
     * The books the user has read, each with its group id, title and URL.
     */
    public ArrayList<DataArbicResponse> getSelfCount(String idNumber) {
        ArrayList<DataArbicResponse> books = new ArrayList<>();
        // A null ID number returns an empty list without opening the database, because a null
        // selection argument would throw when bound.
        if (idNumber == null)
            return books;
        Cursor cursor = getReadableDatabase().query(TABLE_READ_BOOKS,
                new String[]{"group_id", "book_title", "book_url"},
                "id_number = ?", new String[]{idNumber}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                DataArbicResponse book = new DataArbicResponse();
                // The column indexes follow the projection above: 0 is group_id, 1 is book_title
                // and 2 is book_url.
                book.setGroupID(cursor.getInt(0));
                book.setBookTitel(cursor.getString(1));
                book.setBookUrl(cursor.getString(2));
                books.add(book);
            }
        } finally {
            cursor.close();
            // Closes the cursor before the database, and runs even when reading a row throws.
            close();
        }
        return books;
    }
}
