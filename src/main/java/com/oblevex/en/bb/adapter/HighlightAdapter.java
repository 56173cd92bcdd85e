/*
 * Supplies highlight rows built from the same bm_row layout as bookmarks. The label uses the
 * highlight's group and book to find the Chapter in TabActivity.mData, and then appends its
 * chapter number. The text is rendered from HTML, and each row's background takes the stored
 * color. The delete button calls MSQLiteDatabase.deleteHighlight and removes the item from the
 * shared list only when a table row was deleted.
 */
package com.oblevex.en.bb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;
import com.oblevex.en.object.Chapter;
import com.oblevex.en.object.Highlight;
import com.oblevex.shona.bb.R;
import com.oblevex.shona.bb.TabActivity;

import java.util.ArrayList;

public class HighlightAdapter extends BaseAdapter {
	private ArrayList<Highlight> mData;
	private Context mContext;
	private Typeface textfont;
	private MSQLiteDatabase mDb;

	public HighlightAdapter(Context ctx, ArrayList<Highlight> data, MSQLiteDatabase db) {
		mContext = ctx;
		setData(data);
		textfont = Typeface.createFromAsset(ctx.getAssets(), "fonts/times.ttf");
		mDb = db;
	}

	public void setData(ArrayList<Highlight> data) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bm_row, null);
			childHolder = new ChildHolder();
			childHolder.mVN = (TextView) convertView.findViewById(R.id.chapter_name);
			childHolder.mDelBtn = (ImageButton) convertView.findViewById(R.id.btn_del);
			childHolder.mContent = (TextView) convertView.findViewById(R.id.content);
			childHolder.mContent.setTypeface(textfont);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		// The index order differs from BMAdapter: group comes first, then book.
		Chapter chap = TabActivity.mData.get(mData.get(position).getmGroup()).get(
				mData.get(position).getmBook());
		childHolder.mVN.setText(chap.getmNativeName() + " " + mData.get(position).getmChapter());
		childHolder.mContent.setText(Html
				.fromHtml(mData.get(position).getmContent()));

		// The color string must hold a decimal integer, which is read as an ARGB color value; any
		// other text makes Integer.parseInt throw. The color is set on each bind, so a recycled
		// row never keeps the previous color.
		convertView.setBackgroundColor(Integer.parseInt(mData.get(position).getmColor()));
		childHolder.mDelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (mDb != null) {
					long result = mDb.deleteHighlight(mData.get(position)
							.getmId());
					// A positive result means the table row is gone; only then is the list item
					// removed and the view refreshed.
					if (result > 0) {
						mData.remove(position);
						notifyDataSetChanged();
					}

				}

			}
		});

		return convertView;
	}

	private void showRemoveConfirm(final int pos) {
	}

	class ChildHolder {
		TextView mVN;
		TextView mContent;
		ImageButton mDelBtn;
	}
}
