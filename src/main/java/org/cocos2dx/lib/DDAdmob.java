/*
 * Bridges a Cocos2d-x game's native side to Android: device and app facts, message and rating
 * dialogs, store links, sharing, an AdMob interstitial, Chartboost and APK expansion files.
 * Several public methods post numbered Messages to DDAdmobHandler, which runs doRate, doAd, the
 * interstitial show and load, and openURL on the thread that built this object. admob_real_status
 * follows the interstitial through ERROR, LOADING, READY and SHOWING, driven by the AdListener and
 * by showAdmobAdReal. The dialog listener and share classes set isShowingDialog and
 * isSkipNextFGEvent on the same instance. A DDAdmob must be constructed before getInstance() or
 * isApkUsingExtention are used.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.provider.Settings;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DDAdmob {
	/**
	 * Interstitial lifecycle: ERROR means no usable ad and is also the starting value, LOADING
	 * means a request is in flight, READY means loaded and showable, and SHOWING means on screen.
	 */
	private enum ADMOB_REAL_STATUS {
		ADMOB_REAL_STATUS_ERROR,
		ADMOB_REAL_STATUS_LOADING,
		ADMOB_REAL_STATUS_READY,
		ADMOB_REAL_STATUS_SHOWING,
	}
	
	/**
	 * Dispatches by msg.what: 1 is the rating dialog (2 strings), 2 the message dialog (5
	 * strings), 5 shows the interstitial, 6 loads it, and 7 opens a URL; any other value is
	 * ignored. Because it is built with Handler(), it runs on the Looper of the thread that
	 * constructed DDAdmob, which must be able to show dialogs.
	 */
	private static class DDAdmobHandler extends Handler {
        public DDAdmob owner;
        @Override
        public void handleMessage(Message msg) {
        	switch (msg.what) {       
            case 1:
                ArrayList<String> rate = (ArrayList<String>)msg.obj;
                this.owner.doRate(rate.get(0), rate.get(1));
                
                break;
                
            case 2:
                // Indexes follow showAd's add order: title, message, url, yes label, no label.
                ArrayList<String> ad = (ArrayList<String>)msg.obj;
                this.owner.doAd(ad.get(0), ad.get(1), ad.get(2), ad.get(3), ad.get(4));
                
                break;
             
            case 5:
            	log("this.owner.showAdmobReaInMainThread(); 1");
            	this.owner.showAdmobReaInMainThread();
            	log("this.owner.showAdmobReaInMainThread(); 2");
            	break;
            	
            case 6:
            	this.owner.loadAdmobRealInMainThread();
            	break;
            	
            case 7:
            	this.owner.openURL((String)msg.obj);
            	
            	break;
        	}
        }
	}
    public DDAdmobHandler myHandle = null;
	
	/**
	 * Raised just before the app hands off to an interstitial, a store or web link, or the share
	 * chooser.
	 */
	boolean isSkipNextFGEvent = false;
	/**
	 * True while a doAd or doRate dialog is up; every button and cancel listener of those dialogs
	 * sets it back to false.
	 */
	boolean isShowingDialog = false;
	public Activity activity_ = null;
	public Application application_ = null;
	public Context applicationContext_ = null;
	public Chartboost cb_ = null;
	public boolean isAForNextShow_ = true;

	InterstitialAd interstitialAd = null; 
	
	public ADMOB_REAL_STATUS admob_real_status;
	public CBDelegate cbDelegate_ = new CBDelegate();
	/**
	 * One-shot guard: the first isApkUsingExtention call that sees an expansion APK clears it, so
	 * the path is built and the zip opened only once per process.
	 */
	private static boolean s_apkExtentionFlag = true;
	
	private static DDAdmob s_ddadmob = null;
	public static ZipResourceFile s_ZipResourceFile = null;
	public static String s_apkExtentionResourceFile = null;
	/**
	 * Order matters: the delegate back-link and the static instance are set first, status starts
	 * at ERROR, and native init() runs last, after every field and the handler are filled.
	 */
	public DDAdmob(Activity activity) {
		cbDelegate_.admob_ = this;
		s_ddadmob = this;
		log("1");
		myHandle = new DDAdmobHandler();
    	myHandle.owner = this;
    	log("2");
		activity_ = activity;
		application_ = activity.getApplication();
		applicationContext_ = activity.getApplicationContext();
		log("3");
		cb_ = Chartboost.sharedChartboost();
		log("4");
		this.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_ERROR;
		log("6");
		
		
		init();
		
		log("7");
    }
	
	public void startInmobi() {
	}
	
	/**
	 * Creates the interstitial, wires its listener and starts the first load; must run before
	 * showAdmobReaInMainThread or loadAdmobRealInMainThread, which use interstitialAd without a
	 * null check. Status is not touched here, so it keeps its value (ERROR after construction)
	 * until onAdLoaded or onAdFailedToLoad fires.
	 */
	public void startAdmobReal() {
		interstitialAd = new InterstitialAd(activity_);
		final DDAdmob admob = this;
		interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	admob.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_READY;
            }

            @Override
            public void onAdFailedToLoad(int errorcode) {
            	admob.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_ERROR;
            }

            @Override
            public void onAdClosed() {
            	admob.resumeGame();
            	admob.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
            	AdRequest adRequest = new AdRequest.Builder().build();
            	interstitialAd.loadAd(adRequest);
            	
            }

            @Override
            public void onAdOpened() {
            	admob.pauseGame();
            	admob.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_SHOWING;
            }

            @Override
            public void onAdLeftApplication() {
            	admob.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
            	AdRequest adRequest = new AdRequest.Builder().build();
            	interstitialAd.loadAd(adRequest);
            	
            }
        });
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		
		// Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
		
	}
	
	/**
	 * Registers the credentials and cbDelegate_ with Chartboost; call before startCB so the
	 * caching there follows onCreate.
	 */
	public void createCB() {
		String sAppId = "YOUR_CHARTBOOST_APP_ID";
		String sAppSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		
		
		cb_.onCreate(activity_, sAppId, sAppSignature, cbDelegate_);
		
	}
	/**
	 * Caches two interstitial locations and the more-apps page, then forwards the activity start.
	 */
	public void startCB() {		
		cb_.cacheInterstitial("AAAA");
		cb_.cacheInterstitial("BBBB");
		cb_.cacheMoreApps();
		Chartboost.sharedChartboost().onStart(activity_);
	}
	
	public String getAppID() {
		return applicationContext_.getPackageName();
	}
	
	/**
	 * Returns Settings.Secure.ANDROID_ID, or the literal "device_id" when it is null or the lookup
	 * throws.
	 */
	public String getDeviceID(){
		String str;
		try{
			str = Settings.Secure.getString(applicationContext_.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (str != null) return str;
		} catch (Exception e){
		}
		return "device_id";
	}
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}
	/**
	 * Falls back to "app_version" only when the own package is not found; otherwise returns
	 * versionName as the manifest gives it, which may be null.
	 */
	public String getAppVersionName() {
		PackageManager packageManager = applicationContext_.getPackageManager();
		PackageInfo packageInfo;
		String version = "app_version";

		try {
		    packageInfo = packageManager.getPackageInfo(applicationContext_.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
		    return version;
		}
	
		version = packageInfo.versionName;
		return version;	
	}
	/**
	 * Any exception while reading the label leaves the "app_title" fallback.
	 */
	public String getAppTitle() {
		PackageManager packageManager = applicationContext_.getPackageManager();
		String title = "app_title";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(applicationContext_.getPackageName(), 0);
			title = packageInfo.applicationInfo.loadLabel(packageManager).toString();
		} catch (Exception e) {
		}
		
		return title;
	}
	
	public String getAndroidOSType() {		
		return "Android";
	}
	
	/**
	 * Codes come from the current configuration locale, for example country "US" and language "en"
	 * for US English; the country may be empty.
	 */
	public String getCountry() {
		return application_.getResources().getConfiguration().locale.getCountry();
	}
	public String getLanguage() {
		return application_.getResources().getConfiguration().locale.getLanguage();
	}
	
	/**
	 * Formats now in the default time zone as zero-padded year-month-day; getLocaleTime gives
	 * 24-hour HH:mm:ss the same way.
	 */
	public String getLocaleDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date curdate = new Date();
		return sdf.format(curdate);
	}
		
	
	public String getLocaleTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date curdate = new Date();
		return sdf.format(curdate);
	}
	
	public String getLocaleWeekDay() {
		Calendar cal = Calendar.getInstance();
		
		// DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so this yields "0" for Sunday up to "6"
		// for Saturday.
		return "" + (cal.get(Calendar.DAY_OF_WEEK) - 1);
	}
	
	public String getTimezoneInMinute() {
		// Raw offset only, so daylight saving is not added: UTC+5:30 gives 19800000 ms / 1000 / 60
		// = 330, and UTC-8 gives -480.
		return "" + (TimeZone.getDefault().getRawOffset() / 1000 / 60);
	}
	
	public String getAndroidOSVersion() {
		return Build.VERSION.RELEASE;
	}
	public String getAndroidModelType() {
		return Build.MODEL;
	}
		
	/**
	 * Packs the five strings in the order case 2 reads them and returns before the dialog appears
	 * on the handler thread.
	 */
	public void showAd(String title, String msg, String msg_url, String msg_yesbtn, String msg_nobtn) {			
		ArrayList<String> al = new ArrayList<String>();
		al.add(title);
		al.add(msg);
		al.add(msg_url);
		al.add(msg_yesbtn);
		al.add(msg_nobtn);
		Message t_msg = new Message();
		t_msg.obj = al;
		t_msg.what = 2;
		this.myHandle.sendMessage(t_msg);			
	}
	/**
	 * Unlike doRate, this does not pause the game, and its listeners only clear isShowingDialog.
	 */
	public void doAd(String title, String msg, String msg_url, String msg_yesbtn, String msg_nobtn) {
		isShowingDialog = true;
		new AlertDialog.Builder(activity_)
			.setTitle(title)
			.setMessage(msg)
			.setPositiveButton(msg_yesbtn, new DDAdmobOpenUrlClick(this, msg_url))
			.setNegativeButton(msg_nobtn, new DDAdmobDismissClick(this))
			.setOnCancelListener(new DDAdmobDialogCancel(this))
			.show();
	}
	
	/**
	 * Posts message 1 with the title at index 0 and the message at index 1; doRate builds the
	 * dialog on the handler thread.
	 */
	public void showRate(String rate_title, String rate_msg) {
		ArrayList<String> al = new ArrayList<String>();
		al.add(rate_title);
		al.add(rate_msg);
    	Message t_msg = new Message();

    	t_msg.what = 1;
    	t_msg.obj = al;
		this.myHandle.sendMessage(t_msg);			
	}
	public void doRate(String rate_title, String rate_msg) {
		pauseGame();
		isShowingDialog = true;
		new AlertDialog.Builder(activity_)
			.setTitle(rate_title)
			.setMessage(rate_msg)
			.setPositiveButton("Rate", new DDAdmobNeverRateOpenUrlClick(this, "https://play.google.com/store/apps/details?id=" + getAppID()))
			.setNeutralButton("Later", new DDAdmobResumeClick(this))
			.setNegativeButton("Never", new DDAdmobNeverRateClick(this))
			.setOnCancelListener(new DDAdmobCancelResume(this))
			.show();
	}

	
	/**
	 * Returns the installed APK's path (sourceDir), or "app_icon_name" if the package lookup
	 * fails.
	 */
	public String getExeFile() {
		PackageManager packageManager = applicationContext_.getPackageManager();
		PackageInfo packageInfo;
		String exeFile = "app_icon_name";

		try {
		    packageInfo = packageManager.getPackageInfo(applicationContext_.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
		    return exeFile;
		}
	
		exeFile = packageInfo.applicationInfo.sourceDir;
		return exeFile;	
	}
	
	/**
	 * Returns the external storage root joined with png_file, or null when storage is not mounted
	 * read-write or has 4 MiB (4194304 bytes) or less free.
	 */
	public String getSDCardPath(String png_file){
		String str = null;
		// A read-only mount reports a different state, so it also yields null.
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(sdCardExist) { 
			File sdDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdDir.getPath()); 
			long blockSize = sf.getBlockSize(); 
			long availCount = sf.getAvailableBlocks();
			// Example: 4096-byte blocks with 1024 available gives exactly 4194304, which is not
			// greater, so null is returned.
			if (availCount * blockSize > 4 * 1024 * 1024) {
				str = sdDir.getPath();
				// Adds a separator only if the root lacks one: "/sdcard" plus "a.png" gives
				// "/sdcard/a.png".
				if (str.charAt(str.length() - 1) == '/') {
					str += png_file;
				} else {
					str += "/" + png_file;
				}
			 
			}
		}
		
		return str;
	}
	
	/**
	 * Runs on the UI thread through runOnUiThread rather than the handler; png_path may be null
	 * for text-only sharing.
	 */
	public void doShare(String subject, String text, String png_path) {
		activity_.runOnUiThread(new DDAdmobShareRunnable(this, png_path, subject, text));
	}
	
	/**
	 * Returns the most recently constructed DDAdmob, or null before any construction.
	 */
	public static DDAdmob getInstance() {
        return s_ddadmob;
    }	
	public static native boolean nativeIsApkUsingExtention();
	public static native int nativeGetExtentionVersionCode();
	
	
	
	
	public static void log(String str) {
	}
	/**
	 * Asks native code whether an expansion file is used; on the first true answer it builds the
	 * OBB path, passes it to Cocos2dxHelper and opens the zip. Needs a constructed instance, since
	 * getInstance() is dereferenced.
	 */
	public static boolean isApkUsingExtention() {
		log("21");
		boolean result = DDAdmob.nativeIsApkUsingExtention();
		log("22");
		if (result) {
			log("23");
			if (DDAdmob.s_apkExtentionFlag) {
			log("24");
			DDAdmob.s_apkExtentionFlag = false;
			log("25");
			
			// Expansion file path: <storage>/Android/obb/<package>/main.<version>.<package>.obb
			DDAdmob.s_apkExtentionResourceFile = Environment.getExternalStorageDirectory().getPath();
			DDAdmob.s_apkExtentionResourceFile += "/Android/obb/" + getInstance().getAppID();
			s_apkExtentionResourceFile += "/main.";
			s_apkExtentionResourceFile += DDAdmob.nativeGetExtentionVersionCode();
			s_apkExtentionResourceFile += ".";
			s_apkExtentionResourceFile += getInstance().getAppID();
			s_apkExtentionResourceFile += ".obb";
			
			log("26");
			log(DDAdmob.s_apkExtentionResourceFile);
			Cocos2dxHelper.nativeSetApkPath(DDAdmob.s_apkExtentionResourceFile);
			
			log("27");
			try {
				log("28");
				// Opens the main expansion file for that version code with patch version 0; on
				// IOException the handle stays null and, with the flag already cleared, later
				// calls do not retry.
				s_ZipResourceFile = APKExpansionSupport.getAPKExpansionZipFile(DDAdmob.getInstance().activity_, DDAdmob.nativeGetExtentionVersionCode(), 0);
				log("29");
			} catch (IOException e) {
				log("30");
				Cocos2dxHelper.showDialog("ERROR", "You need reinstall this game.");
				log("31");
			}
			log("32");
			}
		}
		log("222222222");
		return result;
	}
	
	public void showInmobiUI() {
	}
	public void loadInmobi() {
	}
	
	
	
	public boolean showInmobiAd() {
		return false;
	}
	
	/**
	 * Reached through message 5; status becomes SHOWING before show() so a repeat showAdmobAdReal
	 * no longer sees READY.
	 */
	public void showAdmobReaInMainThread() {
		log("showAdmobReaInMainThread() 1");
		this.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_SHOWING;
		isSkipNextFGEvent = true;
		interstitialAd.show();
		log("showAdmobReaInMainThread() 2");
	}
	
	public void loadAdmobRealInMainThread() {
		
		this.admob_real_status = ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING;
		AdRequest adRequest = new AdRequest.Builder().build();
    	interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Non-blocking: returns true only when status is READY and a show was posted. Otherwise ERROR
	 * or SHOWING posts a reload (message 6), while LOADING posts nothing and waits for the
	 * listener.
	 */
	public boolean showAdmobAdReal() {
		boolean ret = false;
		log("showAdmobAdReal 1");
		log("showAdmobAdReal 100");
		log("showAdmobAdReal 11");
		if (this.admob_real_status == ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_READY) {
			log("showAdmobAdReal 21");
			Message t_msg = new Message();
    		t_msg.obj = null;
    		t_msg.what = 5;
    		this.myHandle.sendMessage(t_msg);
    		log("showAdmobAdReal 22");
    		ret = true;
		} else {
			if (this.admob_real_status != ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_LOADING) {
			log("showAdmobAdReal 23");
			Message t_msg = new Message();
    		t_msg.obj = null;
    		t_msg.what = 6;
    		this.myHandle.sendMessage(t_msg);
    		log("showAdmobAdReal 24");
			}
			log("showAdmobAdReal 12");
		}

		
		return ret;
	}
	
	/**
	 * Reads the static isShowing flag of CBDelegate.
	 */
	public boolean canShowCB() {
		return CBDelegate.isShowing;
	}
	
	/**
	 * True only while status is SHOWING, between showing and the listener moving it to LOADING or
	 * ERROR.
	 */
	public boolean canShowAdmob() {
		return (this.admob_real_status == ADMOB_REAL_STATUS.ADMOB_REAL_STATUS_SHOWING);
	}
	
	public void doLogEvent(String key, boolean timed) {
	}
	
	public void doLogEventEndTimed(String key) {
	}
	
	/**
	 * Posts message 7 so openURL runs on the handler thread.
	 */
	public void gotoMoreApps(String str) {
		Message t_msg = new Message();
		t_msg.what = 7;
		t_msg.obj = str;
		this.myHandle.sendMessage(t_msg);
	}
	
	
	
	public void openURL(String my_url) {
    	if (my_url.indexOf("details?id=") >= 0) {
    		try {
	    		String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "market://details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	activity_.startActivity( intent );
    		} catch(Exception e) {
    			String url;
	    		if (my_url.indexOf("details?id=") >= 0) {
	            	url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
	            } else {
	            	url = my_url;
	            }
	        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
	                    "Open");
	        	activity_.startActivity( intent );
    		}
    	} else { 
    		String url;
    		if (my_url.indexOf("details?id=") >= 0) {
            	url = "https://play.google.com/store/apps/details?id=" + my_url.substring(my_url.indexOf("details?id=") + "details?id=".length());
            } else {
            	url = my_url;
            }
        	Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
                    "Open");
        	activity_.startActivity( intent );
    	}
	}
	
	/**
	 * Native calls: pauseGame and resumeGame bracket the interstitial and the rating dialog,
	 * neverRate comes from the rating dialog's Rate and Never buttons, and init runs at the end of
	 * the constructor.
	 */
	public native void init();
	public native void pauseGame();
	public native void resumeGame();
	public native void neverRate();
	
	public native void cached(boolean is_success);
	public native String getAdmobID();
	public native String getAdmobSign();
	public native String getFlurryKey();

}
