/*
 * Shows one hymn, picked by the number passed in the launching intent, from the "hymnals" table of
 * the local "Songs" SQLite database, and lets the floating button add it to or remove it from a
 * "favorites" table in that same database. onCreate reads the theme and keep-screen-on
 * preferences, stores the intent extras in the static hymnId and titleId, sets the button icon
 * from the favorites table, binds the views, then applies stored colours, fills in the lyrics and
 * applies the stored font size, in that order. Three menu items open two colour pickers and a
 * font-size seek bar. Each choice is applied to the stanza views at once and committed to one
 * shared preferences file, so initStoredColor and initStoredFontSize restore it the next time this
 * screen is created.
 */
package com.lanvomex.singwithjoytothelord;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class Songs extends AppCompatActivity {

    /**
     * Mirrors whether a favorites row exists for hymnId; checkHymn and the button listener set it
     * before calling addColorize or removeColorize, which only change the icon when it matches.
     */
    private boolean isFavorite;

    Toolbar songsToolbar;
    /**
     * themePreference, sharedPreferences, storedColor and storedFontSize are all opened on the
     * same file name, so keys written through editor are the ones the init methods read back.
     */
    SharedPreferences themePreference;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    FloatingActionButton fab;
    SQLiteDatabase myHymns;
    AppBarLayout app_barLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Toolbar colour read from "appTheme"; it defaults to 0 and is only used when themeStateValue
     * is true.
     */
    int themeColor;
    boolean themeStateValue;

    TextView hymn, title, chorus;
    /**
     * Each flag is set true when its picker or dialog opens and is then written as the stored
     * on/off flag. Being static, it stays set for the rest of the process and serves as the
     * getBoolean default in later init calls.
     */
    public static boolean fontModus, backModus, fontSizeModus;
    int fontTheme, backTheme;
    public static boolean fontStateValue, backgroundStateValue, fontSizeStateValue;
    /**
     * Set by initStoredFontSize, raised to at least 15 when a size is stored; it is the seek bar's
     * starting position, and the seek bar listener does not update it.
     */
    int fontSizeValue;


    LinearLayout chorusLayout,layoutOne, layoutTwo, layoutThree, layoutFour, layoutFive, layoutSix, layoutSeven, layoutEight, layoutNine, layoutTen;
    TextView textView1,textView2,textView3,textView4,textView5,textView6,textView7, textView8, textView9, textView10;
    SharedPreferences storedColor, storedFontSize;

    /**
     * Static, so it keeps the last hymn number received until an intent with extras replaces it; a
     * launch without extras reuses it. If it is null, String.valueOf turns it into the text "null"
     * in every query below.
     */
    static String hymnId;
    static String titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_songs);

        // Read once at creation from the stored screenState that General's switch writes; a later
        // change does not affect this instance.
        if (getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE)
                .getBoolean("screenState", General.screenSwitchStateModus)){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Theme colour and flag come from the same file; the flag defaults to
        // General.themeStateModus when nothing is stored.
        themePreference = getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        themeColor = themePreference.getInt("appTheme", 0);
        themeStateValue = themePreference.getBoolean("themeState", General.themeStateModus);

        fab =  findViewById(R.id.fab);
        songsToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(songsToolbar);
        songsToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow starts MainActivity with a new intent instead of finishing this activity.
        songsToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });

        // The extras "numId" and "titleName" supply the hymn number for every query and the title
        // stored with a favourite.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            hymnId = bundle.getString("numId");
            titleId = bundle.getString("titleName");
            Toast.makeText(getApplicationContext(),"hymn no " +hymnId,Toast.LENGTH_LONG).show();
        }

        app_barLayout = findViewById(R.id.app_bar);
        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);

        // Only a stored true flag repaints the three bar views; otherwise they keep the colours
        // from the layout.
        if (themeStateValue) {
            app_barLayout.setBackgroundColor(themeColor);
            songsToolbar.setBackgroundColor(themeColor);
            collapsingToolbarLayout.setBackgroundColor(themeColor);

        } else {
            themeStateValue = false;
        }

        // Needs hymnId from the extras above and fab bound at the top of onCreate, because it sets
        // the button icon.
        checkHymn();

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the favourite. If a row for hymnId exists, every row with that number is
                // deleted and the black heart is shown; otherwise one row is inserted and the
                // white heart is shown. Example: hymn 12 with no row gets (12, title) and a white
                // heart, and a second tap removes it.
                try{
                    SQLiteDatabase myFavorites = openOrCreateDatabase("Songs", MODE_PRIVATE, null);
                    // Creating the table if it is missing lets the first tap on a fresh database
                    // query without failing.
                    myFavorites.execSQL("CREATE TABLE IF NOT EXISTS favorites(hymnNum INT(3), hymnTitle VARCHAR)");
                    // The number is bound as text; SQLite applies the INT column's affinity to it,
                    // so "12" compares equal to a stored 12.
                    Cursor c = myFavorites.rawQuery("SELECT * FROM favorites WHERE hymnNum = ?", new String[]{String.valueOf(hymnId)});

                    if (c.moveToFirst()){
                        isFavorite = false;
                        removeColorize();
                        myFavorites.execSQL("DELETE FROM favorites where hymnNum = ?", new Object[]{String.valueOf(hymnId)});

                        Snackbar.make(view, "Song removed from favourites", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }else {
                        isFavorite = true;
                        addColorize();
                        myFavorites.execSQL("INSERT INTO favorites(hymnNum, hymnTitle)VALUES(?,?)", new Object[]{String.valueOf(hymnId), String.valueOf(titleId)});
                        Snackbar.make(view, "Song added as favourite", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                    c.close();
                    myFavorites.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Non-null here because setSupportActionBar was called with the toolbar earlier in
        // onCreate.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharedPreferences = getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        // One editor serves all three pickers; each change is committed immediately.
        editor = sharedPreferences.edit();

        // Each stanza layout wraps its text view. displaySong only ever sets them to visible and
        // never hides them, so layouts without text keep the visibility given in the layout file.
        chorusLayout = findViewById(R.id.chorusLayout);
        layoutOne = findViewById(R.id.layoutOne);
        layoutTwo = findViewById(R.id.layoutTwo);
        layoutThree = findViewById(R.id.layoutThree);
        layoutFour = findViewById(R.id.layoutFour);
        layoutFive = findViewById(R.id.layoutFive);
        layoutSix = findViewById(R.id.layoutSix);
        layoutSeven = findViewById(R.id.layoutSeven);
        layoutEight = findViewById(R.id.layoutEight);
        layoutNine = findViewById(R.id.layoutNine);
        layoutTen = findViewById(R.id.layoutTen);

        hymn = findViewById(R.id.hymn);
        title = findViewById(R.id.title);
        chorus = findViewById(R.id.chorus);
        textView1 = findViewById(R.id.textView1);
        textView2 = findViewById(R.id.textView2);
        textView3 = findViewById(R.id.textView3);
        textView4 = findViewById(R.id.textView4);
        textView5 = findViewById(R.id.textView5);
        textView6 = findViewById(R.id.textView6);
        textView7 = findViewById(R.id.textView7);
        textView8 = findViewById(R.id.textView8);
        textView9 = findViewById(R.id.textView9);
        textView10 = findViewById(R.id.textView10);

        // Order matters: colours and size are applied to the same views that displaySong fills,
        // and each method needs the views bound above.
        initStoredColor();
        displaySong();
        initStoredFontSize();
    }

    /**
     * Looks up the hymn's columns by name, then walks every matching row. Each non-null column
     * makes its layout and text view visible and sets its text. With no rows, the loop does not
     * run and the views keep their defaults. With duplicate rows, the last row's non-null values
     * win, and a column that is null in a later row keeps earlier text. Example: a hymn with a
     * chorus and three stanzas shows the chorus and layouts one to three, and leaves four to ten
     * untouched.
     */
    public void displaySong(){
        try {
            myHymns = openOrCreateDatabase("Songs", MODE_PRIVATE, null);
            Cursor c = myHymns.rawQuery("SELECT * FROM hymnals WHERE hymn = ?", new String[]{String.valueOf(hymnId)});
            // getColumnIndex returns -1 for a missing column; reading it then throws, and the
            // catch below only prints it.
            int _id = c.getColumnIndex("hymn");
            int _titleId = c.getColumnIndex("title");
            int _chorusId = c.getColumnIndex("chorus");
            int _stanzaOneId = c.getColumnIndex("stanzaOne");
            int _stanzaTwoId = c.getColumnIndex("stanzaTwo");
            int _stanzaThreeId = c.getColumnIndex("stanzaThree");
            int _stanzaFourId = c.getColumnIndex("stanzaFour");
            int _stanzaFiveId = c.getColumnIndex("stanzaFive");
            int _stanzaSixId = c.getColumnIndex("stanzaSix");
            int _stanzaSevenId = c.getColumnIndex("stanzaSeven");
            int _stanzaEightId = c.getColumnIndex("stanzaEight");
            int _stanzaNineId = c.getColumnIndex("stanzaNine");
            int _stanzaTenId = c.getColumnIndex("stanzaTen");

            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Shown as, for example, "Hymn 12", built from the integer column.
                hymn.setText("Hymn " + Integer.toString(c.getInt(_id)));
                title.setText(c.getString(_titleId));
                if (c.getString(_chorusId) != null){
                    chorusLayout.setVisibility(View.VISIBLE);
                    chorus.setVisibility(View.VISIBLE);
                    // The chorus is wrapped in marker lines above and below its text.
                    chorus.setText("~~Chorus~~\n"+c.getString(_chorusId)+"\n~~Chorus~~");
                }
                if (c.getString(_stanzaOneId) != null){
                    layoutOne.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.VISIBLE);
                    textView1.setText(c.getString(_stanzaOneId));
                }
                if (c.getString(_stanzaTwoId) != null){
                    layoutTwo.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(c.getString(_stanzaTwoId));
                }
                if (c.getString(_stanzaThreeId) != null){
                    layoutThree.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(c.getString(_stanzaThreeId));
                }
                if (c.getString(_stanzaFourId) != null){
                    layoutFour.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.VISIBLE);
                    textView4.setText(c.getString(_stanzaFourId));
                }
                if (c.getString(_stanzaFiveId) != null){
                    layoutFive.setVisibility(View.VISIBLE);
                    textView5.setVisibility(View.VISIBLE);
                    textView5.setText(c.getString(_stanzaFiveId));
                }
                if (c.getString(_stanzaSixId) != null){
                    layoutSix.setVisibility(View.VISIBLE);
                    textView6.setVisibility(View.VISIBLE);
                    textView6.setText(c.getString(_stanzaSixId));
                }
                if (c.getString(_stanzaSevenId) != null){
                    layoutSeven.setVisibility(View.VISIBLE);
                    textView7.setVisibility(View.VISIBLE);
                    textView7.setText(c.getString(_stanzaSevenId));
                }
                if (c.getString(_stanzaEightId) != null){
                    layoutEight.setVisibility(View.VISIBLE);
                    textView8.setVisibility(View.VISIBLE);
                    textView8.setText(c.getString(_stanzaEightId));
                }
                if (c.getString(_stanzaNineId) != null){
                    layoutNine.setVisibility(View.VISIBLE);
                    textView9.setVisibility(View.VISIBLE);
                    textView9.setText(c.getString(_stanzaNineId));
                }
                if (c.getString(_stanzaTenId) != null){
                    layoutTen.setVisibility(View.VISIBLE);
                    textView10.setVisibility(View.VISIBLE);
                    textView10.setText(c.getString(_stanzaTenId));
                }
                c.moveToNext();
            }
            c.close();
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_songs, menu);

        return true;
    }

    /**
     * Returning true for the three own items marks them handled; any other item goes to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.font_color) {
            openFontColorPicker();
            return true;
        }
        if (item.getItemId() == R.id.background_color) {
            openBackgroundColorPicker();
            return true;
        }
        if (item.getItemId() == R.id.font_size) {
            fontSizeSeekbar();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets fontModus before the dialog opens so the "state" flag committed with the colour is
     * true. The chosen colour goes to the ten stanza views only, not the chorus, number or title.
     * Cancelling saves nothing but leaves fontModus set.
     */
    public void openFontColorPicker(){
        fontModus = true;
        ColorPicker colorPicker = new ColorPicker(this);
        ArrayList<String> colors = new ArrayList<>();
        colors.add("#258174");
        colors.add("#3C8D2F");
        colors.add("#20724f");
        colors.add("#6a3ab2");
        colors.add("#323299");
        colors.add("#000000");
        colors.add("#ffffff");
        colors.add("#800080");
        colors.add("#b79716");
        colors.add("#966d37");
        colors.add("#b77231");
        colors.add("#808000");
        colors.add("#FF4081");
        colors.add("#795548");
        colors.add("#e12e4c");
        colors.add("#DC143C");
        colors.add("#FFFF00");
        colors.add("#808080");
        colors.add("#3F51B5");
        colors.add("#DEB887");

        // Twenty swatches in five columns give four rows of round buttons.
        colorPicker.setColors(colors).setColumns(5).setRoundColorButton(true).setTitle("Font color")
                .setDefaultColorButton(Color.parseColor("#ffffff")).setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                textView1.setTextColor(color);
                textView2.setTextColor(color);
                textView3.setTextColor(color);
                textView4.setTextColor(color);
                textView5.setTextColor(color);
                textView6.setTextColor(color);
                textView7.setTextColor(color);
                textView8.setTextColor(color);
                textView9.setTextColor(color);
                textView10.setTextColor(color);
                // The colour and its flag are committed together, so a true "state" flag always
                // comes with a stored "fontColor" from this path.
                editor.putInt("fontColor",color);
                editor.putBoolean("state", fontModus);
                editor.commit();
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }
    /**
     * Same flow as the font picker, but it sets stanza backgrounds and commits "backColor" with
     * "backState"; its default button is black rather than white.
     */
    public void openBackgroundColorPicker(){
        backModus = true;
        ColorPicker backColorPicker = new ColorPicker(this);
        final ArrayList<String> backColors = new ArrayList<>();
        backColors.add("#258174");
        backColors.add("#3C8D2F");
        backColors.add("#20724f");
        backColors.add("#6a3ab2");
        backColors.add("#323299");
        backColors.add("#000000");
        backColors.add("#ffffff");
        backColors.add("#800080");
        backColors.add("#b79716");
        backColors.add("#966d37");
        backColors.add("#b77231");
        backColors.add("#808000");
        backColors.add("#FF4081");
        backColors.add("#795548");
        backColors.add("#e12e4c");
        backColors.add("#DC143C");
        backColors.add("#FFFF00");
        backColors.add("#808080");
        backColors.add("#3F51B5");
        backColors.add("#DEB887");

        backColorPicker.setColors(backColors).setColumns(5).setRoundColorButton(true).setTitle("Background color")
                .setDefaultColorButton(Color.parseColor("#000000")).setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
            @Override
            public void onChooseColor(int position, int color) {
                textView1.setBackgroundColor(color);
                textView2.setBackgroundColor(color);
                textView3.setBackgroundColor(color);
                textView4.setBackgroundColor(color);
                textView5.setBackgroundColor(color);
                textView6.setBackgroundColor(color);
                textView7.setBackgroundColor(color);
                textView8.setBackgroundColor(color);
                textView9.setBackgroundColor(color);
                textView10.setBackgroundColor(color);
                editor.putInt("backColor",color);
                editor.putBoolean("backState", backModus);
                editor.commit();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Builds a dialog in code: a label showing "n / 50" above a seek bar from 0 to 50 that starts
     * at fontSizeValue.
     */
    public void fontSizeSeekbar(){
        fontSizeModus = true;
        final LinearLayout fontSizelayout=new LinearLayout (this);
        fontSizelayout.setOrientation(LinearLayout.VERTICAL);

        AlertDialog.Builder alertfontSize = new AlertDialog.Builder(this);

        final TextView fontSizeView = new TextView(this);
        fontSizeView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        fontSizeView.setTextColor(Color.parseColor("#000000"));
        fontSizeView.setText(String.valueOf(fontSizeValue) + " / 50");   //textview at top
        fontSizelayout.addView(fontSizeView);

        final SeekBar fontSizeSeek = new SeekBar(this);
        fontSizeSeek.setMax(50);
        fontSizeSeek.setKeyProgressIncrement(1);
        // The listener is attached after this call, so setting the starting position neither
        // resizes text nor writes preferences.
        fontSizeSeek.setProgress(fontSizeValue);
        fontSizelayout.addView(fontSizeSeek);

        alertfontSize.setTitle("font size");
        alertfontSize.setView(fontSizelayout);
        // Fires on every step of a drag. It resizes the chorus and ten stanzas in sp, updates the
        // label and commits the size with its flag each time. Values below 15, including 0, apply
        // now; example: dragging to 8 shows 8sp, stores 8, and the next load raises it to 15.
        fontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                chorus.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView8.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView9.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP,i);
                fontSizeView.setText(String.valueOf(i) + " / 50");
                editor.putInt("fontSize", i);
                editor.putBoolean("fontSizeState", fontSizeModus);
                editor.commit();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The Ok button only closes the dialog; every change was already saved by the listener.
        alertfontSize.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        alertfontSize.create();
        alertfontSize.show();
    }
    /**
     * Reads both colours (default 0) and their flags, whose defaults are the static modus fields.
     * A flag is only stored true alongside its colour, so the 0 default is applied only if the
     * flags say true without a colour having been written through the pickers.
     */
    public void initStoredColor(){
        storedColor = getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        fontTheme = storedColor.getInt("fontColor", 0);
        backTheme = storedColor.getInt("backColor", 0);
        fontStateValue = storedColor.getBoolean("state",fontModus);
        backgroundStateValue = storedColor.getBoolean("backState", backModus);
        // Text colour goes to the ten stanza views as a single-colour state list.
        if (fontStateValue) {
            textView1.setTextColor(ColorStateList.valueOf(fontTheme));
            textView2.setTextColor(ColorStateList.valueOf(fontTheme));
            textView3.setTextColor(ColorStateList.valueOf(fontTheme));
            textView4.setTextColor(ColorStateList.valueOf(fontTheme));
            textView5.setTextColor(ColorStateList.valueOf(fontTheme));
            textView6.setTextColor(ColorStateList.valueOf(fontTheme));
            textView7.setTextColor(ColorStateList.valueOf(fontTheme));
            textView8.setTextColor(ColorStateList.valueOf(fontTheme));
            textView9.setTextColor(ColorStateList.valueOf(fontTheme));
            textView10.setTextColor(ColorStateList.valueOf(fontTheme));
        } else {
            fontStateValue = false;
        }

        // Background colour is applied to the same ten views as the background picker uses.
        if (backgroundStateValue) {
            textView1.setBackgroundColor(backTheme);
            textView2.setBackgroundColor(backTheme);
            textView3.setBackgroundColor(backTheme);
            textView4.setBackgroundColor(backTheme);
            textView5.setBackgroundColor(backTheme);
            textView6.setBackgroundColor(backTheme);
            textView7.setBackgroundColor(backTheme);
            textView8.setBackgroundColor(backTheme);
            textView9.setBackgroundColor(backTheme);
            textView10.setBackgroundColor(backTheme);
        } else {
            backgroundStateValue = false;
        }
    }
    /**
     * Restores the stored size only when "fontSizeState" is true. A stored value below 15 is
     * raised to 15 before it is applied to the chorus and ten stanzas, so stored 8 gives 15sp and
     * stored 30 gives 30sp. The raised value is not written back, but it becomes fontSizeValue and
     * seeds the seek bar.
     */
    public void initStoredFontSize(){
        storedFontSize = getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        fontSizeStateValue = storedFontSize.getBoolean("fontSizeState",fontSizeModus);
        fontSizeValue = storedFontSize.getInt("fontSize", 0);

        if (fontSizeStateValue) {
            if (fontSizeValue < 15){
                fontSizeValue = 15;
                chorus.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView8.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView9.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
                textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP,fontSizeValue);
            }else {
                chorus.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView3.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView5.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView6.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView7.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView8.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView9.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
                textView10.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSizeValue);
            }
        } else {
            fontSizeStateValue = false;
        }
    }

    /**
     * Shows the white heart, but only when isFavorite is already true; callers set the flag first.
     */
    public void addColorize(){
        if (isFavorite == true){
            fab.setImageResource(R.drawable.ic_favorite_white_24dp);
        }
    }

    /**
     * Shows the black heart, but only when isFavorite is already false.
     */
    public void removeColorize() {
        if (isFavorite == false) {
            fab.setImageResource(R.drawable.ic_favorite_black_24dp);
        }

    }

    /**
     * Runs once from onCreate to set isFavorite and the icon from the favorites table before any
     * tap. It creates the table when it is missing so the lookup works on a fresh database, and it
     * only prints failures.
     */
    public void checkHymn(){
        try{
            SQLiteDatabase myFavorites = openOrCreateDatabase("Songs", MODE_PRIVATE, null);
            myFavorites.execSQL("CREATE TABLE IF NOT EXISTS favorites(hymnNum INT(3), hymnTitle VARCHAR)");
            Cursor c = myFavorites.rawQuery("SELECT * FROM favorites WHERE hymnNum = ?", new String[]{String.valueOf(hymnId)});

            // Any matching row, including a duplicate, counts as a favourite.
            if (c.moveToFirst()){
                isFavorite = true;
                addColorize();
            }else {
                isFavorite = false;

                removeColorize();
            }
            c.close();
            myFavorites.close();

        }catch (Exception e ){
            e.printStackTrace();
        }
    }

}
