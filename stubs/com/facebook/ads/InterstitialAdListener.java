// Stand-in for the ad service's SDK, which is not built here: what a full-screen ad reports.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
	void onInterstitialDisplayed(Ad ad);

	void onInterstitialDismissed(Ad ad);
}
