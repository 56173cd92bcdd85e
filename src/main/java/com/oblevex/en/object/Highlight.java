/*
 * Records one highlighted span: a group, book and chapter position, a display name, start and end
 * offsets, the highlighted text and a color string.
 */
package com.oblevex.en.object;

public class Highlight {

	private int mGroup;
	private int mBook;
	private int mChapter;
	private String mName;
	private String mContent;
	private int mStart;
	private int mEnd;
	private String mColor;
	private String mId;

	
/**
 * Every field is set through its setter. mId is left null for the caller to assign, as
 * HighlightActivity does with the row's _id. HighlightActivity passes its book, chapter and verse
 * columns into the group, book and chapter parameters.
 */
public Highlight(int mGroup,int mBook,int mChapter,String mName,int start,int end,String content,String color) {
	this.setmGroup(mGroup);
	this.setmBook(mBook);
	this.setmChapter(mChapter);
	this.setmName(mName);
	this.setmStart(start);
	this.setmEnd(end);
	this.setmContent(content);
	this.setmColor(color);
}

public int getmGroup() {
	return mGroup;
}

public void setmGroup(int mGroup) {
	this.mGroup = mGroup;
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

public String getmName() {
	return mName;
}

public void setmName(String mName) {
	this.mName = mName;
}

public String getmContent() {
	return mContent;
}

public void setmContent(String mContent) {
	this.mContent = mContent;
}

public int getmStart() {
	return mStart;
}

public void setmStart(int mStart) {
	this.mStart = mStart;
}

public int getmEnd() {
	return mEnd;
}

public void setmEnd(int mEnd) {
	this.mEnd = mEnd;
}

public String getmColor() {
	return mColor;
}

public void setmColor(String mColor) {
	this.mColor = mColor;
}

public String getmId() {
	return mId;
}

public void setmId(String mId) {
	this.mId = mId;
}


}
