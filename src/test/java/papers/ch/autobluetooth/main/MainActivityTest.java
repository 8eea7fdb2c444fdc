package papers.ch.autobluetooth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import papers.ch.autobluetooth.R;
import papers.ch.autobluetooth.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launcher, 0).activityInfo.name;
		return (MainActivity) Robolectric.buildActivity(Class.forName(name).asSubclass(MainActivity.class), launcher).setup().get();
	}

	@Test
	public void launcherShowsToolbarAndSettingsWithDrawerClosed() throws Exception {
		MainActivity activity = launch();
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		assertEquals("Auto Bluetooth", toolbar.getTitle().toString());
		assertTrue(toolbar.getNavigationIcon() != null);
		assertTrue(activity.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
		assertEquals(View.GONE, activity.findViewById(R.id.list_drawer).getVisibility());
	}
}
