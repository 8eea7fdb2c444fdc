/*
 * Builds Android intents for social and store actions: following a Twitter user, sharing text,
 * opening web or market pages, and rating, buying or translating the app. Static helpers use only
 * their arguments, while instance methods put the name given to the constructor into the store
 * address as the package id. Nothing is started here; callers hand the returned intent to
 * startActivity.
 */
package ch.papers.SocialLib;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class SocialClient {

	private String applicationName = "";

	public SocialClient(String applicationName) {
		this.applicationName = applicationName;
	}

	public static Intent followUs(String nameToFollow) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("twitter://user?screen_name=" + nameToFollow));
		return i;
	}

	public static Intent shareMessage(String message, String title) {
		Intent i = new Intent(android.content.Intent.ACTION_SEND);
		i.setType("text/plain");
		i.putExtra(android.content.Intent.EXTRA_TEXT, message);
		i.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		// Wraps the send intent in a chooser with the same title, so the user picks the target
		// app.
		return Intent.createChooser(i, title);
	}

	public static Intent shareLink(String link, String message, String title) {
		// Joins link and message with one space, so link "a" and message "b" give the text "a b".
		return shareMessage(link + " " + message, title);
	}

	public static Intent openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		return i;
	}

	public Intent shareApp(String message, String title) {
		return shareLink("http://market.android.com/details?id=" + applicationName, message, title);
	}

	public Intent rateApp() {
		return openURL("market://details?id=" + applicationName);
	}

	public Intent donateApp() {
		return openURL("https://www.paypal.com/cgi-bin/webscr?cmd=_s-xclick&hosted_button_id=YOUR_BUTTON_ID");
	}

	public Intent facebookApp() {
		return openURL("https://m.facebook.com/pages/SampleTeam/000000000000000");
	}

	public static Intent translateApp() {
		// The language's display name, such as "English" rather than its code, becomes the query
		// value.
		String displayLanguage = Locale.getDefault().getDisplayLanguage();
		return openURL("http://translate.example/contributor/register.php?language=" + displayLanguage);
	}

	public static Intent buyApp(String paidPackageName) {
		return openURL("market://details?id=" + paidPackageName);
	}

}
