/*
 * Shows a support prompt whose single ok button closes only when the agree checkbox is ticked.
 * That button is the wanted action, so a completed confirmation stops later displays.
 */
package ch.papers.SocialLib;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

public class SupportDialog extends SocialDialog {

	public SupportDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_support_dialog, R.string.support_dlg_title);
		setStopAfterWantedActions(true);
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds = new ArrayList<Integer>();
		clickableViewIds.add(R.id.ok_support);
		return clickableViewIds;
	}

	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds = new ArrayList<Integer>();
		wantedActionIds.add(R.id.ok_support);
		return wantedActionIds;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok_support) {
			CheckBox agree = (CheckBox) findViewById(R.id.agree_support);
			if (agree.isChecked()) {
				this.dismiss();
			} else {
				// Returning before super.onClick leaves the dialog open and the click uncounted,
				// so an unticked ok never stops the dialog from reappearing.
				Toast.makeText(mContext, mContext.getString(R.string.support_toast_txt), 100).show();
				return;
			}
		}
		
		super.onClick(v);
	}
}
