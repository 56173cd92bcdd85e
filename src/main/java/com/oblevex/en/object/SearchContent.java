/*
 * Holds one search hit as three strings for book, chapter and content, each null until its setter
 * is called.
 */
package com.oblevex.en.object;

public class SearchContent {
	
	private String mBook;
	private String mChapter;
	private String mContent;
	
public String getmBook() {
		return mBook;
	}
	public void setmBook(String mBook) {
		this.mBook = mBook;
	}
	public String getmChapter() {
		return mChapter;
	}
	public void setmChapter(String mChapter) {
		this.mChapter = mChapter;
	}
	public String getmContent() {
		return mContent;
	}
	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

}
