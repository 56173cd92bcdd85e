/*
 * SAX handler for the book-list asset (data/menu.xml). Each <book> element becomes one Chapter
 * built from its name, native name, type and chapter count; type 0 goes to the old list and any
 * other type to the new list. getResult hands both lists over as one BBData.
 */
package com.oblevex.en.bb.util;

import com.oblevex.en.object.BBData;
import com.oblevex.en.object.Chapter;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class Parser extends DefaultHandler {

	private ArrayList<Chapter> mOld = new ArrayList<Chapter>();
	private ArrayList<Chapter> mNew = new ArrayList<Chapter>();

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("book".equals(qName)) {
			int type = Integer.parseInt(attributes.getValue("type"));
			Chapter chap = new Chapter(attributes.getValue("name"),
					attributes.getValue("native"), type,
					Integer.parseInt(attributes.getValue("chapters")));
			if (type == 0) {
				mOld.add(chap);
			} else {
				mNew.add(chap);
			}
		}
	}

	public BBData getResult() {
		BBData data = new BBData();
		data.setmOldTestament(mOld);
		data.setmNewTestament(mNew);
		return data;
	}
}
