/*
 * Tests the shopping-list parts of MainActivity and its helpers under Robolectric. Before each
 * test the static SeznamManager.seznam is set to two items, Mléko (bought, 2 l) and Chléb (not
 * bought, 0 ks). This happens before the activity is built, so every test starts from the same
 * list.
 */
package cz.dravidor.darkpoznamky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    private MainActivity activity;

    @Before
    public void startWithList() {
        // Set before the activity is built. It is a resizable ArrayList so that deleting checked
        // items can remove from it.
        SeznamManager.seznam = new ArrayList<>(Arrays.asList(
                new Polozka("Mléko", "l", 2, true), new Polozka("Chléb", "ks", 0, false)));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during startup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shareListSendsItemsWithCountOnlyWhenPositive() {
        shadowOf(activity).clickMenuItem(R.id.shareButtonOptions);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // Each item is "- name", followed by " - count unit" only when the count is above 0; items
        // are separated by ", \n". Mléko gives "- Mléko - 2 l" and Chléb gives "- Chléb". The list
        // is framed by the app name and the link.
        assertEquals(activity.getString(R.string.app_name) + ": \n\n- Mléko - 2 l, \n- Chléb\n\n"
                + activity.getString(R.string.vytvorSeznam) + ": " + activity.getString(R.string.odkaz1), text);
    }

    @Test
    public void deleteCheckedAsksAndYesRemovesOnlyBoughtItems() {
        // Called directly, not through a menu. It opens a confirmation dialog, and the negative
        // answer must keep both items.
        activity.odstranitZaskrtnutePolozky();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, SeznamManager.getSeznam().size());

        activity.odstranitZaskrtnutePolozky();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Yes removes Mléko, the only bought item, and leaves Chléb.
        assertEquals(1, SeznamManager.getSeznam().size());
        assertEquals("Chléb", SeznamManager.getSeznam().get(0).getNazev());
    }

    @Test
    public void listRoundTripsThroughPreferences() {
        // Nothing has been saved yet, so load returns an empty list, not null.
        assertTrue(new SaverLoader(activity).load().isEmpty());

        new SaverLoader(activity, SeznamManager.getSeznam()).save();
        // Loaded through the application context, which shows the stored list does not depend on
        // which Context saved it.
        List<Polozka> loaded = new SaverLoader(RuntimeEnvironment.getApplication()).load();
        assertEquals(2, loaded.size());
        Polozka mleko = loaded.get(0);
        assertEquals("Mléko", mleko.getNazev());
        assertEquals("l", mleko.getType());
        assertEquals(2, mleko.getPocet());
        assertTrue(mleko.isKoupeno());
    }

    @Test
    public void toastCenterShowsTextCentred() {
        new Toastovac().toastCenter(activity, "Uloženo", Toast.LENGTH_SHORT);
        assertEquals("Uloženo", ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER_VERTICAL, ShadowToast.getLatestToast().getGravity());
        // Toastovac centres the toast vertically and raises it by 90 px.
        assertEquals(-90, ShadowToast.getLatestToast().getYOffset());
    }
}
