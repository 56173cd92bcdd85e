package com.oblevex.en.bb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblevex.shona.bb.R;

/**
 * List adapter for the chapter numbers of the chosen book, one label per row.
 */
public class VerseAdapter extends BaseAdapter {
	private String[] mData;
	private Context mContext;

	public VerseAdapter(Context ctx, String[] data) {
		mContext = ctx;
		mData = data;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public Object getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChildHolder childHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.verse_row,
					null);
			childHolder = new ChildHolder();
			childHolder.mVN = (TextView) convertView.findViewById(R.id.verse_name);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		childHolder.mVN.setText(mData[position]);
		return convertView;
	}

	class ChildHolder {
		TextView mVN;
	}
}
