/*
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. Layouts inflate it
 * as a plain empty View, and loadAd keeps the request without fetching or showing any ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	private AdRequest mRequest;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}
}
