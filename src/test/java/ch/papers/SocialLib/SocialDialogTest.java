/*
 * Exercises the social library's dialogs on a plain resumed Activity. Each test shows a dialog,
 * clicks one of its buttons by view id, and checks what follows: the intent the Activity was asked
 * to start, the latest toast, or whether a later show() displays anything. showAndClick holds the
 * shared steps, including the check that the click dismisses the dialog. The last two tests rely
 * on state the dialogs keep in SharedPreferences, so a new instance of a dialog acts differently
 * once an earlier one was answered.
 */
package ch.papers.SocialLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialDialogTest {
	/**
	 * JUnit makes a new test object for each test method, so each test gets its own activity,
	 * taken through create, start and resume by setup().
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Shows the dialog, checks its title, clicks the button and returns what it started. */
	private Intent showAndClick(SocialDialog dialog, int titleId, int buttonId) {
		dialog.show();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(titleId), shadowOf(dialog).getTitle().toString());
		dialog.findViewById(buttonId).performClick();
		assertFalse(dialog.isShowing());
		// getNextStartedActivity removes the intent it returns from the shadow's queue and gives
		// null when the click started nothing, which the cancel check relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void buyDialogOpensThePaidAppInTheStoreAndCancelDismisses() {
		Intent store = showAndClick(new BuyDialog("app", activity, R.string.donate_dlg_title, "paid.app"),
				R.string.donate_dlg_title, R.id.ok_buy_btn);
		assertEquals("market://details?id=paid.app", store.getDataString());
		BuyDialog dialog = new BuyDialog("app", activity, R.string.donate_dlg_title, "paid.app");
		// A second dialog is needed because the first was dismissed by its click; the cancel
		// button starts nothing, so null comes back.
		assertEquals(null, showAndClick(dialog, R.string.donate_dlg_title, R.id.cancle_buy_btn));
	}

	@Test
	public void donateDialogOpensPayPal() {
		Intent paypal = showAndClick(new DonateDialog("app", activity), R.string.donate_dlg_title, R.id.ok_donate);
		assertTrue(paypal.getDataString().startsWith("https://www.paypal.com/"));
	}

	@Test
	public void facebookDialogOpensTheFacebookPage() {
		Intent page = showAndClick(new FacebookDialog("app", activity), R.string.facebook_dlg_title, R.id.ok_facebook);
		assertTrue(page.getDataString().startsWith("https://m.facebook.com/"));
	}

	@Test
	public void shareDialogOpensAChooserForTheAppsLinkAndMessage() {
		Intent chooser = showAndClick(new ShareDialog("some.app", activity), R.string.share_dlg_title, R.id.ok_share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT; its text is the store link
		// built from the package name, one space, then the share message.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://market.android.com/details?id=some.app " + activity.getString(R.string.share_message),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void supportDialogStaysOpenWithAToastUntilAgreed() {
		SupportDialog dialog = new SupportDialog("app", activity);
		dialog.show();
		dialog.findViewById(R.id.ok_support).performClick();
		// Without the agree box checked the click keeps the dialog open and only toasts; once it
		// is checked, the same click closes it.
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.support_toast_txt), ShadowToast.getTextOfLatestToast());
		((CheckBox) dialog.findViewById(R.id.agree_support)).setChecked(true);
		dialog.findViewById(R.id.ok_support).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void teaseDialogRatesTheAppAndFollowsOnTwitter() {
		Intent follow = showAndClick(new TeaseDialog("some.app", activity), R.string.tease_dlg_title, R.id.follow_btn);
		assertEquals("twitter://user?screen_name=sampleteam", follow.getDataString());
		Intent rate = showAndClick(new TeaseDialog("some.app", activity), R.string.tease_dlg_title, R.id.rate_btn);
		assertEquals("market://details?id=some.app", rate.getDataString());
	}

	@Test
	public void storeAndTwitterLinksThatNoAppTakesShowAToastAndDismiss() {
		// With checkActivities on, the shadow throws ActivityNotFoundException for intents no
		// activity resolves, as on a device without a store or Twitter app; each dialog must still
		// close, which showAndClick checks.
		shadowOf(activity.getApplication()).checkActivities(true);
		showAndClick(new BuyDialog("app", activity, R.string.donate_dlg_title, "paid.app"), R.string.donate_dlg_title,
				R.id.ok_buy_btn);
		assertEquals("No Market Found", ShadowToast.getTextOfLatestToast());
		showAndClick(new TeaseDialog("app", activity), R.string.tease_dlg_title, R.id.follow_btn);
		assertEquals("No Twitter Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void translateDialogShowsOnlyForAnUnsupportedLanguageUntilAnsweredAndOpensTheTranslationPage() {
		Locale.setDefault(Locale.ENGLISH);
		TranslateDialog dialog = new TranslateDialog("app", activity);
		dialog.show();
		// English counts as supported here, so show() leaves the dialog hidden; French does not,
		// so the next one shows.
		assertFalse(dialog.isShowing());
		Locale.setDefault(Locale.FRENCH);
		Intent page = showAndClick(new TranslateDialog("app", activity), R.string.tranlate_dlg_title,
				R.id.interested_translate_btn);
		assertTrue(page.getDataString().endsWith("?language=" + Locale.FRENCH.getDisplayLanguage()));
		// After the French dialog's interested button was clicked, a fresh instance stays hidden,
		// so the answer outlives the instance.
		TranslateDialog answered = new TranslateDialog("app", activity);
		answered.show();
		assertFalse(answered.isShowing());
	}

	@Test
	public void showsAndClicksAreCountedAndAWantedActionStopsTheDialog() {
		SharedPreferences counts = activity.getSharedPreferences("SocialDialog", 0);
		FacebookDialog dialog = new FacebookDialog("app", activity);
		showAndClick(dialog, R.string.facebook_dlg_title, R.id.cancle_facebook);
		assertFalse(dialog.hasClickedWantedActions());
		showAndClick(new FacebookDialog("app", activity), R.string.facebook_dlg_title, R.id.ok_facebook);
		// Counts live in the SocialDialog preferences file, keyed by the class name and, for
		// clicks, by the clicked view id; two Facebook dialogs were shown once each, giving 2.
		assertEquals(2, counts.getInt("timesShowed_FacebookDialog", 0));
		assertEquals(1, counts.getInt("actionClicked_FacebookDialog_" + R.id.cancle_facebook, 0));
		assertEquals(1, counts.getInt("actionClicked_FacebookDialog_" + R.id.ok_facebook, 0));

		FacebookDialog stopped = new FacebookDialog("app", activity);
		// ok_facebook is a wanted action, so a new FacebookDialog no longer shows; turning
		// stop-after-wanted-actions off keeps a TeaseDialog showing after its rate button.
		stopped.show();
		assertFalse(stopped.isShowing());
		TeaseDialog notStopped = new TeaseDialog("app", activity);
		notStopped.setStopAfterWantedActions(false);
		showAndClick(notStopped, R.string.tease_dlg_title, R.id.rate_btn);
		notStopped.show();
		assertTrue(notStopped.isShowing());
	}
}
