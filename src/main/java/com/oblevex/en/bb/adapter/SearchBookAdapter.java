/*
 * Supplies read-only rows for search results. Each row shows a book display name with the chapter
 * number, and the matched content rendered from HTML in a Times font from the assets. The display
 * name is looked up in TabActivity.mMapName from the result's stored book value.
 */
package com.oblevex.en.bb.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblevex.en.object.SearchContent;
import com.oblevex.shona.bb.R;
import com.oblevex.shona.bb.TabActivity;

import java.util.ArrayList;

public class SearchBookAdapter extends BaseAdapter {
	private ArrayList<SearchContent> mData;
	private Context mContext;
	private Typeface textfont;

	public SearchBookAdapter(Context ctx, ArrayList<SearchContent> data) {
		
		mContext = ctx;
		setData(data);
		textfont = Typeface.createFromAsset(ctx.getAssets(), "fonts/times.ttf");
	}

	/**
	 * Keeps the given list itself; this adapter only reads it.
	 */
	public void setData(ArrayList<SearchContent> data) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_row,
					null);
			childHolder = new ChildHolder();
			childHolder.mVN = (TextView) convertView.findViewById(R.id.chapter_name);
			childHolder.mContent = (TextView) convertView.findViewById(R.id.content);
			childHolder.mContent.setTypeface(textfont);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}

		String name = mData.get(position).getmBook();
		// If the lookup throws, the exception is printed and the stored book value is shown
		// unchanged.
		try {
			name = TabActivity.mMapName.get(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		childHolder.mVN.setText(name + " " + mData.get(position).getmChapter());
		// Html.fromHtml turns entities such as "&eacute;" in stored content back into letters.
		childHolder.mContent.setText(Html.fromHtml(mData.get(position).getmContent()));

		return convertView;
	}



	class ChildHolder {
		TextView mVN;
		TextView mContent;
	}
}
