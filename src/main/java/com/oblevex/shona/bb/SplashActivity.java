/*
 * Shows a splash screen with an animated "Loading" label while a background thread installs the
 * database, then opens TabActivity and finishes. One Handler drives both parts. Message 1 cycles
 * the label through three dot states every 500 ms, and message 0, sent by the loader thread,
 * switches screens. The thread delays message 0 so the splash stays up for at least about two
 * seconds.
 */
package com.oblevex.shona.bb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.oblevex.en.bb.db.MSQLiteDatabase;

public class SplashActivity extends Activity {

	private TextView mLoadingText;

	/**
	 * Dot state shown by the next message 1; it cycles 0, 1, 2, 0.
	 */
	private int mStep = 0;

	/** Set by onDestroy, so that a message 0 the loader sends afterwards opens nothing. */
	private boolean mDestroyed = false;
	
	/**
	 * Created during activity construction on the main thread, so handleMessage updates views on
	 * that thread even when the worker posts to it.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message mess) {
			switch (mess.what) {
			case 0:
				// A splash that is already gone (left with Back, or made anew on rotation) stays gone.
				if (mDestroyed) {
					break;
				}
				SplashActivity.this.startActivity(new Intent(SplashActivity.this, TabActivity.class));
				SplashActivity.this.finish();
				break;
			case 1:
				// Every state reposts message 1 after 500 ms, so the animation loops until
				// onDestroy removes it.
				if (mStep == 0) {
					mLoadingText.setText("Loading.  ");
					mStep++;
					mHandler.sendEmptyMessageDelayed(1, 500);
				} else if (mStep == 1) {
					mLoadingText.setText("Loading.. ");
					mStep++;
					mHandler.sendEmptyMessageDelayed(1, 500);
				} else if (mStep == 2){
					mLoadingText.setText("Loading...");

					mStep = 0;
					mHandler.sendEmptyMessageDelayed(1, 500);
				}
				break;
			default:
				break;
			}
		}
	};
	
	private Thread mLoadData = new Thread() {

		@Override
		public void run() {
			long startTime = System.currentTimeMillis();
			// Runs on the worker thread, so installDatabase does not block the UI.
			MSQLiteDatabase mDatabase = new MSQLiteDatabase(SplashActivity.this);
			mDatabase.installDatabase();
			mDatabase.close();
			// Pads to a two-second minimum: an install taking 700 ms gives a 1300 ms delay, while
			// one taking 2500 ms clamps to 0 and switches at once.
			long delay = Math.max(0, 2000 - (System.currentTimeMillis() - startTime));
			mHandler.sendEmptyMessageDelayed(0, delay);
		}

	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_layout);
		mLoadingText = (TextView) findViewById(R.id.txt_loading);
		// If the font asset fails to load, the label keeps its layout typeface and text.
		try {
			Typeface tf = Typeface.createFromAsset(SplashActivity.this.getAssets(), "fonts/times.ttf");
			mLoadingText.setTypeface(tf);
			mLoadingText.setText("Loading.  ");
		} catch (Exception e) {

		}
		// Starts at step 1 because step 0's text was just set, so the first tick shows "Loading..
		// ".
		mStep = 1;
		mHandler.sendEmptyMessageDelayed(1, 500);
		mLoadData.start();
	}

	@Override
	protected void onDestroy() {
		if (mHandler != null) {
			// Stops the self-reposting animation messages once the activity is gone.
			mHandler.removeMessages(1);
			// and the pending switch to the main screen.
			mHandler.removeMessages(0);
		}
		mDestroyed = true;
		super.onDestroy();
	}

}
