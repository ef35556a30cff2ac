/*
 * Gives the UI tests a small vocabulary of user steps on top of Robolectric. Each step acts on a
 * view and then idles the main looper, so the click's follow-up work runs before the next check.
 * opened turns the intent that an activity asked to start into the next real activity. prefs and
 * count read the same preferences file and Songs database that the app writes, so tests can check
 * stored state directly.
 */
package com.lanvomex.singwithjoytothelord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does in the app: each test starts as a new install. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserSteps {

    /**
     * The static flags of General and Songs live in their classes and outlast a single test, so
     * they are set back to false to make each test start like a new process.
     */
    @Before
    public void newProcess() {
        General.themeStateModus = false;
        General.favSwitchStateModus = false;
        General.screenSwitchStateModus = false;
        Songs.fontModus = false;
        Songs.backModus = false;
        Songs.fontSizeModus = false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} asked for, as the system does. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each start can be opened only once, and
        // the next call sees the following start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity with the intent passes its extras on, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tab(Activity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        idle();
    }

    static void menu(Activity activity, int toolbarId, int itemId, String title) {
        // Idles first so that the toolbar's menu is built before it is searched.
        idle();
        Toolbar toolbar = activity.findViewById(toolbarId);
        // findItem returns null for an unknown id, so a wrong item fails here with an exception
        // before any action is performed.
        assertEquals(title, toolbar.getMenu().findItem(itemId).getTitle().toString());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    static void back(Activity activity, int toolbarId) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation arrow is the toolbar's ImageButton child, and the first one found is
            // tapped.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no back arrow");
    }

    /** Taps the swatch of that colour in the open colour picker. */
    static void pickColor(String color) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, color, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Swatches are matched by a content description equal to the colour string; when nothing
        // matches, get(0) throws.
        tap(found.get(0));
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of one view id in each row that a list shows. */
    static List<String> rows(Activity activity, int listId, int textId) {
        idle();
        RecyclerView list = activity.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Only rows that are currently laid out are children, so this lists what the screen shows,
        // not the whole adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
    }

    static View row(Activity activity, int listId, int position) {
        idle();
        // position counts laid-out children, which equals the adapter position only while the list
        // is scrolled to the top.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    /** Opens the hymn at that position of the Hymns tab. */
    static Songs openHymn(MainActivity main, int position) {
        tab(main, 0);
        tap(row(main, R.id.hymnRecyclerView, position));
        return opened(main, Songs.class);
    }

    static void markFavourite(int position) {
        // Each call starts a new MainActivity and opens the hymn from it.
        tap(openHymn(startApp(), position).findViewById(R.id.fab));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.lanvomex.singwithjoytothelord", Context.MODE_PRIVATE);
    }

    static long count(String table) {
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase("Songs", Context.MODE_PRIVATE, null);
        try {
            // The database is closed in finally, so each count leaves no open handle, even when
            // the query throws.
            return DatabaseUtils.queryNumEntries(db, table);
        } finally {
            db.close();
        }
    }
}
