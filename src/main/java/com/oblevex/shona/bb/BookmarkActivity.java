/*
 * Lists the saved bookmarks from the local database and lets the user open one. onCreate opens
 * MSQLiteDatabase, reads every bookmark row into Bookmark objects through getBM, binds them to
 * BMAdapter and loads a banner ad; onDestroy closes the database. A tap either returns the
 * position to the calling screen or starts ChapterActivity, depending on the isFromVerse extra.
 * The database sits in a public static field, so it must be opened before getBM runs, and any code
 * that reads that field shares it.
 */
package com.oblevex.shona.bb;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.oblevex.en.bb.adapter.BMAdapter;
import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.object.Bookmark;

import java.util.ArrayList;

public class BookmarkActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private ArrayList<Bookmark> mList;
	private BMAdapter mAdapter;
	private boolean isFromVerse = false;
	public static MSQLiteDatabase sqLiteadapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromVerse = getIntent().getBooleanExtra("isFromVerse", false);
		setContentView(R.layout.search_list);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Favourite List");
		mListView = (ListView) findViewById(R.id.chapter_list);
		// The adapter receives this same database instance, so the database is opened before the
		// list is built.
		sqLiteadapter = new MSQLiteDatabase(this);
		
		sqLiteadapter.opendatabase();
		mList = getBM();
		mAdapter = new BMAdapter(this, mList, sqLiteadapter);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);	
	}

	// Retrieve Bookmark
	private ArrayList<Bookmark> getBM() {
		ArrayList<Bookmark> mBookmarkList = new ArrayList<Bookmark>();
		try {
			Cursor c = sqLiteadapter.getBookmark();
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex("_id"));
				int book = c.getInt(c.getColumnIndex("book"));
				int chapter = c.getInt(c.getColumnIndex("chapter"));
				int verse = c.getInt(c.getColumnIndex("verse"));
				String name = c.getString(c.getColumnIndex("name_en"));
				String content = c.getString(c.getColumnIndex("content"));
				Bookmark bookmark = new Bookmark(book, chapter, verse);
				bookmark.setmNameEn(name);
				bookmark.setmId(id);
				bookmark.setmContent(content);
				mBookmarkList.add(bookmark);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mBookmarkList;
	}
	
	@Override
	protected void onDestroy() {
		if (sqLiteadapter != null) {
			sqLiteadapter.close();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Result code 1000 carries the book as currentGroup, the chapter as currentBook and the
		// verse as currentVerse back to the starting activity, then this screen closes.
		if (isFromVerse) {
			Intent intent = new Intent();

			int chap = mList.get(position).getmChapter();
			int verse = mList.get(position).getmVerse();
			intent.putExtra("currentGroup", mList.get(position).getmBook());
			intent.putExtra("currentBook", chap);
			intent.putExtra("currentVerse", verse);
			setResult(1000, intent);
			finish();

		} else {
			Intent intent = new Intent(this, ChapterActivity.class);
			intent.putExtra("currentGroup", mList.get(position).getmBook());
			intent.putExtra("currentBook", mList.get(position).getmChapter());
			intent.putExtra("currentVerse", mList.get(position).getmVerse());
			startActivity(intent);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		// Home finishes the activity, and the default handling still runs after it.
		return super.onOptionsItemSelected(item);
	}

}
