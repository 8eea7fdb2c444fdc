/*
 * Base for the prompt dialogs: a subclass supplies its layout, title, the button ids to listen on
 * and the ids that count as wanted actions, and the base persists counters in the private
 * preferences file SocialDialog. Counters are keyed by the subclass's simple name, so each dialog
 * type keeps its own tally across restarts. With the stop flag set, show stays silent once any
 * wanted action has a nonzero count.
 */
package ch.papers.SocialLib;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class SocialDialog extends Dialog implements OnClickListener {

	protected SocialClient mSocialClient;
	protected Context mContext;
	protected abstract ArrayList<Integer> retrieveClickableViewIds();
	private ArrayList<Integer> clickableViewIds;
	private ArrayList<Integer> wantedActionIds;
	private SharedPreferences mPrefs;
	private int layoutId;
	private int titleId;
	private String className;
	private boolean stopAfterWantedActions = false;
	
	protected ArrayList<Integer> retrieveWantedActionIds(){
		return new ArrayList<Integer>();
	}
	
	
	/**
	 * Calls the overridable id methods inside the constructor, before subclass fields are
	 * assigned, so overrides must build their lists without subclass state.
	 */
	public SocialDialog(String applicationName, Context context, int layoutId, int titleId) {
		super(context);
		mPrefs = context.getSharedPreferences("SocialDialog", Context.MODE_PRIVATE);
		mSocialClient = new SocialClient(applicationName);
		mContext = context;
		this.layoutId = layoutId;
		this.titleId = titleId;
		this.clickableViewIds = retrieveClickableViewIds();
		this.wantedActionIds = retrieveWantedActionIds();
		this.className = this.getClass().getSimpleName();
	}

	@Override
	public void show() {
		setTitle(titleId);
		setContentView(layoutId);
		setListeners();
		// Content and listeners are set up even when this early return suppresses the dialog; a
		// suppressed show is not counted.
		if(stopAfterWantedActions && hasClickedWantedActions()){
			return;
		}
		incrementTimesShowed();
		super.show();
	}
	
	public void setStopAfterWantedActions(boolean stopAfterWantedActions){
		this.stopAfterWantedActions = stopAfterWantedActions;
	}
	
	// True if any wanted action has been clicked at least once
	public boolean hasClickedWantedActions(){
		// An empty wanted list leaves this false, so such a dialog is never suppressed.
		boolean result = false;
		for(Iterator<Integer> actionIdIterator = wantedActionIds.iterator();actionIdIterator.hasNext();){
			int actionId = actionIdIterator.next();
			if(getActionClicked(actionId) > 0){
				result = true;
				break;
			}
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		incrementActionClicked(v.getId());
		
	}

	private void setListeners() {
		for (Iterator<Integer> viewIdIterator = clickableViewIds.iterator(); viewIdIterator.hasNext();) {
			int viewId = viewIdIterator.next();
			View genericView = findViewById(viewId);
			// Each clickable id must exist in the layout set in show, since the lookup result is
			// used directly.
			genericView.setOnClickListener(this);
		}
	}

	public int getTimesShowed() {
		// Key is per class, e.g. DonateDialog reads timesShowed_DonateDialog, defaulting to 0.
		int times = mPrefs.getInt("timesShowed_" + className, 0);
		return times;
	}

	private int incrementTimesShowed() {
		int times = getTimesShowed();
		Editor prefsEditor = mPrefs.edit();
		prefsEditor.putInt("timesShowed_" + className, times + 1);
		prefsEditor.commit();
		return times;
	}
	
	public int getActionClicked(int actionId){
		int clicks = mPrefs.getInt("actionClicked_" + className + "_"+actionId, 0);
		return clicks;
	}
	
	/**
	 * Returns the count from before the increment; the key joins class name and view id, e.g.
	 * actionClicked_ShareDialog_ followed by the numeric id of ok_share.
	 */
	protected int incrementActionClicked(int actionId) {
		int clicks = getActionClicked(actionId); 
		Editor prefsEditor = mPrefs.edit();
		prefsEditor.putInt("actionClicked_" + className + "_"+actionId, clicks + 1);
		prefsEditor.commit();
		return clicks;
	}
}
