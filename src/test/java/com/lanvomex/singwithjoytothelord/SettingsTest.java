/*
 * Checks the settings flow, starting from MainActivity's menu. The theme test picks a colour in
 * General and then expects every screen's toolbar to carry it. The navigation test taps each entry
 * and each back arrow and checks which activity is started. The last test checks the information
 * text and its scrolling.
 */
package com.lanvomex.singwithjoytothelord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The theme colour, the settings screen and the information screen. */
public class SettingsTest extends UserSteps {

    @Test
    public void themeColourRestartsTheAppAndColoursEveryToolbar() {
        Settings settings = settings(startApp());
        tap(settings.findViewById(R.id.general));
        General general = opened(settings, General.class);
        tap(general.findViewById(R.id.themeButton));
        pickColor("#6a3ab2");
        int purple = Color.parseColor("#6a3ab2");
        assertEquals(purple, prefs().getInt("appTheme", 0));
        assertTrue(prefs().getBoolean("themeState", false));
        // The flag is tested with a bit mask because the intent may carry other flags as well.
        assertTrue((shadowOf(general).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Clearing the static default leaves the stored themeState as the only reason the later
        // screens are coloured.
        General.themeStateModus = false;
        MainActivity main = opened(general, MainActivity.class);
        assertToolbar(purple, main, R.id.mainToolbar);
        assertToolbar(purple, main, R.id.tabs);
        // openHymn switches to tab 0 and opens the first hymn, whose Songs toolbar must carry the
        // colour as well.
        assertToolbar(purple, openHymn(main, 0), R.id.toolbar);
        assertToolbar(purple, Robolectric.buildActivity(Settings.class).setup().get(), R.id.settingsToolbar);
        assertToolbar(purple, Robolectric.buildActivity(General.class).setup().get(), R.id.generalToolbar);
        assertToolbar(purple, Robolectric.buildActivity(AboutUs.class).setup().get(), R.id.toolbarAbout);
    }

    @Test
    public void settingsOpensGeneralAndInformationAndTheirBackArrowsReturn() {
        Settings settings = settings(startApp());
        assertEquals("Settings", settings.getSupportActionBar().getTitle());

        tap(settings.findViewById(R.id.general));
        General general = opened(settings, General.class);
        back(general, R.id.generalToolbar);
        // opened asserts that the back arrow started Settings again, while settings stays the
        // activity whose entries are tapped next.
        opened(general, Settings.class);

        tap(settings.findViewById(R.id.information));
        AboutUs about = opened(settings, AboutUs.class);
        back(about, R.id.toolbarAbout);
        opened(about, Settings.class);

        back(settings, R.id.settingsToolbar);
        opened(settings, MainActivity.class);
    }

    @Test
    public void informationScreenShowsScrollingText() {
        Settings settings = settings(startApp());
        tap(settings.findViewById(R.id.information));
        AboutUs about = opened(settings, AboutUs.class);
        assertEquals("Information", about.getSupportActionBar().getTitle());
        TextView first = about.findViewById(R.id.textViewFirst);
        // The length check only confirms that a long text is present; it does not check the
        // wording.
        assertTrue(first.getText().length() > 200);
        assertTrue(first.getMovementMethod() instanceof ScrollingMovementMethod);
        assertTrue(text(about, R.id.textViewSec).length() > 0);
    }

    /** From MainActivity's menu to Settings. */
    private static Settings settings(MainActivity main) {
        // menu checks that the item's title reads Settings, and only then performs the item.
        menu(main, R.id.mainToolbar, R.id.action_settings, "Settings");
        return opened(main, Settings.class);
    }

    private static void assertToolbar(int color, Activity activity, int id) {
        // setBackgroundColor gives the view a ColorDrawable background, and any other background
        // fails this cast.
        assertEquals(color, ((ColorDrawable) activity.findViewById(id).getBackground()).getColor());
    }
}
