package android.support.v4.app;

import android.app.Fragment;

/**
 * Stand-in for the support library's FragmentManager: hands on to the framework's.
 */
public class FragmentManager {
	private final android.app.FragmentManager fragmentManager;

	public FragmentManager(android.app.FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/** The fragment shown in the given container. */
	public Fragment findFragmentById(int containerViewId) {
		// This returns the framework Fragment, not this package's Fragment as the support
		// library's manager does.
		return fragmentManager.findFragmentById(containerViewId);
	}

	/** Begins a transaction. */
	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(fragmentManager.beginTransaction());
	}

	/** Pops the back stack. */
	public void popBackStack() {
		fragmentManager.popBackStack();
	}
}
