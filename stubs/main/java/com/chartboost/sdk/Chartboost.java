// Stand-in for the Chartboost SDK, an ad service that no registry here serves. One shared
// instance; every interstitial caches at once and is reported to the delegate.
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {
	private static final Chartboost shared = new Chartboost();
	private ChartboostDelegate delegate;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.delegate = delegate;
	}

	public void onStart(Activity activity) {
	}

	public void cacheInterstitial(String location) {
		delegate.didCacheInterstitial(location);
	}

	public void cacheMoreApps() {
	}
}
