/*
 * Offers a donate prompt: ok launches the donate intent from the social client and closes, cancel
 * just closes. Since ok is the sole wanted action and stopping is on, one recorded ok click keeps
 * later show calls from displaying it.
 */
package ch.papers.SocialLib;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class DonateDialog extends SocialDialog {

	public DonateDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_donate_dialog, R.string.donate_dlg_title);
		setStopAfterWantedActions(true);
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds= new ArrayList<Integer>();
		clickableViewIds.add(R.id.cancle_donate);
		clickableViewIds.add(R.id.ok_donate);
		return clickableViewIds;
	}
	
	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds= new ArrayList<Integer>();
		wantedActionIds.add(R.id.ok_donate);
		return wantedActionIds;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_donate) {
			this.dismiss();
		} else {

			if (v.getId() == R.id.ok_donate) {
				mContext.startActivity(mSocialClient.donateApp());
				this.dismiss();
			}
		}
		// Runs after either branch so the base class stores the click count for this button id.
		super.onClick(v);
	}
}
