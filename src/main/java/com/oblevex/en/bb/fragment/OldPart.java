/*
 * Works the same way as the new-part picker, but over the first list in TabActivity.mData and with
 * an ad banner. onCreateView binds the book list, wires both lists to this listener and starts an
 * ad load. onItemClick fills the verse list on a book tap and opens ChapterActivity on a verse
 * tap. Every book from this fragment is sent with group 0.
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
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

public class OldPart extends Fragment implements
		AdapterView.OnItemClickListener {

	private ListView mListView;
	private ListView mVerseView;

	private VerseAdapter mVerseAdapter;
	private int mCurrentGroup,mCurrentBook,mCurrentVerse;

	private IMAdView mIMAdView;
	private IMAdRequest mAdRequest;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.old_list, container, false);
		mListView = (ListView) view.findViewById(R.id.chapter_list);

		BookAdapter adapter = new BookAdapter(getActivity(),
				TabActivity.mData.get(0));
		mListView.setAdapter(adapter);
		mVerseView = (ListView) view.findViewById(R.id.verse_list);

		mListView.setOnItemClickListener(this);
		mVerseView.setOnItemClickListener(this);

		// The old_list layout must contain an IMAdView with this id; otherwise the lookup gives
		// null and the next call fails.
		mIMAdView = (IMAdView) view.findViewById(R.id.imAdview);
		mAdRequest = new IMAdRequest();
		mIMAdView.setIMAdRequest(mAdRequest);
		// Load the ad
		mIMAdView.loadNewAd(mAdRequest);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.chapter_list:

			// The position indexes the same list the BookAdapter was built from, so the tapped row
			// and the chapter read here always match.
			Chapter chap = TabActivity.mData.get(0).get(position);

			String[] mVerseData = new String[chap.getmVerseNum()];
			for (int i = 0; i < mVerseData.length; i++) {
				mVerseData[i] = String.valueOf(i + 1);
			}
			mCurrentGroup = 0;
			mCurrentBook = position;
			mCurrentVerse=-1;
			mVerseAdapter = new VerseAdapter(getActivity(), mVerseData);
			mVerseView.setAdapter(mVerseAdapter);
			break;

		case R.id.verse_list:
			if(mCurrentGroup!=-1){
				// Rows are zero-based while the verse labels start at 1, so tapping the third row
				// sends currentVerse 3.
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
