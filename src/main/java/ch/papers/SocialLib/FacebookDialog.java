/*
 * Offers a Facebook prompt: ok starts the intent from the social client's facebookApp and closes,
 * cancel just closes. Ok is the only wanted action, so once it has been clicked the stop flag set
 * here makes later show calls return without displaying.
 */
package ch.papers.SocialLib;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class FacebookDialog extends SocialDialog {

	public FacebookDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_facebook_dialog,
				R.string.facebook_dlg_title);
		setStopAfterWantedActions(true);
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds = new ArrayList<Integer>();
		clickableViewIds.add(R.id.cancle_facebook);
		clickableViewIds.add(R.id.ok_facebook);
		return clickableViewIds;
	}

	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds = new ArrayList<Integer>();
		wantedActionIds.add(R.id.ok_facebook);
		return wantedActionIds;
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_facebook) {
			this.dismiss();
		} else {

			if (v.getId() == R.id.ok_facebook) {
				mContext.startActivity(mSocialClient.facebookApp());
				this.dismiss();
			}
		}
		// Counts the click in preferences for both buttons; only the ok count affects future
		// showing.
		super.onClick(v);
	}
}
