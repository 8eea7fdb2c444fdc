/*
 * Asks for translation help only when the device language is absent from the supported_languages
 * string array. Ok and interested are both wanted actions, so either stops later displays; only
 * interested starts the translate intent, while ok and cancel just close.
 */
package ch.papers.SocialLib;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;

public class TranslateDialog extends SocialDialog {

	String[] supportedLanguages;

	public TranslateDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_translate_dialog, R.string.tranlate_dlg_title);
		setStopAfterWantedActions(true);
		// Assigned after the super constructor returns, so the inherited id callbacks must not
		// read it.
		supportedLanguages = context.getResources().getStringArray(R.array.supported_languages);
	}

	@Override
	public void show() {
		// When the language is supported the base show is skipped entirely, so neither the layout
		// nor the show counter is touched.
		if (!checkLanguage()) {
			super.show();
		}
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds = new ArrayList<Integer>();
		clickableViewIds.add(R.id.cancle_translate_btn);
		clickableViewIds.add(R.id.ok_translate_btn);
		clickableViewIds.add(R.id.interested_translate_btn);
		return clickableViewIds;
	}

	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds = new ArrayList<Integer>();
		wantedActionIds.add(R.id.ok_translate_btn);
		wantedActionIds.add(R.id.interested_translate_btn);
		return wantedActionIds;
	}

	private boolean checkLanguage() {
		boolean result = false;
		String deviceLanguage = Locale.getDefault().getLanguage();
		for (int i = 0; i < supportedLanguages.length; i++) {
			// Matches by substring, so device language de counts as supported for any entry
			// containing de.
			if (supportedLanguages[i].contains(deviceLanguage)) {
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_translate_btn) {
			this.dismiss();
		} else if (v.getId() == R.id.ok_translate_btn) {
			this.dismiss();
		} else {
			if (v.getId() == R.id.interested_translate_btn) {
				mContext.startActivity(SocialClient.translateApp());
				this.dismiss();
			}
		}
		super.onClick(v);
	}
}
