/*
 * Drives DDAdmob's rate dialog, ad dialog, more-apps link and share action under Robolectric,
 * checking which intent the activity starts and what the game's native side was told through
 * GameNatives. Each test resets GameNatives, builds a fresh activity and DDAdmob, shows a dialog,
 * runs the main looper so posted work and clicks take effect, then reads the next started
 * activity. Store links are checked twice: first with default resolution, where a market: view
 * intent starts directly, then after removeStoreApp, where the expected result is the store web
 * page wrapped in a chooser.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The rate and ad dialogs, "more apps" and sharing, reached from the game's calls. */
@RunWith(RobolectricTestRunner.class)
public class DDAdmobDialogsTest {
	private Activity activity;
	private DDAdmob admob;

	@Before
	public void setUp() {
		// GameNatives keeps its flags in static fields that survive between tests, so they are
		// cleared before DDAdmob is built and can call into them.
		GameNatives.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		admob = new DDAdmob(activity);
	}

	/**
	 * Shows the rate dialog and idles so it appears; the asserts pin that showing it pauses the
	 * game and sets isShowingDialog, so every caller starts from that state.
	 */
	private AlertDialog showRate() {
		admob.showRate("Like it?", "Please rate us");
		idle();
		assertTrue(GameNatives.paused);
		assertTrue(admob.isShowingDialog);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Clicks one button, then idles so the listener's work, such as starting an activity or
	 * resuming the game, has run before the caller asserts.
	 */
	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/**
	 * Runs every task queued on the paused main looper; without it, posted dialogs and click
	 * effects would not have happened yet.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view or send intent inside the chooser that was started last. */
	private Intent started() {
		// Pops the oldest started intent not yet read, so each call consumes one start; the
		// chooser carries the real view or send intent in EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/** Market links, which go straight to the store app, get no chooser. */
	private Uri startedStoreLink() {
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		return view.getData();
	}

	/** A device with no store app: only the chooser resolves, so market links fail to start. */
	private void removeStoreApp() {
		// With checkActivities on, starting an intent that no activity resolves throws, so a
		// market: view intent fails while the chooser registered below still starts.
		shadowOf(activity.getApplication()).checkActivities(true);
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "ChooserActivity";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
	}

	/**
	 * The positive button is expected to open the store for the app's own package and also mark
	 * the game as never to be asked again.
	 */
	@Test
	public void rateOpensTheStorePageAndNeverAsksAgain() {
		AlertDialog dialog = showRate();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("Like it?", shadow.getTitle());
		assertEquals("Please rate us", shadow.getMessage());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("market://details?id=org.cocos2dx.lib"), startedStoreLink());
		assertTrue(GameNatives.neverRate);
		assertFalse(GameNatives.paused);
		assertFalse(admob.isShowingDialog);

		// Second round without a store app: the expected fallback is the https store page for the
		// same package, started inside a chooser.
		removeStoreApp();
		click(showRate(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=org.cocos2dx.lib"), started().getData());
		assertFalse(GameNatives.paused);
	}

	@Test
	public void rateLaterNeverAndCancelEachResumeTheGame() {
		// Later (neutral) only resumes the game; Never (negative) also sets neverRate; a
		// back-style cancel resumes too.
		click(showRate(), AlertDialog.BUTTON_NEUTRAL);
		assertFalse(GameNatives.paused);
		assertFalse(GameNatives.neverRate);

		click(showRate(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(GameNatives.paused);
		assertTrue(GameNatives.neverRate);

		// Cancel takes the cancel path rather than a button, so this checks that path also resumes
		// the game and clears isShowingDialog.
		showRate().cancel();
		idle();
		assertFalse(GameNatives.paused);
		assertFalse(admob.isShowingDialog);
		// None of the three choices may start an activity; null means the started queue is empty.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void adDialogOpensItsUrlOnYes() {
		// The last two arguments become the labels of the positive and negative buttons.
		admob.showAd("New game", "Try it", "https://example.com/details?id=com.example.game", "Get", "No");
		idle();
		assertTrue(admob.isShowingDialog);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New game", shadowOf(dialog).getTitle());
		assertEquals("Try it", shadowOf(dialog).getMessage());
		assertEquals("Get", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// A URL whose query has details?id= is expected to become a market: link for that id,
		// whatever its host.
		assertEquals(Uri.parse("market://details?id=com.example.game"), startedStoreLink());
		assertFalse(admob.isShowingDialog);
		assertFalse(GameNatives.paused);

		removeStoreApp();
		admob.showAd("New game", "Try it", "https://example.com/details?id=com.example.game", "Get", "No");
		idle();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"), started().getData());
		assertFalse(admob.isShowingDialog);

		// A URL without an id query is opened as given, inside a chooser.
		admob.showAd("Site", "Visit", "https://example.com/news", "Go", "No");
		idle();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(Uri.parse("https://example.com/news"), started().getData());
	}

	@Test
	public void adDialogNoStartsNothing() {
		admob.showAd("New game", "Try it", "https://example.com/news", "Get", "No");
		idle();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(admob.isShowingDialog);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void moreAppsOpensTheStoreOrTheUrl() {
		// Same rule as the ad dialog: an id query turns into a market: link, any other URL opens
		// in a chooser, and without a store app the id falls back to the store web page.
		admob.gotoMoreApps("https://example.com/store/apps/details?id=com.example.more");
		idle();
		assertEquals(Uri.parse("market://details?id=com.example.more"), startedStoreLink());

		admob.gotoMoreApps("https://example.com/more");
		idle();
		assertEquals(Uri.parse("https://example.com/more"), started().getData());

		removeStoreApp();
		admob.gotoMoreApps("https://example.com/store/apps/details?id=com.example.more");
		idle();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.more"), started().getData());
	}

	@Test
	public void shareSendsTextAndTheScreenshot() {
		admob.doShare("My score", "I scored 10", "/sdcard/shot.png");
		// No idle is needed: the chooser is expected to start within doShare itself, unlike the
		// dialogs.
		Intent send = started();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		assertEquals("My score", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I scored 10", send.getStringExtra(Intent.EXTRA_TEXT));
		// A screenshot path is sent as a file URI stream with type image/png.
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(admob.isSkipNextFGEvent);

		// With a null path the intent is typed text/plain and carries no stream extra.
		admob.doShare("My score", "I scored 10", null);
		send = started();
		assertEquals("text/plain", send.getType());
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
