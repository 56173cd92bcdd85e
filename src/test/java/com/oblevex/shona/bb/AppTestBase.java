package com.oblevex.shona.bb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app's screens as the app joins them, on a database installed from data/data1. */
abstract class AppTestBase {

	/** The main screen, after the database is installed as SplashActivity installs it. */
	TabActivity startMain() {
		MSQLiteDatabase db = new MSQLiteDatabase(RuntimeEnvironment.getApplication());
		db.installDatabase();
		db.close();
		return Robolectric.buildActivity(TabActivity.class).setup().get();
	}

	/** Builds the activity that {@code from} started last, from the intent it sent. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	ChapterActivity openChapter(int group, int book, int chapter) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ChapterActivity.class);
		i.putExtra("currentGroup", group);
		i.putExtra("currentBook", book);
		i.putExtra("currentVerse", chapter);
		return Robolectric.buildActivity(ChapterActivity.class, i).setup().get();
	}

	/** Saves two favourites (Psalms 23, John 1) and one yellow highlight (John 3) as the chapter screen stores them. */
	static void saveRows() {
		MSQLiteDatabase db = new MSQLiteDatabase(RuntimeEnvironment.getApplication());
		db.opendatabase();
		db.insertBookmark(0, 18, 23, "Psalms", "Mapisarema", "The LORD is my shepherd; I shall not want.");
		db.insertBookmark(1, 3, 1, "John", "Johane", "In the beginning was the Word");
		db.insertHighlight(1, 3, 3, "John", 2, 11, "There was", "-256");
		db.close();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The row that a list shows at a position. */
	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static String rowText(ListView list, int position, int id) {
		return ((TextView) row(list, position).findViewById(id)).getText().toString();
	}

	static void click(ListView list, int position) {
		list.performItemClick(row(list, position), position, position);
	}

	static int count(String table) {
		MSQLiteDatabase db = new MSQLiteDatabase(RuntimeEnvironment.getApplication());
		db.opendatabase();
		Cursor c = db.mDatabase.rawQuery("SELECT COUNT(*) FROM " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}
}
