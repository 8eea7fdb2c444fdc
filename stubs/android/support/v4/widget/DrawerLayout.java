package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the support library's DrawerLayout: its last child is the drawer, hidden until opened.
 */
public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		/** The drawer has opened. */
		void onDrawerOpened(View drawerView);

		/** The drawer has closed. */
		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		drawer().setVisibility(GONE);
	}

	private View drawer() {
		return getChildAt(getChildCount() - 1);
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	/** Opens the drawer. */
	public void openDrawer(int gravity) {
		// Gravity is ignored; the support library opens the matching drawer.
		drawer().setVisibility(VISIBLE);
		listener.onDrawerOpened(drawer());
	}

	/** Closes the drawer. */
	public void closeDrawers() {
		drawer().setVisibility(GONE);
		listener.onDrawerClosed(drawer());
	}
}
