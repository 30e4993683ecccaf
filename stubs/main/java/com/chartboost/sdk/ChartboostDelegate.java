// Stand-in for the Chartboost SDK, an ad service that no registry here serves: the callbacks
// that the SDK makes on the delegate given to Chartboost.onCreate.
package com.chartboost.sdk;

public interface ChartboostDelegate {
	void didCacheInterstitial(String location);

	void didFailToLoadInterstitial(String location);

	void didShowInterstitial(String location);

	void didDismissInterstitial(String location);
}
