/*
 * Holds the two chapter lists and exposes them by index, so screens can choose a list by number
 * instead of by getter.
 */
package com.oblevex.en.object;

import java.util.ArrayList;

public class BBData {

	private ArrayList<Chapter> mOldTestament;
	private ArrayList<Chapter> mNewTestament;

	public ArrayList<Chapter> getmOldTestament() {
		return mOldTestament;
	}

	public void setmOldTestament(ArrayList<Chapter> mOldTestament) {
		this.mOldTestament = mOldTestament;
	}

	public ArrayList<Chapter> getmNewTestament() {
		return mNewTestament;
	}

	public void setmNewTestament(ArrayList<Chapter> mNewTestament) {
		this.mNewTestament = mNewTestament;
	}

	/**
	 * Index 0 selects the old list; any other value, including out-of-range ones, returns the new
	 * list.
	 */
	public ArrayList<Chapter> get(int i) {
		return i == 0 ? mOldTestament : mNewTestament;
	}

	public String getTitle(int i) {
		return i == 0 ? "ብሉይ ኪዳን" : "አዲስ ኪዳን";
	}

	public int size() {
		return 2;
	}
}
