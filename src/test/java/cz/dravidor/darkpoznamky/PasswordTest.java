/*
 * Tests the password flow under Robolectric. SplashActivity is launched, the Intent it fires is
 * checked, and the target screen is then built from that same Intent. Whether the splash opens
 * PasswordActivity or EnterPassword depends only on whether PasswordGuard already holds a
 * password, so the second test saves one before starting.
 */
package cz.dravidor.darkpoznamky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /** Starts the launcher and then the screen that it opens. */
    private Activity startFromSplash(Class<? extends Activity> expected) {
        // setup drives the splash through create, start and resume, which is when it starts the
        // next screen.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so it does not stay behind the next screen.
        assertTrue(splash.isFinishing());
        // Building from the captured Intent passes on any extras the splash put into it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Types into the field and presses confirm. The listener runs synchronously, so results can be
     * checked right after.
     */
    private void confirm(Activity activity, String password) {
        ((TextView) activity.findViewById(R.id.pwInput)).setText(password);
        activity.findViewById(R.id.confirmButton).performClick();
    }

    @Test
    public void firstStartSetsPasswordAndRefusesEmptyOne() {
        Activity activity = startFromSplash(PasswordActivity.class);

        confirm(activity, "");
        // For an empty entry the error is shown, load still returns its default, and no screen is
        // started.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.errorText).getVisibility());
        assertEquals("", PasswordGuard.load(activity));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        confirm(activity, "tajne");
        // A non-empty entry is stored, MainActivity is started, and the password screen finishes.
        assertEquals("tajne", PasswordGuard.load(activity));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nextStartUnlocksOnlyWithTheRightPassword() {
        PasswordGuard.save(RuntimeEnvironment.getApplication(), "tajne");

        Activity activity = startFromSplash(EnterPassword.class);
        View errorText = activity.findViewById(R.id.errorText);
        // The error text is hidden until a wrong attempt.
        assertEquals(View.GONE, errorText.getVisibility());

        // The comparison is case-sensitive, so "Tajne" is refused when "tajne" is stored.
        confirm(activity, "Tajne");
        assertEquals(View.VISIBLE, errorText.getVisibility());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        confirm(activity, "tajne");
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
