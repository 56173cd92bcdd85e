/*
 * Supplies the rows of a bookmark list. Each row shows a chapter's native name with the verse
 * number, and the saved verse text in a Times font loaded from the assets. The chapter is found in
 * the static TabActivity.mData, indexed by the bookmark's book and then its chapter. A row's
 * delete button removes the bookmark through MSQLiteDatabase.deleteBookmark, and drops it from the
 * held list and redraws only when a table row was deleted.
 */
package com.oblevex.en.bb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.object.Bookmark;
import com.oblevex.en.object.Chapter;
import com.oblevex.shona.bb.R;
import com.oblevex.shona.bb.TabActivity;

import java.util.ArrayList;

public class BMAdapter extends BaseAdapter {
	private ArrayList<Bookmark> mData;
	private Context mContext;
	private Typeface textfont;
	private MSQLiteDatabase mDb;

	public BMAdapter(Context ctx, ArrayList<Bookmark> data, MSQLiteDatabase db) {
		mContext = ctx;
		setData(data);
		textfont = Typeface.createFromAsset(ctx.getAssets(), "fonts/times.ttf");
		mDb = db;
	}

	/**
	 * Stores the caller's list itself, so removals made by the delete button also change that
	 * list.
	 */
	public void setData(ArrayList<Bookmark> data) {
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bm_row,
					null);
			childHolder = new ChildHolder();
			childHolder.mVN = (TextView) convertView.findViewById(R.id.chapter_name);
			childHolder.mDelBtn = (ImageButton) convertView.findViewById(R.id.btn_del);
			childHolder.mContent = (TextView) convertView.findViewById(R.id.content);
			childHolder.mContent.setTypeface(textfont);
			convertView.setTag(childHolder);
		}
		else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		Chapter chap = TabActivity.mData.get(mData.get(position).getmBook()).get(
				mData.get(position).getmChapter());
		childHolder.mVN
				.setText(chap.getmNativeName() + " " + mData.get(position).getmVerse());
		childHolder.mContent.setText(mData.get(position).getmContent());

		// The listener is set on every bind because a recycled row would otherwise keep the one
		// made for its previous position.
		childHolder.mDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mDb != null) {
					long result = mDb.deleteBookmark(mData.get(position).getmId());
					// deleteBookmark returns the count of removed rows, and the list changes only
					// when that count is positive, so the screen stays in line with the table. A
					// null database leaves the button with no effect.
					if (result > 0) {
						mData.remove(position);
						notifyDataSetChanged();
					}
					
				}
				
			}
		});

		return convertView;
	}

	class ChildHolder {
		TextView mVN;
		TextView mContent;
		ImageButton mDelBtn;
	}
}
