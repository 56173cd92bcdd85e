/*
 * Main screen: it parses the book-list asset into static data and shows two tabs backed by a
 * ViewPager. It also hosts search, favourites, highlights, the font-preference dialogs and a
 * feedback email. populateData fills mData and mMapName, which SearchActivity reads statically,
 * before the pager and tabs are built. Listeners keep the tabs and pages in sync in both
 * directions. If a bookmark flag is stored, onCreate at once opens ChapterActivity at the saved
 * position. The font dialogs write "font_size" and "font_name" into the default SharedPreferences.
 */
package com.oblevex.shona.bb;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.SearchView;

import com.oblevex.en.bb.adapter.TabAdapter;
import com.oblevex.en.bb.util.Parser;
import com.oblevex.en.object.BBData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class TabActivity extends FragmentActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener{
   
    /*------------Action Bar variables---------------*/ 
    ActionBar mNativeActionBar;
    ActionBar.Tab tab;
        
    /**
     * Indices 0 and 1 are read as the two groups; static so SearchActivity can map a search result
     * back to group and chapter indices.
     */
    public static BBData mData;
    /**
     * Maps each entry's getmChapter value to its native name across both groups; a duplicate key
     * keeps the value from group 1.
     */
    public static HashMap<String, String> mMapName;
    
    private SearchView mSearchView;

    // Adapter for the viewpager
    TabAdapter viewpageradapter;
    
    ViewPager mPager;
    private MenuItem bookMenu;
	private int mFontSize;
	private String mFontName;
	private SharedPreferences mPref;
	private SharedPreferences.Editor mEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_layout);
        
        mMapName = new HashMap<String, String>();
        
      //setup action bar for tabs
      mNativeActionBar = getActionBar();
      mNativeActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
      
      mPref = PreferenceManager.getDefaultSharedPreferences(this);
      mEditor = mPref.edit();
      
      // Runs before any tab, page or search is created, so the static data is already in place
      // when other screens read it.
      populateData();
      
      mPager = (ViewPager) findViewById(R.id.pager);
      
      final FragmentManager fm = getSupportFragmentManager();
    // Keep the selected tab in sync when the user swipes between pages.
    ViewPager.SimpleOnPageChangeListener ViewPagerListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Swiping a page selects the matching tab; the tab listener below handles the opposite
            // direction.
            mNativeActionBar.setSelectedNavigationItem(position);
		}
    };
    mPager.setOnPageChangeListener(ViewPagerListener);
    
    // Initializing the TabAdapter
    viewpageradapter = new TabAdapter(fm);
    mPager.setAdapter(viewpageradapter);
     
     ActionBar.TabListener tabListener = new ActionBar.TabListener() {
        
         public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }
         public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
           mPager.setCurrentItem(tab.getPosition());
         }
         public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }
     };
 
     // Add 2 tabs, specifying the tab's text and TabListener
     ActionBar.Tab tab = mNativeActionBar.newTab().setText("Yekare");
     tab.setTabListener(tabListener);
     mNativeActionBar.addTab(tab);     

     tab = mNativeActionBar.newTab().setText("Itsva");
     tab.setTabListener(tabListener);
     mNativeActionBar.addTab(tab);     
    
     // Resumes a stored bookmark, falling back to group 0, chapter 0 and verse 1 when a key is
     // missing.
     boolean isMarked = mPref.getBoolean("isMarked", false);
     if (isMarked) {
     	Intent i = new Intent(this, ChapterActivity.class);
     	i.putExtra("currentGroup", mPref.getInt("book_mark",0));
     	i.putExtra("currentBook", mPref.getInt("chap_mark",0));
     	i.putExtra("currentVerse", mPref.getInt("verse_mark",1));
     	startActivity(i);
     }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_view, menu);
		mSearchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		setupSearchView();

		// The untitled submenu becomes an always-shown icon; item ids 1 to 5 set here are the
		// cases onOptionsItemSelected switches on.
		SubMenu subMenu = menu.addSubMenu("");
		subMenu.addSubMenu(0, 1, 1, "Favourite List");
		subMenu.addSubMenu(0,2,2, "Highlight List");
		subMenu.addSubMenu(0,3,3, "Font Name");
		subMenu.addSubMenu(0,4,4, "Font Size");
		subMenu.addSubMenu(0,5,5, "Contac Us");
		bookMenu = subMenu.getItem();
		bookMenu.setIcon(R.drawable.collection);
		bookMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		return super.onCreateOptionsMenu(menu);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids that do not match these cases, such as the submenu's own item, fall through to
		// default and change nothing.
		switch (item.getItemId()) {
		case 1:
			Intent i = new Intent(this, BookmarkActivity.class);
			startActivity(i);
			break;
		case 2:
			Intent ii = new Intent(this, HighlightActivity.class);
			startActivity(ii);
			break;
		case 3:
			showFontNameDialog();
			break;
		case 4:
			showFontSizeDialog();
			break;
		case 5: 
			sendEmail();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * parse the book list asset and build the map from book name to native name
	 */
	private void populateData() {
		InputStream myFile = null;
		try {         
         // On any failure the stack trace is printed and mData keeps whatever it held before,
         // possibly null.
         myFile = getAssets().open("data/menu.xml");
         InputSource is = new InputSource(myFile);
         // create parser
         Parser parser=new Parser();

         SAXParserFactory factory = SAXParserFactory.newInstance();
         SAXParser sp = factory.newSAXParser();
         XMLReader reader = sp.getXMLReader();
         reader.setContentHandler(parser);
         reader.parse(is);
         mData = parser.getResult();
         mMapName.clear();
         // Entries from both groups are merged into the one name map.
         for (int i=0; i<mData.get(0).size(); i++) {
        	 mMapName.put(mData.get(0).get(i).getmChapter(), mData.get(0).get(i).getmNativeName());
         }
         for (int i=0; i<mData.get(1).size(); i++) {
        	 mMapName.put(mData.get(1).get(i).getmChapter(), mData.get(1).get(i).getmNativeName());
         }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (myFile != null) {
					myFile.close();
				}
			} catch (IOException e) {
			}
		}
    }
	
	private void setupSearchView() {
		mSearchView.setOnQueryTextListener(this);
		mSearchView.setOnCloseListener(this);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}
	
	@Override
	public boolean onClose() {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Searching is handed to SearchActivity, with the query passed as "key_search".
		Intent i = new Intent(this, SearchActivity.class);
		i.putExtra("key_search", query);
		startActivity(i);
		return false;
	}
	
	private void showFontSizeDialog() {
		String[] fontsizeList = this.getResources().getStringArray(R.array.fontsize);
		// Defaults to 3; the stored size is compared as text against the array entries, so a
		// stored 4 preselects entry "4", and no match preselects the first row.
		mFontSize = mPref.getInt("font_size", 3);
		int index = 0;
		for (int i=0; i<fontsizeList.length; i++) {
			if (String.valueOf(mFontSize).equals(fontsizeList[i])) {
				index = i;
				break;
			}
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select font size");
        builder.setSingleChoiceItems(fontsizeList, index, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {										
				 // Row n stores size n+2, so rows 0 to 5 map to 2 to 7; commit writes
				 // synchronously before the dialog closes.
				 if (item == 0) {
					 mFontSize = 2;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 } else if (item ==1 ){
					 mFontSize = 3;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 } else if (item ==2 ){
					 mFontSize = 4;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 } else if (item ==3 ){
					 mFontSize = 5;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 } else if (item ==4 ){
					 mFontSize = 6;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 } else if (item ==5 ){
					 mFontSize = 7;
					 mEditor.putInt("font_size", mFontSize);
					 mEditor.commit();
					 dialog.dismiss();
				 }
			}
		});
        AlertDialog alert = builder.create();
        alert.show();
	}
	
	private void showFontNameDialog() {
		String[] fontnameList = this.getResources().getStringArray(R.array.fontname);
		// Defaults to "times.ttf" and preselects by exact string match against the array, falling
		// back to the first row.
		mFontName = mPref.getString("font_name", "times.ttf");
		
		int index = 0;
		for (int i=0; i<fontnameList.length; i++) {
			if (mFontName.equals(fontnameList[i])) {
				index = i;
				break;
			}
		}
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select font name");
        builder.setSingleChoiceItems(fontnameList, index, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {
				// Each row stores the file name fixed in this chain rather than the array text
				// shown for that row.
				if (item == 0) {
					mFontName = "times.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} else if (item == 1) {
					mFontName = "arial.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} else if (item == 2) {
					mFontName = "cour.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} else if (item == 3) {
					mFontName = "times.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} else if (item == 4) {
					mFontName = "victoria.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} else if (item == 5) {
					mFontName = "verdana.ttf";
					mEditor.putString("font_name", mFontName);
					mEditor.commit();
					dialog.dismiss();
				} 
			}
		});
        AlertDialog alert = builder.create();
        alert.show();		
	}
	
	private void sendEmail() {
		// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
		                                   "mailto", "feedback@mail.example", null));
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Shona Bible - Feedback");
		startActivity(Intent.createChooser(emailIntent, "Send email..."));
	}

}
