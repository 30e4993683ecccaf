// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves. Every load
// succeeds; show() opens a plain placeholder dialog, and dismissing it closes the ad.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
	private final Context context;
	private AdListener listener = new AdListener() {
	};
	private String adUnitId;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		listener.onAdLoaded();
	}

	public void show() {
		new AlertDialog.Builder(context)
				.setTitle("Ad")
				.setMessage("Placeholder ad " + adUnitId)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						listener.onAdClosed();
					}
				})
				.show();
		listener.onAdOpened();
	}
}
