package com.oblevex.en.bb;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.bb.util.Parser;
import com.oblevex.en.object.BBData;
import com.oblevex.shona.bb.R;
import com.oblevex.shona.bb.SearchActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/** The rules that the screens rest on: the book list, the database install and the search. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void parserSplitsBooksByTypeKeepingTheirOrderAndFields() throws Exception {
		Parser parser = new Parser();
		XMLReader reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		reader.setContentHandler(parser);
		reader.parse(new InputSource(new StringReader("<books>"
				+ "<book name=\"Ruth\" native=\"Rute\" type=\"0\" chapters=\"4\" />"
				+ "<book name=\"Jude\" native=\"Judha\" type=\"1\" chapters=\"1\" />"
				+ "<book name=\"Jonah\" native=\"Jona\" type=\"0\" chapters=\"4\" />"
				+ "</books>")));
		BBData data = parser.getResult();
		assertEquals(2, data.get(0).size());
		assertEquals("Ruth", data.get(0).get(0).getmChapter());
		assertEquals("Jona", data.get(0).get(1).getmNativeName());
		assertEquals(1, data.get(1).size());
		assertEquals("Judha", data.get(1).get(0).getmNativeName());
		assertEquals(1, data.get(1).get(0).getmType());
		assertEquals(1, data.get(1).get(0).getmVerseNum());
	}

	@Test
	public void installSkipsTheHeaderAndKeepsAnInstalledDatabase() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		MSQLiteDatabase db = new MSQLiteDatabase(context);
		db.installDatabase();
		db.close();
		File installed = context.getDatabasePath(MSQLiteDatabase.DATABASE_NAME);
		byte[] head = new byte[16];
		try (FileInputStream in = new FileInputStream(installed)) {
			assertEquals(16, in.read(head));
		}
		assertEquals("SQLite format 3\0", new String(head, "US-ASCII"));
		assertEquals(context.getAssets().open("data/data1").available() - 5, installed.length());

		db.opendatabase();
		db.insertBookmark(0, 0, 1, "Genesis", "Genesisi", "In the beginning");
		db.close();
		MSQLiteDatabase again = new MSQLiteDatabase(context);
		again.installDatabase();
		again.opendatabase();
		assertEquals(1, again.getBookmark().getCount());
		again.mDatabase.setVersion(1);
		again.close();

		// An installed database of an older version is replaced by the asset when the helper opens it.
		MSQLiteDatabase upgraded = new MSQLiteDatabase(context);
		upgraded.getReadableDatabase();
		upgraded.opendatabase();
		assertEquals(0, upgraded.getBookmark().getCount());
		assertEquals(5, upgraded.getContentByBook("Genesis", 1).getCount());
		upgraded.close();
	}

	@Test
	public void searchFindsTheTermAsTypedAndAsEntitiesOncePerChapterInOrder() {
		MSQLiteDatabase db = new MSQLiteDatabase(RuntimeEnvironment.getApplication());
		db.installDatabase();
		db.opendatabase();
		String insert = "INSERT INTO Bible (book_name, chapter, verse, content) VALUES (?, ?, ?, ?)";
		db.mDatabase.execSQL(insert, new Object[] { "Ruth", 2, 1, "Boaz sat in the caf&eacute;." });
		db.mDatabase.execSQL(insert, new Object[] { "Ruth", 1, 1, "Naomi went to the café." });
		db.mDatabase.execSQL(insert, new Object[] { "Ruth", 1, 2, "And Ruth went to the caf&eacute; too." });
		Cursor cur = db.searchBook("café", 0);
		assertEquals(2, cur.getCount());
		cur.moveToFirst();
		assertEquals("2", cur.getString(cur.getColumnIndex("chapter")));
		cur.moveToNext();
		assertEquals("1", cur.getString(cur.getColumnIndex("chapter")));
		cur.close();
		db.close();
	}
	@Test
	public void searchSnippetDropsTheChapterHeadingAndStopsAt300Characters() {
		MSQLiteDatabase db = new MSQLiteDatabase(RuntimeEnvironment.getApplication());
		db.installDatabase();
		db.opendatabase();
		String content = "Chapter 3 Then Naomi said " + "a".repeat(400);
		db.mDatabase.execSQL("INSERT INTO Bible (book_name, chapter, verse, content) VALUES (?, ?, ?, ?)",
				new Object[] { "Ruth", 3, 1, content });
		db.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent.putExtra("key_search", "Naomi"))
				.setup().get();
		ListView results = (ListView) search.findViewById(R.id.chapter_list);
		View row = results.getAdapter().getView(0, null, results);
		assertEquals(content.substring(10, 300), ((TextView) row.findViewById(R.id.content)).getText().toString());
	}
}
