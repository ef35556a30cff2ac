/*
 * Shows an information screen whose toolbar and second text block take the user's saved theme
 * color when theming is on. It reads the color and the on/off flag from the app's private
 * preferences file, the same file General writes. The toolbar's back arrow opens the Settings
 * screen.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;


public class AboutUs extends AppCompatActivity {

    TextView textViewFirst, textViewSec;
    int themeColor;
    SharedPreferences themePreference;
    boolean themeStateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        themePreference=getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        themeColor=themePreference.getInt("appTheme", 0);
        // The fallback for "themeState" is General's static flag, so it is false unless General
        // turned it on earlier in this process.
        themeStateValue=themePreference.getBoolean("themeState", General.themeStateModus);

        Toolbar toolbar = findViewById(R.id.toolbarAbout);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Information");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));

        textViewFirst=findViewById(R.id.textViewFirst);
        textViewSec=findViewById(R.id.textViewSec);

        // ScrollingMovementMethod lets the first text view scroll its own text by dragging when
        // the text is longer than the view.
        textViewFirst.setMovementMethod(new ScrollingMovementMethod());

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),Settings.class));
            }
        });

        // With theming off, the toolbar and text keep the colors set in the layout.
        if (themeStateValue){
            toolbar.setBackgroundColor(themeColor);
            textViewSec.setBackgroundColor(themeColor);
        } else {
            themeStateValue=false;
        }


    }
}
