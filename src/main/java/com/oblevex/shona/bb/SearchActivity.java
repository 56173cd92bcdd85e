/*
 * Runs a text search over the Bible database and lists the matching chapters; tapping a result
 * opens ChapterActivity at that chapter. onCreate opens the shared MSQLiteDatabase and calls
 * search(), which fills mList from a cursor for mKeySearch. The list adapter is rebuilt whenever a
 * new query is submitted from the action-bar SearchView. onItemClick maps a result's book name
 * back to group and chapter indices through TabActivity.mData, so TabActivity must have populated
 * that static data first. The database handle is closed in onDestroy.
 */
package com.oblevex.shona.bb;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.oblevex.en.bb.adapter.SearchBookAdapter;
import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.object.SearchContent;

import java.util.ArrayList;

public class SearchActivity extends FragmentActivity implements AdapterView.OnItemClickListener,SearchView.OnQueryTextListener,SearchView.OnCloseListener {

	/**
	 * Static, so every instance shares one handle; it is opened in onCreate and closed in
	 * onDestroy.
	 */
	public static MSQLiteDatabase sqLiteadapter;
	
	private ListView mListView;
	
	/**
	 * Rows behind mAdapter; onItemClick indexes into this list by click position, so it must
	 * always be replaced together with the adapter.
	 */
	private ArrayList<SearchContent> mList;
	
	private SearchBookAdapter mAdapter;
	private SearchView mSearchView;
	/**
	 * Starts as the "key_search" extra, is replaced by each submitted query, and is forwarded to
	 * ChapterActivity as "key".
	 */
	private String mKeySearch;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list);
		setTitle("Search Bible");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		mKeySearch = this.getIntent().getStringExtra("key_search");
		
		mListView = (ListView) findViewById(R.id.chapter_list);
		
		sqLiteadapter = new MSQLiteDatabase(this);
		// Must be opened before search() runs below, since search() queries this handle.
		sqLiteadapter.opendatabase();
		
		mList = search();
		mAdapter = new SearchBookAdapter(SearchActivity.this, mList);	
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
			
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Builds one SearchContent per cursor row; any exception is printed and the rows collected so
	 * far are returned, so an error shows up as fewer results or an empty list.
	 */
	private ArrayList<SearchContent> search() {
		ArrayList<SearchContent> mList = new ArrayList<SearchContent>();
		Cursor cur = null;
		try {
			cur = sqLiteadapter.searchBook(mKeySearch, 0);
	        
			while (cur.moveToNext()) {
				String book = cur.getString(cur.getColumnIndex("book_name"));
				String chapter = cur.getString(cur.getColumnIndex("chapter"));
	            String content = cur.getString(cur.getColumnIndex("content"));
	            // Caps the snippet at 300 characters: a 1000-character chapter keeps its first
	            // 300, while a 120-character one is kept whole.
	            content = content.substring(0, Math.min(300,content.length()));
	            
	            SearchContent c = new SearchContent();
	            c.setmBook(book);
	            c.setmChapter(chapter);
	            // Strips the chapter heading text, e.g. "Chapter 3 In the beginning" with chapter
	            // "3" becomes "In the beginning" after trim.
	            c.setmContent(content.replace("Chapter "+chapter, "").trim());
	            
	            mList.add(c);
	        }
		} catch (Exception e) {
    			e.printStackTrace();
    	} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return mList;
	}
	
	@Override	
	protected void onDestroy() {
		if (sqLiteadapter != null)
			sqLiteadapter.close();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, ChapterActivity.class);
		
		// Scans each group of TabActivity.mData for an entry whose getmChapter equals the result's
		// book name; the outer loop stops as soon as mChapter leaves -1, leaving mBook at that
		// group.
		int mBook = 0;
		int mChapter = -1;
		for (int i=0; i<TabActivity.mData.size(); i++){
			mBook = i;
			System.out.println("Book "+mBook);
			for (int j=0; j<TabActivity.mData.get(i).size(); j++){
				if (TabActivity.mData.get(i).get(j).getmChapter().equals(mList.get(position).getmBook())) {
					mChapter = j;
					break;
				}					
			}	
			if (mChapter != -1) {
				break;
			}
		}	
			
		intent.putExtra("currentGroup", mBook);
    	intent.putExtra("currentBook", mChapter);
    	// The result's chapter text is parsed into the "currentVerse" extra, so it must be
    	// numeric, e.g. "12" gives 12.
    	intent.putExtra("currentVerse", Integer.parseInt(mList.get(position).getmChapter()));
    	intent.putExtra("key", mKeySearch);
    	startActivity(intent);
    	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_view, menu);
		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		setupSearchView();
		
		return true;
	}
	
	private void setupSearchView() {
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setOnCloseListener(this);
	}

	@Override
	public boolean onClose() {
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Re-runs the search and installs a fresh adapter, so later click positions refer to the
		// new list; returning false keeps the SearchView's default handling.
		mKeySearch = query;
		mList = search();
		mAdapter = new SearchBookAdapter(SearchActivity.this, mList);	
		mListView.setAdapter(mAdapter);
		return false;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    // The up arrow just finishes this activity and returns to the one below it.
	    case android.R.id.home:
	    	SearchActivity.this.finish();
	        break;
	    default:
	        break;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
