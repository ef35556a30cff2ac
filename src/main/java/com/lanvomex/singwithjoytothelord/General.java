/*
 * A settings screen for the theme color and two on/off options, stored in the app's private
 * preferences under "appTheme", "themeState", "favState" and "screenState". On open it reads these
 * values, tints the toolbar and the round theme button when theming is on, and sets both switches.
 * Switch changes are written at once through their own editors. Choosing a color in the picker
 * saves it, turns theming on and restarts MainActivity. The static *Modus flags act as
 * process-wide fallbacks for preference reads here and in AboutUs.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import java.util.ArrayList;

import petrov.kristiyan.colorpicker.ColorPicker;

public class General extends AppCompatActivity {

    /**
     * These hold the last value this screen set during the process and serve as fallbacks when a
     * key has never been stored. They start as false in each new process.
     */
    public static boolean themeStateModus=false;
    public static boolean favSwitchStateModus=false;
    public static boolean screenSwitchStateModus=false;
    Button themeButton;
    Switch favSwitch, screenSwitch;
    /**
     * This is public static, so other classes can read the screen option loaded by the latest
     * onCreate without opening the preferences.
     */
    public static boolean screenSwitchValue;

    boolean favSwitchValue;
    int themeColor;
    boolean themeStateValue;
    SharedPreferences themePreference;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor themeEditor, favEditor, screenEditor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        themePreference=getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        themeColor=themePreference.getInt("appTheme", 0);
        themeStateValue=themePreference.getBoolean("themeState", themeStateModus);
        favSwitchValue=themePreference.getBoolean("favState", favSwitchStateModus);
        screenSwitchValue=themePreference.getBoolean("screenState", screenSwitchStateModus);

        Toolbar toolbar = findViewById(R.id.generalToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("General");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));



        themeButton=findViewById(R.id.themeButton);
        favSwitch=findViewById(R.id.favSwitch);
        screenSwitch=findViewById(R.id.screenSwitch);

        if (themeStateValue){
            toolbar.setBackgroundColor(themeColor);

            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setBounds(35,35, 35, 35);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(themeColor);
            themeButton.setBackground(shapeDrawable);
        } else {
            themeStateValue=false;
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Settings.class));
            }
        });

        sharedPreferences=getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        // The three editors all work on the same preferences file. Each commit writes only the
        // changes put through that editor.
        themeEditor=sharedPreferences.edit();
        favEditor=sharedPreferences.edit();
        screenEditor=sharedPreferences.edit();

        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBackgroundTheme();
            }
        });

        // The listener is attached before the stored value is applied below. So an initial
        // setChecked that changes the switch fires it and commits the same value again; setChecked
        // with an unchanged state fires nothing.
        favSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    initFavSwitchTrue();
                    favSwitch.setChecked(true);
                } else {
                    initFavSwitchFalse();
                    favSwitch.setChecked(false);
                }
            }
        });

        // For example, with favState stored as true, setChecked(true) changes the switch, so the
        // listener runs initFavSwitchTrue and writes true again. If the switch state does not
        // change, nothing is written.
        if (favSwitchValue){
            favSwitch.setChecked(true);
        } else {
            favSwitchValue=false;
            favSwitch.setChecked(false);
        }

        screenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    initScreenSwitchTrue();
                    screenSwitch.setChecked(true);
                } else {
                    initScreenSwitchFalse();
                    screenSwitch.setChecked(false);
                }
            }
        });

        if (screenSwitchValue){
            screenSwitch.setChecked(true);
        } else {
            screenSwitch.setChecked(false);
        }

    }

    /**
     * The static theming flag is set before the picker opens. So even a cancelled pick leaves
     * themeStateModus true for the process, though nothing is stored unless a color is chosen.
     */
    public void initBackgroundTheme(){
        themeStateModus=true;
    ColorPicker colorPicker=new ColorPicker(this);
    ArrayList<String> colors=new ArrayList<>();
             colors.add("#258174");
             colors.add("#3C8D2F");
             colors.add("#20724f");
             colors.add("#6a3ab2");
             colors.add("#323299");
             colors.add("#800080");
             colors.add("#966d37");
             colors.add("#b77231");
             colors.add("#808000");
             colors.add("#FF4081");
             colors.add("#795548");
             colors.add("#e12e4c");
             colors.add("#DC143C");
             colors.add("#3F51B5");
             colors.add("#DEB887");

    // The fifteen colors above are laid out five per row, with round buttons.
    colorPicker.setColors(colors)
            .setColumns(5)
            .setRoundColorButton(true)
            .setTitle("Theme color")
            .setDefaultColorButton(Color.parseColor("#800080"))

            .setOnChooseColorListener(new ColorPicker.OnChooseColorListener() {
                @Override
                public void onChooseColor(int position, int color) {

                    ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
                    shapeDrawable.setBounds(35,35, 35, 35);
                    shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
                    shapeDrawable.getPaint().setColor(color);
                    themeButton.setBackground(shapeDrawable);

                    // store the selected color
                    themeEditor.putInt("appTheme",color);
                    // themeStateModus is true at this point, since initBackgroundTheme set it, so
                    // theming is stored as on together with the chosen color.
                    themeEditor.putBoolean("themeState", themeStateModus);
                    // commit writes synchronously, so MainActivity, started next, reads the new
                    // color and flag.
                    themeEditor.commit();
                    Intent intent = new Intent(General.this, MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already in the task, the activities above
                    // it are finished rather than a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }

                @Override
                public void onCancel() {
                }
            }).show();

    }

    /**
     * Each switch handler updates its static fallback and then commits the new value at once.
     */
    public void initFavSwitchTrue(){
        favSwitchStateModus=true;
        favEditor.putBoolean("favState", true);
        favEditor.commit();
    }

    public void initFavSwitchFalse(){
        favSwitchStateModus=false;
        favEditor.putBoolean("favState", false);
        favEditor.commit();
    }

    public void initScreenSwitchTrue(){
        screenSwitchStateModus=true;
        screenEditor.putBoolean("screenState", true);
        screenEditor.commit();
    }

    public void initScreenSwitchFalse(){
        screenSwitchStateModus=false;
        screenEditor.putBoolean("screenState", false);
        screenEditor.commit();
    }
}
