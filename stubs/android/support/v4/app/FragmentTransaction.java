package android.support.v4.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentTransaction: hands on to the framework's.
 */
public class FragmentTransaction {
	public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		transaction.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		transaction.addToBackStack(name);
		return this;
	}

	/** Sets the transition. */
	public FragmentTransaction setTransition(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	/** Puts the fragment into the container in place of the one shown. */
	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		// Takes a framework Fragment, not the support library's Fragment.
		transaction.replace(containerViewId, fragment);
		return this;
	}

	/** Commits. */
	public int commit() {
		return transaction.commit();
	}
}
