/*
 * Lists the saved highlights from the local database and opens the chosen one. onCreate opens
 * MSQLiteDatabase into a static field, reads all highlight rows through getHighlight, binds them
 * to HighlightAdapter with the same database and loads a banner ad; onDestroy closes the database.
 * A tap either returns the location as a result or starts ChapterActivity, depending on the
 * isFromVerse extra.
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
import com.oblevex.en.bb.adapter.HighlightAdapter;
import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.object.Highlight;

import java.util.ArrayList;

public class HighlightActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private ArrayList<Highlight> mList;
	private HighlightAdapter mAdapter;
	private boolean isFromVerse;
	public static MSQLiteDatabase sqLiteadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFromVerse = getIntent().getBooleanExtra("isFromVerse", false);
		setContentView(R.layout.search_list);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setTitle("Highlight List ");
		mListView = (ListView) findViewById(R.id.chapter_list);
		mListView.setDividerHeight(5);
		sqLiteadapter = new MSQLiteDatabase(this);
		sqLiteadapter.opendatabase();
		mList = getHighlight();
		mAdapter = new HighlightAdapter(this, mList, sqLiteadapter);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	// Retrieve Highlights
	private ArrayList<Highlight> getHighlight() {
		ArrayList<Highlight> mHighlightList = new ArrayList<Highlight>();
		try {
			// Maps the columns this way: book goes into the group slot, chapter into book and
			// verse into chapter. A row with book 1, chapter 5 and verse 3 becomes group 1, book 5
			// and chapter 3.
			Cursor c = sqLiteadapter.getHighlight();
			while (c.moveToNext()) {
				String id = c.getString(c.getColumnIndex("_id"));
				int book = c.getInt(c.getColumnIndex("book"));
				int chapter = c.getInt(c.getColumnIndex("chapter"));
				int verse = c.getInt(c.getColumnIndex("verse"));
				String name = c.getString(c.getColumnIndex("name_en"));
				int start = c.getInt(c.getColumnIndex("start"));
				int end = c.getInt(c.getColumnIndex("end"));
				String content = c.getString(c.getColumnIndex("content"));
				String color = c.getString(c.getColumnIndex("color"));
				Highlight highlight = new Highlight(book, chapter, verse, name, start,
						end, content, color);
				highlight.setmId(id);
				mHighlightList.add(highlight);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mHighlightList;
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
		int mChapter = -1;
		// Scans both lists in TabActivity.mData, comparing each entry's name with the highlight's
		// book value. It stops at the first match and stores that match's index in mChapter.
		for (int i = 0; i < TabActivity.mData.size(); i++) {
			int mBook = i;
			System.out.println("Book " + mBook);
			for (int j = 0; j < TabActivity.mData.get(i).size(); j++) {
				if (TabActivity.mData.get(i).get(j).getmChapter()
						.equals(mList.get(position).getmBook())) {
					mChapter = j;
					break;
				}
			}
			if (mChapter != -1) {
				break;
			}
		}

		// Sends the stored group, book and chapter as currentGroup, currentBook and currentVerse.
		// These are the same keys and the same result code 1000 that BookmarkActivity uses, so the
		// caller can handle both lists alike.
		if (isFromVerse) {
			Intent intent = new Intent();
			intent.putExtra("currentGroup", mList.get(position).getmGroup());
			intent.putExtra("currentBook", mList.get(position).getmBook());
			intent.putExtra("currentVerse", mList.get(position).getmChapter());
			setResult(1000, intent);
			finish();

		} else {
			Intent intent = new Intent(this, ChapterActivity.class);
			intent.putExtra("currentGroup", mList.get(position).getmGroup());
			intent.putExtra("currentBook", mList.get(position).getmBook());
			intent.putExtra("currentVerse", mList.get(position).getmChapter());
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
		// Home finishes the activity before the default handling also runs.
		return super.onOptionsItemSelected(item);
	}

}
