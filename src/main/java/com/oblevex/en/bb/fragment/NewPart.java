/*
 * Shows the second list in TabActivity.mData as a book list. Once a book is tapped, it fills a
 * second list with that book's verse numbers. Both ListViews share this fragment as their click
 * listener, and onItemClick tells them apart by view id. A book click records group 1 and the book
 * position. A later verse click sends the group, the book and a one-based verse to
 * ChapterActivity. The verse list has no adapter until a book is tapped, so a verse click always
 * comes after a book selection.
 */
package com.oblevex.en.bb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblevex.en.bb.adapter.BookAdapter;
import com.oblevex.en.bb.adapter.VerseAdapter;
import com.oblevex.en.object.Chapter;
import com.oblevex.shona.bb.ChapterActivity;
import com.oblevex.shona.bb.R;
import com.oblevex.shona.bb.TabActivity;

public class NewPart extends Fragment implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private ListView mVerseView;

	private VerseAdapter mVerseAdapter;
	private int mCurrentGroup;
	private int mCurrentBook;
	private int mCurrentVerse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.new_list, container, false);
		mListView = (ListView) view.findViewById(R.id.chapter_list);

		BookAdapter adapter = new BookAdapter(getActivity(),
				TabActivity.mData.get(1));
		mListView.setAdapter(adapter);
		mVerseView = (ListView) view.findViewById(R.id.verse_list);

		mListView.setOnItemClickListener(this);
		mVerseView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.chapter_list:
			Chapter chap = TabActivity.mData.get(1).get(position);
			// Builds one label per verse: a verse count of 3 gives "1", "2", "3". A negative count
			// would throw when the array is sized.
			String[] mVerseData = new String[chap.getmVerseNum()];
			for (int i = 0; i < mVerseData.length; i++) {
				mVerseData[i] = String.valueOf(i + 1);
			}

			mCurrentGroup = 1;
			mCurrentBook = position;
			mCurrentVerse=-1;
			mVerseAdapter = new VerseAdapter(getActivity(), mVerseData);
			mVerseView.setAdapter(mVerseAdapter);
			break;

		case R.id.verse_list:
			if(mCurrentGroup!=-1){
				mCurrentVerse = position + 1;
				Intent i = new Intent(getActivity(), ChapterActivity.class);
				i.putExtra("currentGroup", mCurrentGroup);
				i.putExtra("currentBook", mCurrentBook);
				i.putExtra("currentVerse", mCurrentVerse);
				startActivity(i);
			}
			break;

		}
	}

}
