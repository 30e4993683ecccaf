package org.cocos2dx.lib;

import com.chartboost.sdk.ChartboostDelegate;

/**
 * Chartboost's callbacks: tells the game whether an interstitial was cached, and keeps whether
 * one is showing for canShowCB.
 */
public class CBDelegate implements ChartboostDelegate {
	public static boolean isShowing = false;
	public DDAdmob admob_ = null;

	@Override
	public void didCacheInterstitial(String location) {
		admob_.cached(true);
	}

	@Override
	public void didFailToLoadInterstitial(String location) {
		admob_.cached(false);
	}

	@Override
	public void didShowInterstitial(String location) {
		isShowing = true;
	}

	@Override
	public void didDismissInterstitial(String location) {
		isShowing = false;
	}
}
