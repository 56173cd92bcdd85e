package com.oblevex.shona.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The chapter screen's actions: bookmark, favourites, highlights, notes and the two lists. */
@RunWith(RobolectricTestRunner.class)
public class ChapterActionsTest extends AppTestBase {

	@Test
	public void bookmarkedChapterReopensAtTheNextStart() {
		startMain();
		shadowOf(openChapter(0, 18, 23)).clickMenuItem(1);

		TabActivity main = Robolectric.buildActivity(TabActivity.class).setup().get();
		ChapterActivity resumed = next(main, ChapterActivity.class);
		assertEquals("Mapisarema 23", resumed.getTitle().toString());
		assertTrue(text(resumed, R.id.content_verse).startsWith("1 The LORD is my shepherd; I shall not want."));
	}

	@Test
	public void addToFavouritesStoresTheChapterOnce() {
		startMain();
		ChapterActivity chapter = openChapter(1, 3, 1);
		shadowOf(chapter).clickMenuItem(2);
		shadowOf(chapter).clickMenuItem(2);
		assertEquals("Already in Favourite List", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("Bookmark"));

		ListView favourites = (ListView) Robolectric.buildActivity(BookmarkActivity.class).setup().get()
				.findViewById(R.id.chapter_list);
		assertEquals("Johane 1", rowText(favourites, 0, R.id.chapter_name));
		assertEquals("In the beginning was the Word, and the Word was with God, and the Word was God.",
				rowText(favourites, 0, R.id.content));
	}

	@Test
	public void highlightNeedsASelectionThenKeepsItsColourInTheListAndTheChapter() {
		startMain();
		ChapterActivity chapter = openChapter(1, 3, 1);
		TextView verses = (TextView) chapter.findViewById(R.id.content_verse);
		shadowOf(chapter).clickMenuItem(3);
		assertEquals("Select text first", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Selection.setSelection((Spannable) verses.getText(), 2, 18);
		shadowOf(chapter).clickMenuItem(3);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertYellow(verses, "In the beginning");

		ListView highlights = (ListView) Robolectric.buildActivity(HighlightActivity.class).setup().get()
				.findViewById(R.id.chapter_list);
		assertEquals("Johane 1", rowText(highlights, 0, R.id.chapter_name));
		assertEquals("In the beginning", rowText(highlights, 0, R.id.content));
		assertEquals(-256, ((ColorDrawable) row(highlights, 0).getBackground()).getColor());

		assertYellow((TextView) openChapter(1, 3, 1).findViewById(R.id.content_verse), "In the beginning");
		assertEquals(1, count("Highlight"));
	}

	private static void assertYellow(TextView view, String expected) {
		Spanned text = (Spanned) view.getText();
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(-256, spans[0].getBackgroundColor());
		assertEquals(expected, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
	}

	@Test
	public void noteIsWrittenThenEditedInOneRow() {
		startMain();
		ChapterActivity chapter = openChapter(0, 0, 1);
		saveNote(chapter, "", "Creation");
		saveNote(chapter, "Creation", "Creation, the first day");
		saveNote(chapter, "Creation, the first day", "Creation, the first day");
		assertEquals(1, count("Note"));
	}

	/** Opens the note dialog, checks what it holds, and saves new text. */
	private static void saveNote(ChapterActivity chapter, String shown, String typed) {
		shadowOf(chapter).clickMenuItem(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		assertEquals(shown, input.getText().toString());
		input.setText(typed);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void eachListPicksTheChapterThatTheReadingScreenMovesTo() {
		startMain();
		saveRows();
		ChapterActivity chapter = openChapter(0, 0, 1);

		pick(chapter, 5, BookmarkActivity.class);
		assertEquals("Mapisarema 23", chapter.getTitle().toString());
		assertTrue(text(chapter, R.id.content_verse).startsWith("1 The LORD is my shepherd"));

		pick(chapter, 6, HighlightActivity.class);
		assertEquals("Johane 3", chapter.getTitle().toString());
		assertTrue(text(chapter, R.id.content_verse).startsWith("1 There was a man of the Pharisees"));
	}

	/** Opens a list from the chapter's menu, taps its first row and hands the answer back. */
	private static void pick(ChapterActivity chapter, int menuItem, Class<? extends Activity> list) {
		shadowOf(chapter).clickMenuItem(menuItem);
		ShadowActivity.IntentForResult request = shadowOf(chapter).getNextStartedActivityForResult();
		assertEquals(list.getName(), request.intent.getComponent().getClassName());
		Activity opened = Robolectric.buildActivity(list, request.intent).setup().get();
		click((ListView) opened.findViewById(R.id.chapter_list), 0);
		assertTrue(opened.isFinishing());
		shadowOf(chapter).receiveResult(request.intent, shadowOf(opened).getResultCode(),
				shadowOf(opened).getResultIntent());
	}
}
