package com.oblevex.shona.bb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowLooper;

/** The main screen and the screens it opens, each used as a person would use it. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest extends AppTestBase {

	@Test
	public void splashShowsLoadingCopiesTheDatabaseAndOpensTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("Loading.  ", text(splash, R.id.txt_loading));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("Loading.. ", text(splash, R.id.txt_loading));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals("Loading...", text(splash, R.id.txt_loading));
		for (int i = 0; i < 40 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertTrue(splash.isFinishing());
		TabActivity main = next(splash, TabActivity.class);
		assertEquals("Yekare", main.getActionBar().getTabAt(0).getText());
		MSQLiteDatabase db = new MSQLiteDatabase(splash);
		db.opendatabase();
		assertEquals(5, db.getContentByBook("Genesis", 1).getCount());
		db.close();

		// Left with Back while it loads, a splash opens nothing.
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		}
		assertNull(shadowOf(left.get()).peekNextStartedActivity());
	}

	@Test
	public void mainScreenHasTwoTabsInStepWithTheirPages() {
		TabActivity main = startMain();
		ActionBar bar = main.getActionBar();
		assertEquals(2, bar.getTabCount());
		assertEquals("Yekare", bar.getTabAt(0).getText());
		assertEquals("Itsva", bar.getTabAt(1).getText());
		ListView oldBooks = books(main, 0);
		assertEquals(39, oldBooks.getAdapter().getCount());
		assertEquals("Genesisi", rowText(oldBooks, 0, R.id.chapter_name));
		ListView newBooks = books(main, 1);
		assertEquals(27, newBooks.getAdapter().getCount());
		assertEquals("Zvakazarurwa", rowText(newBooks, 26, R.id.chapter_name));

		bar.selectTab(bar.getTabAt(1));
		assertEquals(1, main.mPager.getCurrentItem());
		main.mPager.setCurrentItem(0);
		assertEquals(0, bar.getSelectedNavigationIndex());
	}

	@Test
	public void bookListsItsChaptersAndAChapterOpensWithItsVerses() {
		TabActivity main = startMain();
		ListView newBooks = books(main, 1);
		click(newBooks, 3);
		ListView chapters = (ListView) main.viewpageradapter.getItem(1).getView().findViewById(R.id.verse_list);
		assertEquals(21, chapters.getAdapter().getCount());
		assertEquals("3", rowText(chapters, 2, R.id.verse_name));
		click(chapters, 2);

		ChapterActivity chapter = next(main, ChapterActivity.class);
		assertEquals("Johane 3", chapter.getTitle().toString());
		String verses = text(chapter, R.id.content_verse);
		assertTrue(verses, verses.startsWith("1 There was a man of the Pharisees"));
		assertTrue(verses, verses.contains("3 Jesus answered and said unto him"));
	}

	@Test
	public void fontDialogsPreselectAndStoreTheChoiceThatTheChapterScreenUses() {
		TabActivity main = startMain();
		PreferenceManager.getDefaultSharedPreferences(main).edit()
				.putInt("font_size", 4).putString("font_name", "arial.ttf").commit();

		shadowOf(main).clickMenuItem(3);
		AlertDialog names = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(1, names.getListView().getCheckedItemPosition());
		shadowOf(names).clickOnItem(2);
		assertEquals("cour.ttf", PreferenceManager.getDefaultSharedPreferences(main).getString("font_name", null));

		shadowOf(main).clickMenuItem(4);
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(2, sizes.getListView().getCheckedItemPosition());
		shadowOf(sizes).clickOnItem(5);
		assertEquals(7, PreferenceManager.getDefaultSharedPreferences(main).getInt("font_size", 0));

		TextView verses = (TextView) openChapter(0, 0, 1).findViewById(R.id.content_verse);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36,
				main.getResources().getDisplayMetrics()), verses.getTextSize(), 0.01);
		assertEquals("fonts/cour.ttf", ((ShadowLegacyTypeface) shadowOf(verses.getTypeface()))
				.getFontDescription().getFamilyName());
	}

	@Test
	public void searchListsMatchingChaptersAndOpensOneWithTheTermMarked() {
		TabActivity main = startMain();
		MSQLiteDatabase db = new MSQLiteDatabase(main);
		db.opendatabase();
		db.mDatabase.execSQL("INSERT INTO Bible (book_name, chapter, verse, content) VALUES (?, ?, ?, ?)",
				new Object[] { "Ruth", 1, 1, "Elim&eacute;lech went to sojourn in Moab." });
		db.close();
		searchBox(main).setQuery("light", true);

		SearchActivity search = next(main, SearchActivity.class);
		ListView results = (ListView) search.findViewById(R.id.chapter_list);
		assertEquals(2, results.getAdapter().getCount());
		assertEquals("Genesisi 1", rowText(results, 0, R.id.chapter_name));
		assertEquals("Johane 1", rowText(results, 1, R.id.chapter_name));
		assertTrue(rowText(results, 1, R.id.content).contains("light"));

		SearchView own = searchBox(search);
		own.setQuery("Elimélech", true);
		assertEquals(1, results.getAdapter().getCount());
		assertEquals("Rute 1", rowText(results, 0, R.id.chapter_name));
		assertEquals("Elimélech went to sojourn in Moab.", rowText(results, 0, R.id.content));
		own.setQuery("unicorn", true);
		assertEquals(0, results.getAdapter().getCount());

		own.setQuery("LIGHT", true);
		click(results, 1);
		ChapterActivity chapter = next(search, ChapterActivity.class);
		assertEquals("Johane 1", chapter.getTitle().toString());
		Spanned verses = (Spanned) ((TextView) chapter.findViewById(R.id.content_verse)).getText();
		BackgroundColorSpan[] marks = verses.getSpans(0, verses.length(), BackgroundColorSpan.class);
		assertEquals(2, marks.length);
		for (BackgroundColorSpan mark : marks) {
			assertEquals("light", verses.subSequence(verses.getSpanStart(mark), verses.getSpanEnd(mark)).toString());
		}
	}

	@Test
	public void favouriteAndHighlightListsShowDeleteAndOpenTheirRows() {
		TabActivity main = startMain();
		saveRows();

		shadowOf(main).clickMenuItem(1);
		ListView favourites = (ListView) next(main, BookmarkActivity.class).findViewById(R.id.chapter_list);
		assertEquals(2, favourites.getAdapter().getCount());
		assertEquals("Mapisarema 23", rowText(favourites, 0, R.id.chapter_name));
		assertEquals("The LORD is my shepherd; I shall not want.", rowText(favourites, 0, R.id.content));
		row(favourites, 0).findViewById(R.id.btn_del).performClick();
		assertEquals(1, favourites.getAdapter().getCount());
		assertEquals(1, count("Bookmark"));
		click(favourites, 0);
		assertEquals("Johane 1", next((android.app.Activity) favourites.getContext(), ChapterActivity.class).getTitle().toString());

		shadowOf(main).clickMenuItem(2);
		ListView highlights = (ListView) next(main, HighlightActivity.class).findViewById(R.id.chapter_list);
		assertEquals("Johane 3", rowText(highlights, 0, R.id.chapter_name));
		assertEquals(-256, ((ColorDrawable) row(highlights, 0).getBackground()).getColor());
		click(highlights, 0);
		assertEquals("Johane 3", next((android.app.Activity) highlights.getContext(), ChapterActivity.class).getTitle().toString());
		row(highlights, 0).findViewById(R.id.btn_del).performClick();
		assertEquals(0, highlights.getAdapter().getCount());
		assertEquals(0, count("Highlight"));
	}

	@Test
	public void contactUsOffersAChooserForTheFeedbackEmail() {
		TabActivity main = startMain();
		shadowOf(main).clickMenuItem(5);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals("mailto", email.getData().getScheme());
		assertEquals("feedback@mail.example", email.getData().getSchemeSpecificPart());
		assertEquals("Shona Bible - Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** The search box that the action bar shows, once a frame has drawn it. */
	private static SearchView searchBox(android.app.Activity activity) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return find(activity.getWindow().getDecorView());
	}

	private static SearchView find(View view) {
		if (view instanceof SearchView) {
			return (SearchView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SearchView found = find(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ListView books(TabActivity main, int page) {
		View view = main.viewpageradapter.getItem(page).getView();
		return (ListView) view.findViewById(R.id.chapter_list);
	}
}
