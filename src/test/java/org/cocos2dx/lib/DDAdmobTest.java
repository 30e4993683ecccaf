/*
 * Checks DDAdmob's device and app queries, its interstitial and delegate handling, and its
 * expansion-file lookup under Robolectric, with GameNatives recording the native calls and
 * supplying the native answers. Each test starts from reset GameNatives flags and a new DDAdmob on
 * a fresh activity. The default time zone is saved before each test and restored after, since one
 * test changes it for the whole JVM. The ad tests drive the flow by dismissing the ad dialog and
 * idling the main looper, or by calling the delegate callbacks directly.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** What the game reaches through DDAdmob, created as the example creates it. */
@RunWith(RobolectricTestRunner.class)
public class DDAdmobTest {
	private Activity activity;
	private DDAdmob admob;
	private TimeZone zone;

	@Before
	public void setUp() {
		// Saved before anything runs, so tearDown can undo setDefault even when a test fails.
		zone = TimeZone.getDefault();
		GameNatives.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		admob = new DDAdmob(activity);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void startInitsTheGameAndKeepsTheInstance() {
		// Building DDAdmob is expected to call the native init and to make this object the one
		// getInstance returns.
		assertTrue(GameNatives.inited);
		assertSame(admob, DDAdmob.getInstance());
	}

	@Test
	public void appInfoComesFromTheManifest() {
		assertEquals("org.cocos2dx.lib", admob.getAppID());
		assertEquals("1.0", admob.getAppVersionName());
		assertEquals("DDAdmob Game", admob.getAppTitle());
		assertEquals(activity.getApplicationInfo().sourceDir, admob.getExeFile());
	}

	@Test
	public void deviceIdFallsBackWhenAndroidIdIsUnset() {
		// With ANDROID_ID unset the literal device_id is returned; once the secure setting holds a
		// value, that value is returned as is.
		assertEquals("device_id", admob.getDeviceID());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
		assertEquals("abc123", admob.getDeviceID());
	}

	@Test
	public void localeAndTimeFollowTheDefaultZone() {
		// GMT+05:30 is 5*60+30 = 330 minutes ahead, returned as a string.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		assertEquals("330", admob.getTimezoneInMinute());
		// Calendar numbers Sunday as 1, so minus one maps Sunday to 0 and Saturday to 6.
		assertEquals("" + (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1), admob.getLocaleWeekDay());
		assertTrue(admob.getLocaleDate().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(admob.getLocaleTime().matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals("US", admob.getCountry());
		assertEquals("en", admob.getLanguage());
	}

	@Test
	public void sdCardPathNeedsMountedStorageWithMoreThanFourMiB() {
		String dir = Environment.getExternalStorageDirectory().getPath();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Robolectric's StatFs uses 4096-byte blocks, so 1025 available blocks is 4100 KiB, just
		// over 4 MiB, while 1024 blocks is exactly 4 MiB and is rejected.
		ShadowStatFs.registerStats(dir, 10000, 1025, 1025);
		assertEquals(dir + "/shot.png", admob.getSDCardPath("shot.png"));
		ShadowStatFs.registerStats(dir, 10000, 1024, 1024);
		assertNull(admob.getSDCardPath("shot.png"));
		ShadowStatFs.registerStats(dir, 10000, 1025, 1025);
		// Enough space on unmounted storage still yields null, so both conditions are required.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(admob.getSDCardPath("shot.png"));
	}

	@Test
	public void admobInterstitialPausesTheGameUntilDismissed() {
		admob.startAdmobReal();
		// The first call reports success because an ad is ready; the show itself is posted, so the
		// game is paused only after the looper runs.
		assertTrue(admob.showAdmobAdReal());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(admob.canShowAdmob());
		assertTrue(GameNatives.paused);
		// Not ready while one shows: a load is posted instead.
		assertFalse(admob.showAdmobAdReal());
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		// Dismissing the ad dialog reports the ad closed, which is expected to resume the game and
		// load the next ad.
		ad.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameNatives.paused);
		assertFalse(admob.canShowAdmob());
		// The next ad was loaded, so another show is posted at once.
		assertTrue(admob.showAdmobAdReal());
	}

	@Test
	public void chartboostTellsTheGameWhatWasCached() {
		// createCB comes before startCB, matching the order the example uses.
		admob.createCB();
		admob.startCB();
		assertEquals(Boolean.TRUE, GameNatives.cached);
		// The delegate callbacks are called directly; they ignore the location string.
		admob.cbDelegate_.didFailToLoadInterstitial("AAAA");
		assertEquals(Boolean.FALSE, GameNatives.cached);
		admob.cbDelegate_.didShowInterstitial("AAAA");
		assertTrue(admob.canShowCB());
		admob.cbDelegate_.didDismissInterstitial("AAAA");
		assertFalse(admob.canShowCB());
	}

	@Test
	public void expansionFileIsLookedForOnce() throws Exception {
		// The flag is private and static, so reflection sets it to true to make the next call look
		// for the expansion file.
		Field flag = DDAdmob.class.getDeclaredField("s_apkExtentionFlag");
		flag.setAccessible(true);
		flag.setBoolean(null, true);
		// With the native side reporting no expansion, the result is false and no apk path is set.
		assertFalse(DDAdmob.isApkUsingExtention());
		assertNull(Cocos2dxHelper.s_apkPath);

		GameNatives.apkUsingExtention = true;
		GameNatives.extentionVersionCode = 3;
		// Expected path: Android/obb/<package>/main.<version>.<package>.obb under external
		// storage, with version 3 from the native side.
		String obb = Environment.getExternalStorageDirectory().getPath()
				+ "/Android/obb/org.cocos2dx.lib/main.3.org.cocos2dx.lib.obb";
		assertTrue(DDAdmob.isApkUsingExtention());
		assertEquals(obb, Cocos2dxHelper.s_apkPath);
		// The file does not exist yet, so opening it fails: an error dialog is shown and no zip is
		// kept, yet the result is still true.
		assertEquals("ERROR", Cocos2dxHelper.s_dialogTitle);
		assertEquals("You need reinstall this game.", Cocos2dxHelper.s_dialogMessage);
		assertNull(DDAdmob.s_ZipResourceFile);
		// Clearing the title shows that the second call neither looks again nor shows the dialog
		// again.
		Cocos2dxHelper.s_dialogTitle = null;
		assertTrue(DDAdmob.isApkUsingExtention());
		assertNull(Cocos2dxHelper.s_dialogTitle);

		new File(obb).getParentFile().mkdirs();
		// Writes a one-entry zip at the expected path so the next open succeeds.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
			zip.putNextEntry(new ZipEntry("data.txt"));
			zip.write(1);
		}
		// Only resetting the flag makes the next call look again.
		flag.setBoolean(null, true);
		assertTrue(DDAdmob.isApkUsingExtention());
		assertNotNull(DDAdmob.s_ZipResourceFile);
		assertNull(Cocos2dxHelper.s_dialogTitle);
	}
}
