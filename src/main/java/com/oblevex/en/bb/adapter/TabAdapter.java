package com.oblevex.en.bb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblevex.en.bb.fragment.NewPart;
import com.oblevex.en.bb.fragment.OldPart;

/**
 * Pager adapter with two fixed tabs, each backed by one fragment instance created on first
 * request.
 */
public class TabAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	/**
	 * Fragments are cached so repeated requests for a page return the same instance.
	 */
	Fragment[] mListFragment = new Fragment[PAGE_COUNT];

	/** Constructor of the class */
	public TabAdapter(FragmentManager fm) {
		super(fm);

	}

	/** This method will be invoked when a page is requested to create */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		System.out.println("Get item   " + position);
		// Positions other than 0 and 1 return null; getCount keeps the pager within that range.
		switch (position) {
		case 0:
			if (mListFragment[0] == null) {
				mListFragment[0] = new OldPart();
			}
			fragment = mListFragment[0];
			break;
		case 1:
			if (mListFragment[1] == null) {
				mListFragment[1] = new NewPart();
			}
			fragment = mListFragment[1];
			break;
		}
		return fragment;
	}

	/** Returns the number of pages */
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
