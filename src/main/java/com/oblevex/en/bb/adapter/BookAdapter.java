package com.oblevex.en.bb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.oblevex.en.object.Chapter;
import com.oblevex.shona.bb.R;

import java.util.ArrayList;

/**
 * List adapter for one part's books; each row shows the book's native name.
 */
public class BookAdapter extends BaseAdapter {
	private ArrayList<Chapter> mData;
	private Context mContext;

	public BookAdapter(Context ctx, ArrayList<Chapter> data) {
		mContext = ctx;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_row,
					null);
			childHolder = new ChildHolder();
			childHolder.mVN = (TextView) convertView.findViewById(R.id.chapter_name);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildHolder) convertView.getTag();
		}
		childHolder.mVN.setText(mData.get(position).getmNativeName());
		return convertView;
	}

	class ChildHolder {
		TextView mVN;
	}
}
