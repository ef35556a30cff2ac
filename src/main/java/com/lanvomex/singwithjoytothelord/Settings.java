/*
 * Shows the settings screen: a toolbar above two entries that each open another screen. onCreate
 * reads the same preferences file that MainActivity uses and applies the stored theme colour under
 * the same themeState rule. It then wires the back arrow and both entries to start activities.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Lists the General and Information screens. The toolbar takes the stored theme color only when
 * the themeState flag is set.
 */
public class Settings extends AppCompatActivity {

    TextView general, information;
    int themeColor;
    SharedPreferences themePreference;
    boolean themeStateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        themePreference=getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        themeColor=themePreference.getInt("appTheme", 0);
        // As in MainActivity, a missing themeState falls back to General.themeStateModus, and the
        // stored colour defaults to 0.
        themeStateValue=themePreference.getBoolean("themeState", General.themeStateModus);

        Toolbar toolbar = findViewById(R.id.settingsToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        if (themeStateValue){
            toolbar.setBackgroundColor(themeColor);
        }

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow starts MainActivity with an Intent instead of finishing this
                // screen, and SettingsTest checks for exactly that start.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });

        general=findViewById(R.id.general);
        information=findViewById(R.id.information);
        general.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The General entry opens General, and the Information entry below opens AboutUs.
                startActivity(new Intent(getApplicationContext(),General.class));
            }
        });
        information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),AboutUs.class));
            }
        });
    }
}
