/*
 * Offers follow and rate buttons plus cancel; rate starts the social client's rate intent and
 * follow starts a follow intent for a fixed account name. Only rate is a wanted action, so
 * following alone does not stop the dialog from reappearing.
 */
package ch.papers.SocialLib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class TeaseDialog extends SocialDialog {

	public TeaseDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_tease_dialog,
				R.string.tease_dlg_title);
		setStopAfterWantedActions(true);
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds = new ArrayList<Integer>();
		clickableViewIds.add(R.id.follow_btn);
		clickableViewIds.add(R.id.rate_btn);
		clickableViewIds.add(R.id.cancle_tease_btn);
		return clickableViewIds;
	}

	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds = new ArrayList<Integer>();
		wantedActionIds.add(R.id.rate_btn);
		return wantedActionIds;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_tease_btn) {
			this.dismiss();
		} else {
			if (v.getId() == R.id.rate_btn) {
				try {
					mContext.startActivity(mSocialClient.rateApp());
					this.dismiss();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "No Market Found", 100).show();
					this.dismiss();
				}
			} else {
				if (v.getId() == R.id.follow_btn) {
					try {
						mContext.startActivity(SocialClient.followUs("sampleteam"));
						this.dismiss();
					} catch (ActivityNotFoundException e) {
						Toast.makeText(mContext, "No Twitter Found", 100).show();
						this.dismiss();
					}
				}
			}
		}
		// Counts every button press, cancel and follow included.
		super.onClick(v);
	}
}
