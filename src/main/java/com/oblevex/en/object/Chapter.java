/*
 * Describes one list entry: its name, native name, type, verse count, id and audio link, all plain
 * fields with getters and setters.
 */
package com.oblevex.en.object;

public class Chapter {
	
	private int mId;
	private String mChapter;
	private String mNativeName;
	private int mType;
	private int mVerseNum;
	private String audio_Link;
	
	
public Chapter() {
	
}

/**
 * The id and audio link are not set here, so they stay 0 and null. The verse count decides how
 * many verse rows the fragments build.
 */
public Chapter(String chap,String NativeName,int type,int verseNum) {
	mChapter=chap;
	mNativeName=NativeName;
	mType=type;
	setmVerseNum(verseNum);
}

public int getmId() {
	return mId;
}

public void setmId(int mId) {
	this.mId = mId;
}

public String getmChapter() {
	return mChapter;
}

public void setmChapter(String mChapter) {
	this.mChapter = mChapter;
}

public String getmNativeName() {
	return mNativeName;
}

public void setmNativeName(String mNativeName) {
	this.mNativeName = mNativeName;
}

public int getmType() {
	return mType;
}

public void setmType(int mType) {
	this.mType = mType;
}

public int getmVerseNum() {
	return mVerseNum;
}

public void setmVerseNum(int mVerseNum) {
	this.mVerseNum = mVerseNum;
}

public String getAudio_Link() {
	return audio_Link;
}

public void setAudio_Link(String audio_Link) {
	this.audio_Link = audio_Link;
}



}
