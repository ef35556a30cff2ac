/*
 * Checks the hymn screen opened from the Hymns tab: which lyric blocks show, the favourite button,
 * the colour and size choices from its menu, and the keep-screen-on switch. Each choice test sets
 * a value, then checks the open screen and the stored preference. It then clears Songs' static
 * flag and opens another hymn, so that only the saved preference can explain the result.
 */
package com.lanvomex.singwithjoytothelord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.FloatingActionButton;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The hymn screen. */
public class SongsTest extends UserSteps {

    /**
     * SLOTS[i] is the layout that holds stanza i+1, and STANZAS[i] is its text view; each array
     * has ten entries, one per stanza column of the hymnals table.
     */
    static final int[] SLOTS = {R.id.layoutOne, R.id.layoutTwo, R.id.layoutThree, R.id.layoutFour, R.id.layoutFive,
            R.id.layoutSix, R.id.layoutSeven, R.id.layoutEight, R.id.layoutNine, R.id.layoutTen};
    static final int[] STANZAS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
            R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10};

    @Test
    public void hymnShowsItsChorusAndOnlyTheStanzasItHas() {
        // Position 2 of the list is hymn 3, which has a chorus and three stanzas.
        Songs songs = openHymn(startApp(), 2);
        assertEquals("hymn no 3", ShadowToast.getTextOfLatestToast());
        assertEquals("Hymn 3", text(songs, R.id.hymn));
        assertEquals("Blessed Assurance", text(songs, R.id.title));
        // The chorus is shown between two ~~Chorus~~ marker lines.
        assertTrue(text(songs, R.id.chorus).startsWith("~~Chorus~~\nThis is my story, this is my song,\n"));
        assertTrue(text(songs, R.id.chorus).endsWith("all the day long.\n~~Chorus~~"));
        assertEquals(View.VISIBLE, songs.findViewById(R.id.chorusLayout).getVisibility());
        assertTrue(text(songs, R.id.textView1).startsWith("Blessed assurance, Jesus is mine!"));
        assertShownStanzas(songs, 3);

        songs = openHymn(startApp(), 0);
        // Hymn 1 has no chorus, so its null chorus column hides the chorus block.
        assertEquals(View.GONE, songs.findViewById(R.id.chorusLayout).getVisibility());
        assertShownStanzas(songs, 4);
    }

    @Test
    public void roundButtonMarksAndUnmarksTheFavourite() {
        Songs songs = openHymn(startApp(), 1);
        FloatingActionButton fab = songs.findViewById(R.id.fab);
        // The black heart marks a hymn that is not a favourite, and the white heart marks a
        // favourite.
        assertIcon(R.drawable.ic_favorite_black_24dp, fab);
        tap(fab);
        assertEquals(1, count("favorites"));
        assertIcon(R.drawable.ic_favorite_white_24dp, fab);
        assertTrue(shows(songs, "Song added as favourite"));

        // A fresh screen for the same hymn must read the favourite from the database to show the
        // white icon.
        songs = openHymn(startApp(), 1);
        fab = songs.findViewById(R.id.fab);
        assertIcon(R.drawable.ic_favorite_white_24dp, fab);
        tap(fab);
        assertEquals(0, count("favorites"));
        assertIcon(R.drawable.ic_favorite_black_24dp, fab);
        assertTrue(shows(songs, "Song removed from favourites"));
    }

    @Test
    public void fontColourColoursTheStanzasAndStays() {
        Songs songs = openHymn(startApp(), 0);
        menu(songs, R.id.toolbar, R.id.font_color, "Font color");
        pickColor("#3C8D2F");
        int green = Color.parseColor("#3C8D2F");
        for (int id : STANZAS) {
            assertEquals(green, ((TextView) songs.findViewById(id)).getCurrentTextColor());
        }
        assertEquals(green, prefs().getInt("fontColor", 0));
        assertTrue(prefs().getBoolean("state", false));

        // With the flag cleared, the green on textView10 of hymn 3, whose tenth slot is hidden,
        // can come only from the stored fontColor.
        Songs.fontModus = false;
        songs = openHymn(startApp(), 2);
        assertEquals(green, ((TextView) songs.findViewById(R.id.textView10)).getCurrentTextColor());
    }

    @Test
    public void backgroundColourColoursTheStanzasAndStays() {
        Songs songs = openHymn(startApp(), 0);
        menu(songs, R.id.toolbar, R.id.background_color, "Background color");
        pickColor("#FFFF00");
        for (int id : STANZAS) {
            assertEquals(Color.YELLOW, background(songs.findViewById(id)));
        }
        assertEquals(Color.YELLOW, prefs().getInt("backColor", 0));
        assertTrue(prefs().getBoolean("backState", false));

        // Clearing the flag again leaves the stored backColor as the only source of the yellow.
        Songs.backModus = false;
        songs = openHymn(startApp(), 2);
        assertEquals(Color.YELLOW, background(songs.findViewById(R.id.textView1)));
    }

    @Test
    public void fontSizeSliderSizesTheLyricsAndStaysAtLeast15() {
        Songs songs = openHymn(startApp(), 2);
        menu(songs, R.id.toolbar, R.id.font_size, "Font size");
        // The font-size dialog's view holds the slider as its second child.
        SeekBar slider = (SeekBar) ((ViewGroup) shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView()).getChildAt(1);
        assertEquals(50, slider.getMax());
        // setProgress fires the slider's change listener just as a drag would, so the size and the
        // preferences change at once.
        slider.setProgress(30);
        assertSize(30, songs, R.id.chorus);
        for (int id : STANZAS) {
            assertSize(30, songs, id);
        }
        assertEquals(30, prefs().getInt("fontSize", 0));
        assertTrue(prefs().getBoolean("fontSizeState", false));

        Songs.fontSizeModus = false;
        // Hymn 1's fourth stanza, on a newly opened screen, shows that the stored size is read
        // back.
        assertSize(30, openHymn(startApp(), 0), R.id.textView4);

        // The earlier dialog is still open; a progress of 8 is below the floor of 15, so the next
        // hymn shows 15sp.
        slider.setProgress(8);
        songs = openHymn(startApp(), 2);
        assertSize(15, songs, R.id.chorus);
        assertSize(15, songs, R.id.textView1);
    }

    @Test
    public void screenSwitchKeepsTheHymnScreenOn() {
        General general = Robolectric.buildActivity(General.class).setup().get();
        tap(general.findViewById(R.id.screenSwitch));
        assertTrue(prefs().getBoolean("screenState", false));
        // The window flag is checked on a screen opened after the switch changed.
        assertTrue(keepsScreenOn(openHymn(startApp(), 0)));

        tap(general.findViewById(R.id.screenSwitch));
        assertFalse(prefs().getBoolean("screenState", true));
        assertFalse(keepsScreenOn(openHymn(startApp(), 0)));
    }

    /**
     * Slot i+1 must be visible when i is below the count and gone otherwise; with a count of 3,
     * slots 1 to 3 are visible and slots 4 to 10 are gone.
     */
    private static void assertShownStanzas(Songs songs, int stanzas) {
        for (int i = 0; i < SLOTS.length; i++) {
            assertEquals("stanza " + (i + 1), i < stanzas ? View.VISIBLE : View.GONE,
                    songs.findViewById(SLOTS[i]).getVisibility());
        }
    }

    private static void assertIcon(int drawable, FloatingActionButton fab) {
        // Compares the resource that the drawable was created from, because two icon drawables
        // cannot be told apart as objects.
        assertEquals(drawable, shadowOf(fab.getDrawable()).getCreatedFromResId());
    }

    private static void assertSize(int sp, Songs songs, int id) {
        // getTextSize returns pixels, so the expected sp value is converted through the screen's
        // display metrics; the tolerance of 0.01 allows for float rounding.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, songs.getResources().getDisplayMetrics());
        assertEquals(px, ((TextView) songs.findViewById(id)).getTextSize(), 0.01);
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static boolean shows(Songs songs, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Searches every view in the window, so a message shown anywhere on the screen counts.
        songs.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static boolean keepsScreenOn(Songs songs) {
        return (songs.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
