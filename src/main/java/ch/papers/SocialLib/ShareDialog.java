/*
 * Offers a share prompt: ok builds a share intent from the message and title strings and starts
 * it, cancel just closes. One recorded ok click stops the dialog from appearing again.
 */
package ch.papers.SocialLib;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ShareDialog extends SocialDialog {

	public ShareDialog(String applicationName, Context context) {
		super(applicationName, context, R.layout.social_share_dialog, R.string.share_dlg_title);
		setStopAfterWantedActions(true);
	}

	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds = new ArrayList<Integer>();
		clickableViewIds.add(R.id.cancle_share);
		clickableViewIds.add(R.id.ok_share);
		return clickableViewIds;
	}
	
	@Override
	protected ArrayList<Integer> retrieveWantedActionIds() {
		ArrayList<Integer> wantedActionIds = new ArrayList<Integer>();
		wantedActionIds.add(R.id.ok_share);
		return wantedActionIds;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_share) {
			this.dismiss();
		} else {

			if (v.getId() == R.id.ok_share) {
				// Both strings are read from the context's resources at click time, so the current
				// locale decides the shared text.
				mContext.startActivity(mSocialClient.shareApp(mContext.getString(R.string.share_message),
						mContext.getString(R.string.share_message_title)));
				this.dismiss();
			}
		}
		super.onClick(v);
	}
}
