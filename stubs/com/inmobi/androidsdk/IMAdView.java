/*
 * Stand-in for the ad service's banner view: the ad service is not rebuilt here. Layouts inflate it
 * as a plain empty View; it keeps the request it is given and loads no ad.
 */
package com.inmobi.androidsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class IMAdView extends View {

	private IMAdRequest mRequest;

	public IMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIMAdRequest(IMAdRequest request) {
		mRequest = request;
	}

	public void loadNewAd(IMAdRequest request) {
		mRequest = request;
	}
}
