/*
 * Opens the app's bundled SQLite file and runs queries on its Bible, Bookmark, Highlight and Note
 * tables, and never builds a schema itself. installDatabase copies the asset "data/data1", minus
 * its first five bytes, to the helper's path when no file exists there, and onUpgrade deletes the
 * file and copies it again. Queries go through mDatabase, a separate read-write handle set by
 * opendatabase, so that call must come before any query or insert; close shuts both that handle
 * and the helper. Read methods return open cursors for the caller to close, except the two
 * existence checks, which close their own.
 */
package com.oblevex.en.bb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MSQLiteDatabase extends SQLiteOpenHelper {
	private String mDatabasePath = "";
	private Context mContext;
	public static final String DATABASE_NAME = "BIBLE";
	public SQLiteDatabase mDatabase;
	/**
	 * mEntity and mEncode are paired by index: searchBook replaces mEncode[i] with mEntity[i], so
	 * both arrays must keep the same length and order.
	 */
	public static final String[] mEntity = { "&Agrave;", "&Aacute;",
			"&Acirc;", "&Atilde;", "&Egrave;", "&Eacute;", "&Ecirc;",
			"&Igrave;", "&Iacute;", "&Ograve;", "&Oacute;", "&Ocirc;",
			"&Otilde;", "&Ugrave;", "&Uacute;", "&Yacute;", "&agrave;",
			"&aacute;", "&acirc;", "&atilde;", "&egrave;", "&eacute;",
			"&ecirc;", "&igrave;", "&iacute;", "&ograve;", "&oacute;",
			"&ocirc;", "&otilde;", "&ugrave;", "&uacute;", "&yacute;" };

	public static final String[] mEncode = { "À", "Á", "Â", "Ã", "È", "É",
			"Ê", "Ì", "Í", "Ò", "Ó", "Ô", "Õ", "Ù", "Ú", "Ý", "à", "á", "â",
			"ã", "è", "é", "ê", "ì", "í", "ò", "ó", "ô", "õ", "ù", "ú", "ý" };

	public MSQLiteDatabase(Context context) {
		// Version 2 is passed to the helper; when a stored file reports a lower version, onUpgrade
		// replaces it with the asset.
		super(context, DATABASE_NAME, null, 2);
		mContext = context;
		// Takes the databases folder from the context; it must match where the helper creates its
		// file.
		mDatabasePath = mContext.getDatabasePath(DATABASE_NAME).getParent() + "/";

	}

	/**
	 * This method creates the database, which is replaced by a new (old) one
	 * loaded from the assets
	 * 
	 * */
	@Override
	public void onCreate(SQLiteDatabase db) {
		installDatabase();
	}

	public void installDatabase() {
		boolean mDatabaseExist = isDatabaseExist();
		try {

			if (!mDatabaseExist) {
				// Opening the helper's database first makes it create the file and its folder, so
				// the FileOutputStream below can open the path; the asset is then written over
				// that file.
				getReadableDatabase();
				InputStream mInputStream = mContext.getAssets().open(
						"data/data1");
				OutputStream mOutputStream = new FileOutputStream(
						mDatabasePath + DATABASE_NAME);
				int len;
				byte[] mBuffer = new byte[1024];
				byte[] mTempBuffer = new byte[1];
				int mSkipCount = 0;

				// skip the 5-byte header of the asset
				while (mSkipCount < 5) {
					mSkipCount += mInputStream.read(mTempBuffer);
				}

				// Copies in 1024-byte blocks until read returns 0 or -1.
				while ((len = mInputStream.read(mBuffer)) > 0) {
					mOutputStream.write(mBuffer, 0, len);
					System.out.println("Write  " + len);
				}
				mInputStream.close();
				mOutputStream.close();
				System.out.println("Load data done");

			}

		} catch (Exception ex) {
			// Any failure is only printed, so the caller cannot tell a failed copy from a finished
			// one.
			ex.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		try {

			// The helper still holds the old file open and writes the new version into it after this
			// method, so that file is deleted and the asset is copied to a new one, which carries the
			// new version itself.
			mContext.deleteDatabase(DATABASE_NAME);
			// This is the same copy as in installDatabase: it drops the five header bytes, then
			// writes the rest block by block to the same path.
			InputStream mInputStream = mContext.getAssets().open("data/data1");
			OutputStream mOutputStream = new FileOutputStream(mDatabasePath
					+ DATABASE_NAME);
			int len;
			byte[] mBuffer = new byte[1024];
			byte[] mTempBuffer = new byte[1];
			int mSkipCount = 0;

			// skip the 5-byte header of the asset
			while (mSkipCount < 5) {
				mSkipCount += mInputStream.read(mTempBuffer);
			}

			while ((len = mInputStream.read(mBuffer)) > 0) {
				mOutputStream.write(mBuffer, 0, len);
				System.out.println("Write  " + len);
			}
			mInputStream.close();
			mOutputStream.close();
			System.out.println("Load data done");

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/** Checks if this database exists, return true if it exists, otherwise false */
	private boolean isDatabaseExist() {
		boolean isExist = false;
		try {
			File f = new File(mDatabasePath + DATABASE_NAME);
			isExist = f.exists();
		} catch (SQLiteException ex) {
			System.out.println("Database doesn't exist");
		}
		return isExist;
	}

	public void opendatabase() throws SQLException {
		// Opens a second handle on the same path, separate from the helper's own; every query
		// method below uses it.
		mDatabase = SQLiteDatabase.openDatabase(mDatabasePath + DATABASE_NAME,
				null, SQLiteDatabase.OPEN_READWRITE);
	}

	@Override
	public synchronized void close() {
		// mDatabase stays null when opendatabase was never called, so it is closed only when set.
		if (mDatabase != null) {
			mDatabase.close();
		}

		super.close();
	}

	public Cursor getContentByBook(String name, int chapter) {
		String sqlCommand = "SELECT content,verse FROM Bible where book_name=? and chapter =?";
		return mDatabase.rawQuery(sqlCommand,
				new String[] { name, String.valueOf(chapter) });
	}

	/**
	 * Searches two forms of the term: as typed, and with accented letters turned into HTML
	 * entities. For example "é" becomes "&eacute;", matching content stored either way.
	 */
	public Cursor searchBook(String strSearch, int orderID) {
		// If the term holds none of the listed letters, both patterns are the same. Because both
		// are wrapped in % and used with LIKE, any % or _ typed by the user also acts as a
		// wildcard.
		String strSearch2 = strSearch;
		for (int i = 0; i < mEntity.length; i++) {
			strSearch2 = strSearch2.replaceAll(mEncode[i], mEntity[i]);
		}
		String sqlCommand = "SELECT book_name,chapter,content FROM Bible where content LIKE ?"
				+ " OR content LIKE ?"
				+ " GROUP BY book_name,chapter ORDER BY id ASC";
		return mDatabase.rawQuery(sqlCommand, new String[] {
				"%" + strSearch + "%", "%" + strSearch2 + "%" });
	}

	public Cursor getBookmark() {
		String sqlCommand = "SELECT * FROM Bookmark";
		return mDatabase.rawQuery(sqlCommand, null);
	}

	public Cursor getHighlight() {
		String sqlCommand = "SELECT * FROM Highlight";
		return mDatabase.rawQuery(sqlCommand, null);
	}

	public long insertBookmark(int book, int chap, int verse, String name,
			String nameAmh, String content) {
		String sqlInsert = "INSERT INTO Bookmark (book,chapter,verse,name_en,name_amharic,content)"
				+ " VALUES(" + book + "," + chap + "," + verse + ",\"" + name
				+ "\",\"" + nameAmh + "\",\"" + content + "\")";
		// The row is written from these ContentValues; insert returns the new row id, or -1 on
		// failure.
		ContentValues values = new ContentValues();
		values.put("book", book);
		values.put("chapter", chap);
		values.put("verse", verse);
		values.put("name_en", name);
		values.put("name_amharic", nameAmh);
		values.put("content", content);
		return mDatabase.insert("Bookmark", null, values);
	}

	public long deleteBookmark(String id) {
		// Returns the number of rows deleted; the adapters treat a positive count as success.
		return mDatabase.delete("Bookmark", "_id=" + id, null);
	}

	public long insertHighlight(int book, int chap, int verse, String name,
			int start, int end, String content, String color) {
		String sqlInsert = "INSERT INTO Bookmark (book,chapter,verse,name_en,start,end,content,color)"
				+ " VALUES("
				+ book
				+ ","
				+ chap
				+ ","
				+ verse
				+ ",\""
				+ name
				+ "\",\"" + start + "\",\"" + end + "\",\"" + content + "\",\"" + color + "\")";
		ContentValues values = new ContentValues();
		values.put("book", book);
		values.put("chapter", chap);
		values.put("verse", verse);
		values.put("name_en", name);
		values.put("start", start);
		values.put("end", end);
		values.put("content", content);
		// color is stored as text; HighlightAdapter later reads it with Integer.parseInt, so it
		// must be a decimal integer.
		values.put("color", color);
		return mDatabase.insert("Highlight", null, values);
	}
	
	public long insertNote(int book, int chap, int verse, String content) {
		ContentValues values = new ContentValues();
		values.put("book", book);
		values.put("chapter", chap);
		values.put("verse", verse);
		values.put("content", content);
		return mDatabase.insert("Note", null, values);
	}
	
	public long updateNote(int book, int chap, int verse, String content) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		// Returns how many notes were changed, which is 0 when no note exists for that verse;
		// checkExistNote tells the two cases apart.
		return mDatabase.update("Note", values, "book=" + book + " AND chapter = " + chap + " AND verse = " + verse, null);
	}
	
	public boolean checkExistNote(int book, int chap, int verse) {
		String sqlCommand = "SELECT * FROM Note WHERE book =" + book + " AND chapter = "
				+ chap + " AND verse = " + verse;
		Cursor cur = mDatabase.rawQuery(sqlCommand, null);
		// moveToNext is true when at least one row matches; the cursor is closed here, so only the
		// boolean leaves the method.
		boolean exist = cur.moveToNext();
		cur.close();
		return exist;
	}
	
	public Cursor getNote(int book, int chap, int verse) {
		String sqlCommand = "SELECT * FROM Note WHERE book =" + book + " AND chapter = "
				+ chap + " AND verse = " + verse;
		return mDatabase.rawQuery(sqlCommand, null);
	}
	
	public long deleteHighlight(String id) {
		return mDatabase.delete("Highlight", "_id=" + id, null);
	}
	
	/**
	 * This overload of getHighlight keeps only the highlights of one verse.
	 */
	public Cursor getHighlight(int book, int chap, int verse) {
		String sqlCommand = "SELECT * FROM Highlight Where book=" + book + " AND chapter = "
				+ chap + " AND verse = " + verse;
		return mDatabase.rawQuery(sqlCommand, null);
	}

	public boolean checkExist(int book, int chap, int verse) {
		String sqlCommand = "SELECT * FROM Bookmark WHERE book =" + book + " AND chapter = "
				+ chap + " AND verse = " + verse;
		Cursor cur = mDatabase.rawQuery(sqlCommand, null);
		boolean exist = cur.moveToNext();
		cur.close();
		return exist;
	}

}
