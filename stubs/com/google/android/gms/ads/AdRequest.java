/*
 * Stand-in for the ad service's request: the ad service is not rebuilt here. It carries nothing;
 * Builder().build() only gives a request for the stand-in AdView.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
