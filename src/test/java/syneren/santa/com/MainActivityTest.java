/*
 * Robolectric tests drive MainActivity through launch, button taps, key presses, destroy and
 * options-menu creation, then check the results through the shadow of its sound pool and the log.
 * Before each test, launch() builds and sets up a fresh activity from the package's launch intent.
 * Ad requests are counted as log entries tagged "RevMob", so the request made at startup means
 * every count starts at 1. Sounds are counted per raw resource listed in RAW.
 */
package syneren.santa.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The five raw sounds; playbacks() and the startup test look only at these, so a resource left
	 * out here goes uncounted.
	 */
	private static final int[] RAW = { R.raw.hoho, R.raw.newyear, R.raw.santahere, R.raw.xmas, R.raw.zwei };

	private Intent launcher;

	private MainActivity activity;

	@Before
	public void launch() {
		launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("syneren.santa.com");
		// setup() takes the activity through create, start and resume to visible, so views can be
		// clicked and keys dispatched right away.
		activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private int adsAskedFor() {
		// Counts every entry under the tag since the test began, including the startup request.
		return ShadowLog.getLogsForTag("RevMob").size();
	}

	private ShadowSoundPool pool() {
		return shadowOf(activity.sp);
	}

	private int playbacks() {
		int count = 0;
		for (int raw : RAW) {
			// Sums the playback lists per resource, so nine taps give 9 whichever sounds were
			// picked.
			count += pool().getResourcePlaybacks(raw).size();
		}
		return count;
	}

	private void tap() {
		activity.findViewById(R.id.button1).performClick();
	}

	private void press(int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void startOpensFullscreenMainAsksForAnAdAndLoadsTheFiveSounds() {
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(activity.findViewById(R.id.button1).isShown());
		assertEquals(1, adsAskedFor());

		// Playing every loaded id and then checking each raw resource shows that sounds covers all
		// five.
		for (int sound : activity.sounds) {
			activity.sp.play(sound, 1, 1, 1, 0, 1);
		}
		for (int raw : RAW) {
			assertTrue(pool().wasResourcePlayed(raw));
		}
	}

	@Test
	public void destroyReleasesTheSoundPool() {
		MainActivity gone = Robolectric.buildActivity(MainActivity.class, launcher).setup().destroy().get();
		// Reads the pool's private mState field by reflection; the test expects 0 once the
		// activity is destroyed.
		assertEquals(0, (int) ReflectionHelpers.getField(gone.sp, "mState"));
	}

	@Test
	public void tapsPlayLoadedSoundsPickedAtRandomWithNoAdBeforeTheTenth() {
		// A seeded Random makes the picks repeatable, so soundsHeard > 1 does not depend on
		// chance.
		activity.rnd = new Random(1);
		for (int i = 0; i < 9; i++) {
			tap();
		}
		assertEquals(9, playbacks());
		int soundsHeard = 0;
		for (int raw : RAW) {
			soundsHeard += pool().wasResourcePlayed(raw) ? 1 : 0;
		}
		assertTrue(soundsHeard > 1);
		assertEquals(1, adsAskedFor());
	}

	@Test
	public void tenthTapResetsTheCountAsksForAnAdAndStillPlays() {
		for (int i = 0; i < 10; i++) {
			tap();
		}
		assertEquals(0, activity.clickcount);
		// One request at startup plus one at the tenth tap gives 2, while all ten taps still play.
		assertEquals(2, adsAskedFor());
		assertEquals(10, playbacks());
	}

	@Test
	public void backAsksForAnAdAndClosesTheActivity() {
		press(KeyEvent.KEYCODE_BACK);
		// One request at startup plus one for the back key gives 2.
		assertEquals(2, adsAskedFor());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherKeysAskForNoAd() {
		press(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(1, adsAskedFor());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void optionsMenuHoldsTheSettingsItem() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals(1, menu.size());
		assertEquals(R.id.menu_settings, menu.getItem(0).getItemId());
		assertEquals(activity.getString(R.string.menu_settings), menu.getItem(0).getTitle());
	}
}
