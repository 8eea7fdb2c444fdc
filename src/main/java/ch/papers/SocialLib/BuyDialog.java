/*
 * Offers a paid edition through a dialog with cancel and OK buttons: OK opens the paid package's
 * store page via SocialClient.buyApp, and cancel just closes. Both buttons dismiss the dialog,
 * even when no store app is installed.
 */
package ch.papers.SocialLib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class BuyDialog extends SocialDialog {

	private String paidPackageName;

	public BuyDialog(String applicationName, Context context,
			int titleId, String paidPackageName) {
		super(applicationName, context, R.layout.social_buy_dialog,
				titleId);
		this.paidPackageName = paidPackageName;
	}
	
	@Override
	protected ArrayList<Integer> retrieveClickableViewIds() {
		ArrayList<Integer> clickableViewIds= new ArrayList<Integer>();
		clickableViewIds.add(R.id.cancle_buy_btn);
		clickableViewIds.add(R.id.ok_buy_btn);
		return clickableViewIds;
	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cancle_buy_btn) {
			this.dismiss();
		} else {
			if (v.getId() == R.id.ok_buy_btn) {
				try {
					mContext.startActivity(SocialClient.buyApp(paidPackageName));
					this.dismiss();
				} catch (ActivityNotFoundException e) {
					Toast.makeText(mContext, "No Market Found", 100).show();
					this.dismiss();
				}
			}
		}

		// Every click, including ids other than these two buttons, is passed on to the base class
		// after this handling.
		super.onClick(v);
	}
}
