/*
 * Tests MainActivity's notes screen under Robolectric by driving real views: clicks, typing,
 * editor actions, swipes and menu items. Each test checks both the RecyclerView rows and the
 * static PoznamkyManager list. Notes are seeded with storeNotes before start(), so the new
 * activity loads them. The static list and the stored preferences outlive one activity, which lets
 * a test destroy the activity and start a fresh one. Posted work runs only when the main looper is
 * idled, so every action is followed by idle or idleFor.
 */
package cz.dravidor.darkpoznamky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    /**
     * Kept so a test can pause, stop and destroy the activity, which saves the notes for the next
     * start().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private RecyclerView recycler;

    private void start() {
        // setup runs create, start and resume. start() can be called again within one test to get
        // a fresh activity that reads the stored notes.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        recycler = activity.findViewById(R.id.recycler);
        // Runs posted layout and adapter work, so the rows exist before row() looks them up.
        idle();
    }

    private void idle() {
        // Advances the paused main looper by 100 ms and runs everything due by then. Anything
        // delayed longer, such as the banner load, stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which makes
        // this throw NullPointerException. The tests only use the first few rows.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void openRow(int position) {
        // Clicks the whole row, which the tests expect to open the note for editing.
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private void storeNotes(Poznamka... notes) {
        // Replaces the static list and saves it, so the next start() loads these notes. Wrapping
        // in ArrayList keeps the list resizable; Arrays.asList alone has a fixed size.
        PoznamkyManager.poznamky = new ArrayList<>(Arrays.asList(notes));
        SaverLoaderModule.save(RuntimeEnvironment.getApplication());
    }

    private void addByName(String name) {
        AutoCompleteTextView pridat = activity.findViewById(R.id.editTextPridat);
        pridat.setText(name);
        // Simulates the keyboard's Done key, which is how a note is added from the name field.
        pridat.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    private String sharedText() {
        // Sharing goes through a chooser Intent, and the shared text sits inside the Intent
        // wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits for the suggestions that the field's filter finds on its own thread. */
    private ArrayList<Object> suggestions(AutoCompleteTextView field, String typed) {
        field.setText(typed);
        ArrayList<Object> found = new ArrayList<>();
        // Polls at most 100 times with 5 ms sleeps and always runs at least 10 rounds. It stops at
        // the first round after the tenth that finds suggestions. The 10-round minimum gives the
        // filter time to replace a list left over from earlier typing.
        for (int i = 0; i < 100 && (found.isEmpty() || i < 10); i++) {
            SystemClock.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            found.clear();
            for (int j = 0; j < field.getAdapter().getCount(); j++) {
                found.add(field.getAdapter().getItem(j));
            }
        }
        return found;
    }

    @Test
    public void listShowsStoredNotesOrEmptyLabel() {
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prazdnySeznam).getVisibility());

        storeNotes(new Poznamka("Nákup", "mléko\nchléb"), new Poznamka("Úkoly", ""));
        start();
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Nákup", text(row(0, R.id.seznam_nazevPolozky)));
        // The preview joins the lines of the text with a space, and a note with empty text shows a
        // placeholder.
        assertEquals("mléko chléb", text(row(0, R.id.textNahled)));
        assertEquals("Poznámka je prázdná", text(row(1, R.id.textNahled)));
        assertEquals(View.GONE, activity.findViewById(R.id.prazdnySeznam).getVisibility());
    }

    @Test
    public void plusButtonAddsBlankNoteOpenedForEditing() {
        storeNotes(new Poznamka("Starší", ""));
        start();
        activity.findViewById(R.id.btnPridat).performClick();
        idle();
        // The new blank note goes to the top, with its name field shown and focused while the
        // older note moves to index 1.
        View name = row(0, R.id.skryte_nazev);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertTrue(name.hasFocus());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnOK).getVisibility());

        ((TextView) name).setText("Nákup");
        // Focus moves to the content field before it is typed into, as a user would do. OK then
        // saves both the name and the text.
        row(0, R.id.textPolozka).requestFocus();
        ((TextView) row(0, R.id.textPolozka)).setText("mléko");
        activity.findViewById(R.id.btnOK).performClick();
        idle();

        assertEquals(View.GONE, row(0, R.id.skryte_nazev).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnPridat).getVisibility());
        assertEquals("Nákup", text(row(0, R.id.seznam_nazevPolozky)));
        assertEquals("mléko", PoznamkyManager.getPoznamky().get(0).getObsah());
        assertEquals("Starší", PoznamkyManager.getPoznamky().get(1).getNazev());
    }

    @Test
    public void doneInNameFieldAddsNamedNoteAtTopButNotAnEmptyOne() {
        storeNotes(new Poznamka("Starší", ""));
        start();
        // An empty name adds nothing, so the list still holds only the stored note.
        addByName("");
        assertEquals(1, PoznamkyManager.getPoznamky().size());

        addByName("Nákup");
        assertEquals(2, recycler.getAdapter().getItemCount());
        assertEquals("Nákup", text(row(0, R.id.seznam_nazevPolozky)));
        // After a named note is added, the name field is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.editTextPridat).getVisibility());
    }

    @Test
    public void tappedRowOpensAndKeepsEditsAfterDone() {
        storeNotes(new Poznamka("Nákup", "mléko"));
        start();
        openRow(0);
        View obsah = row(0, R.id.textPolozka);
        assertEquals(View.VISIBLE, obsah.getVisibility());
        assertEquals(View.VISIBLE, row(0, R.id.btnShare).getVisibility());
        assertEquals("mléko", text(obsah));

        // The content field is edited, then Done on the name field closes the open note, and the
        // preview shows the edited text.
        obsah.requestFocus();
        ((TextView) obsah).setText("chléb");
        ((TextView) row(0, R.id.skryte_nazev)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();

        assertEquals(View.GONE, row(0, R.id.textPolozka).getVisibility());
        assertEquals("chléb", text(row(0, R.id.textNahled)));
    }

    @Test
    public void leftSwipeDeletesNoteAndUndoPutsItBack() {
        storeNotes(new Poznamka("První", ""), new Poznamka("Druhá", ""), new Poznamka("Třetí", ""));
        start();
        View item = recycler.findViewHolderForAdapterPosition(1).itemView;
        // The swipe starts at x=300 in the middle of row 1 and moves left in 20 px steps to x=0,
        // 15 moves spread over 300 ms. ItemTouchHelper therefore sees a left swipe long enough to
        // pass its threshold.
        float y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 0; x -= 20) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 310, MotionEvent.ACTION_UP, 0, y, 0));
        // A full second lets the swipe animation and the removal finish before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The middle note is gone and "Třetí" moves up to index 1. Undo later puts "Druhá" back at
        // that same index.
        assertEquals(2, PoznamkyManager.getPoznamky().size());
        assertEquals("Třetí", PoznamkyManager.getPoznamky().get(1).getNazev());
        TextView action = activity.findViewById(android.support.design.R.id.snackbar_action);
        assertEquals("VRÁTIT ZPĚT", text(action));

        action.performClick();
        idle();
        assertEquals("Druhá", PoznamkyManager.getPoznamky().get(1).getNazev());
        assertEquals(3, recycler.getAdapter().getItemCount());
    }

    @Test
    public void shareButtonSendsNameAndText() {
        storeNotes(new Poznamka("Nákup", "mléko"));
        start();
        openRow(0);
        row(0, R.id.btnShare).performClick();
        // The share text is the name and the content joined by a newline.
        assertEquals("Nákup\nmléko", sharedText());
    }

    @Test
    public void deleteAllAsksAndOnlyYesClears() {
        storeNotes(new Poznamka("Nákup", ""));
        start();
        // The negative button is pressed first and must delete nothing. Only the positive button
        // empties the list and shows the empty label.
        shadowOf(activity).clickMenuItem(R.id.optionOdstranitVse);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, PoznamkyManager.getPoznamky().size());

        shadowOf(activity).clickMenuItem(R.id.optionOdstranitVse);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, recycler.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prazdnySeznam).getVisibility());
    }

    @Test
    public void shareAppSendsRecommendationAndLink() {
        start();
        shadowOf(activity).clickMenuItem(R.id.shareApp);
        // The expected text is the recommendation, a colon and a newline, then the download line
        // and the link.
        assertEquals(activity.getString(R.string.doporucuji) + ": \n" + activity.getString(R.string.doporucujiStahnout)
                + ": " + activity.getString(R.string.odkaz1), sharedText());
    }

    @Test
    public void notesSavedOnPauseComeBackOnNextStart() {
        start();
        addByName("Nákup");
        // Destroying the activity passes through onPause, where the notes are saved. Clearing the
        // static list afterwards proves that the next start reads them from storage, not from
        // memory.
        controller.pause().stop().destroy();
        PoznamkyManager.poznamky = new ArrayList<>();

        start();
        assertEquals("Nákup", text(row(0, R.id.seznam_nazevPolozky)));
    }

    @Test
    public void nameFieldsSuggestFoodsAndRememberedNamesWithoutDiacritics() {
        start();
        addByName("Večeře");
        controller.pause().stop().destroy();

        start();
        // "Večeře" was remembered from the previous run, and "vece", typed without diacritics,
        // finds it.
        assertEquals(Arrays.asList("Večeře"), suggestions(activity.findViewById(R.id.editTextPridat), "vece"));
        addByName("Mléko");
        // Adding "Mléko" leaves the remembered count at 1, so it is not stored as a new name. It
        // is still offered below because it is among the food suggestions.
        assertEquals(1, activity.getSharedPreferences("naseptavac", Context.MODE_PRIVATE).getInt("size", 0));

        openRow(0);
        AutoCompleteTextView name = (AutoCompleteTextView) row(0, R.id.skryte_nazev);
        assertEquals(Arrays.asList("Mléko"), suggestions(name, "mleko"));
        // "MASO" matches the second word of "Kuřecí maso" regardless of case.
        assertEquals(Arrays.asList("Kuřecí maso"), suggestions(name, "MASO"));

        controller.pause().stop().destroy();
        start();
        addByName("Oběd");
        // After another restart and another added name, "Večeře" is still suggested.
        assertEquals(Arrays.asList("Večeře"), suggestions(activity.findViewById(R.id.editTextPridat), "vece"));
    }

    @Test
    public void bannerLoadsHalfASecondAfterStart() {
        start();
        // No banner yet, even after setup plus the 100 ms idle in start().
        assertNull(activity.mAdMob.mAdView);
        // Another 400 ms, 500 ms in all since start, is when the banner view gets attached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertSame(activity.findViewById(R.id.reklama), activity.mAdMob.mAdView);
    }
}
