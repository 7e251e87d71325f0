// Stand-in for the ad service's SDK, which is not built here: a full-screen ad that serves none.
// Loading reports onError; show and destroy do nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null)
			listener.onError(this, new AdError());
	}

	public void show() {
	}

	public void destroy() {
	}
}
