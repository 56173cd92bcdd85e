/*
 * Holds one saved position, built from its book, chapter and verse numbers, with the names,
 * content and row id filled in afterwards through setters.
 */
package com.oblevex.en.object;

public class Bookmark {
	
	private int mBook;
	private int mChapter;
	private int mVerse;
	private String mNameEn;
	private String mNameAm;
	private String mContent;
	private String mId;
	
	
/**
 * Only the position is required here. The string fields stay null until set, as BookmarkActivity
 * does with the name, id and content it reads from the database.
 */
public Bookmark(int mBook,int mChapter,int mVerse) {
	this.mBook=mBook;
	this.mChapter=mChapter;
	this.mVerse=mVerse;
}

public int getmBook() {
	return mBook;
}

public void setmBook(int mBook) {
	this.mBook = mBook;
}

public int getmChapter() {
	return mChapter;
}

public void setmChapter(int mChapter) {
	this.mChapter = mChapter;
}

public int getmVerse() {
	return mVerse;
}

public void setmVerse(int mVerse) {
	this.mVerse = mVerse;
}

public String getmNameEn() {
	return mNameEn;
}

public void setmNameEn(String mNameEn) {
	this.mNameEn = mNameEn;
}

public String getmNameAm() {
	return mNameAm;
}

public void setmNameAm(String mNameAm) {
	this.mNameAm = mNameAm;
}

public String getmContent() {
	return mContent;
}

public void setmContent(String mContent) {
	this.mContent = mContent;
}

public String getmId() {
	return mId;
}

public void setmId(String mId) {
	this.mId = mId;
}


}
