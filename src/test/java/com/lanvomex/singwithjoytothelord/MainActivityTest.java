/*
 * Drives MainActivity's three tabs as a user would, through the UserSteps helpers, against the six
 * hymns of the bundled data file. The tests cover the full list, and check that a second start
 * adds no rows. They also cover search by number and title, and adding a favourite from a hymn and
 * then seeing it on the third tab. Further tests delete favourites one at a time or all at once,
 * and check the switch that opens the app on that tab. Each test starts with fresh storage and
 * with the static flags reset by UserSteps.
 */
package com.lanvomex.singwithjoytothelord;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hymn list, search and favourites tabs of MainActivity. */
public class MainActivityTest extends UserSteps {

    @Test
    public void hymnListShowsEveryShippedHymnInNumberOrder() {
        MainActivity main = startApp();
        assertEquals(asList("1", "2", "3", "4", "5", "6"), rows(main, R.id.hymnRecyclerView, R.id.textViewNum));
        assertEquals(asList("Joy to the World", "Amazing Grace", "Blessed Assurance", "Holy, Holy, Holy",
                "It Is Well with My Soul", "Rock of Ages"), rows(main, R.id.hymnRecyclerView, R.id.textViewTitle));

        startApp();
        // startApp runs initHymns again, and the unchanged row count shows that the non-empty
        // check skipped the reload.
        assertEquals("a second start loads nothing twice", 6, count("hymnals"));
    }

    @Test
    public void searchListsHymnsByNumberOrTitleAndEmptiesOnOpening() {
        MainActivity main = startApp();
        tab(main, 1);
        EditText field = main.findViewById(R.id.searchText);

        // 5 matches hymn 5 by number, and no title contains a 5, so exactly one row comes back.
        field.setText("5");
        assertEquals(asList("It Is Well with My Soul"), rows(main, R.id.searchRecyclerView, R.id.textViewSearchTitle));
        field.setText("es");
        // es occurs only in Blessed Assurance and Rock of Ages, which are hymns 3 and 6.
        assertEquals(asList("3", "6"), rows(main, R.id.searchRecyclerView, R.id.textViewSearchNum));
        field.setText("zzz");
        assertEquals(emptyList(), rows(main, R.id.searchRecyclerView, R.id.textViewSearchNum));
        field.setText("");
        assertEquals(emptyList(), rows(main, R.id.searchRecyclerView, R.id.textViewSearchNum));

        field.setText("holy");
        // Holy, Holy, Holy matches holy regardless of case, and opening it must also empty the
        // search results.
        tap(row(main, R.id.searchRecyclerView, 0));
        assertEquals("Hymn 4", text(opened(main, Songs.class), R.id.hymn));
        assertEquals(emptyList(), rows(main, R.id.searchRecyclerView, R.id.textViewSearchNum));
    }

    @Test
    public void favouritesTabFollowsSongsAndOpensTheHymn() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        tab(main, 2);
        assertEquals("Oops!No favourite song added yet.", text(main, R.id.favMessage));
        assertEquals(View.GONE, main.findViewById(R.id.delete).getVisibility());

        tab(main, 1);
        ((EditText) main.findViewById(R.id.searchText)).setText("3");
        tap(row(main, R.id.searchRecyclerView, 0));
        Songs songs = opened(main, Songs.class);
        // MainActivity is paused and stopped while Songs is in front, then restarted after Songs
        // finishes. This replays a return to it, which is when the Favourites tab must pick up the
        // new row.
        app.pause().stop();
        tap(songs.findViewById(R.id.fab));
        songs.finish();
        app.restart().resume();
        tab(main, 2);
        // A favourite row splits the hymn into a number ending in ". " and a title with a leading
        // space.
        assertEquals(asList("3. "), rows(main, R.id.favRecyclerView, R.id.textViewFavNum));
        assertEquals(asList(" Blessed Assurance"), rows(main, R.id.favRecyclerView, R.id.textViewFavTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete).getVisibility());

        tap(row(main, R.id.favRecyclerView, 0));
        songs = opened(main, Songs.class);
        assertEquals("Hymn 3", text(songs, R.id.hymn));
        back(songs, R.id.toolbar);
        // The back arrow starts a new MainActivity, and its Favourites tab must still list hymn 3
        // only once.
        MainActivity again = opened(songs, MainActivity.class);
        tab(again, 2);
        assertEquals("one row for one favourite", asList("3. "), rows(again, R.id.favRecyclerView, R.id.textViewFavNum));
    }

    @Test
    public void longPressDeletesOneFavouriteOnlyOnYes() {
        // Positions 0 and 2 of the hymn list are hymns 1 and 3.
        markFavourite(0);
        markFavourite(2);
        MainActivity main = startApp();
        tab(main, 2);

        row(main, R.id.favRecyclerView, 0).performLongClick();
        // NEGATIVE dismisses the dialog without deleting, so both rows remain.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(asList("1. ", "3. "), rows(main, R.id.favRecyclerView, R.id.textViewFavNum));

        row(main, R.id.favRecyclerView, 0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(asList("3. "), rows(main, R.id.favRecyclerView, R.id.textViewFavNum));
        assertEquals(1, count("favorites"));
        assertEquals("hymn deleted ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteButtonEmptiesFavourites() {
        markFavourite(0);
        markFavourite(2);
        MainActivity main = startApp();
        tab(main, 2);

        tap(main.findViewById(R.id.delete));
        // This confirmation is cast to the framework AlertDialog, while answer casts to the
        // support-library one; each cast has to match the dialog class that the screen builds.
        tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, count("favorites"));
        assertEquals(emptyList(), rows(main, R.id.favRecyclerView, R.id.textViewFavNum));
        assertEquals("Oops!No favourite song added yet.", text(main, R.id.favMessage));
        assertEquals(View.GONE, main.findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void favouritesSwitchDecidesTheFirstTab() {
        General general = Robolectric.buildActivity(General.class).setup().get();
        tap(general.findViewById(R.id.favSwitch));
        assertEquals(true, prefs().getBoolean("favState", false));
        // MainActivity reads favState in onCreate, so a new activity is needed to see the change.
        assertEquals(2, ((ViewPager) startApp().findViewById(R.id.viewPager)).getCurrentItem());

        tap(general.findViewById(R.id.favSwitch));
        assertEquals(false, prefs().getBoolean("favState", true));
        assertEquals(0, ((ViewPager) startApp().findViewById(R.id.viewPager)).getCurrentItem());
    }

    private static void answer(int button) {
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }
}
