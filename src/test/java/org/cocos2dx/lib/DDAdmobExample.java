package org.cocos2dx.lib;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the game's part: its activity creates DDAdmob on the main thread and starts the ad
 * networks, then the game asks a few things. Run it with: mvn -q test -Dtest=DDAdmobExample
 */
@RunWith(RobolectricTestRunner.class)
public class DDAdmobExample {
	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DDAdmob admob = new DDAdmob(activity);
		admob.createCB();
		admob.startAdmobReal();
		admob.startCB();

		System.out.println("app id:       " + admob.getAppID());
		System.out.println("version:      " + admob.getAppVersionName());
		System.out.println("title:        " + admob.getAppTitle());
		System.out.println("OS version:   " + admob.getAndroidOSVersion());
		System.out.println("country:      " + admob.getCountry());
		System.out.println("show admob:   " + admob.showAdmobAdReal());
	}
}
