/*
 * Hosts the three tabs and prepares the hymn database before any tab reads it. onCreate first runs
 * initHymns, which loads the bundled JSON into the hymnals table only when that table is empty. It
 * then reads the shared preferences file for the theme colour and the two switches, builds the
 * pager and applies them. The colour is painted on the toolbar and the tab strip only when
 * themeState is set, and favState makes Favourites the tab shown first. The menu's settings item
 * opens Settings.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Scanner;

/**
 * The app's start: the Hymns, Search and Favourites tabs. On first run it fills the hymnals table
 * of the "Songs" database, which Songs reads, from res/raw/hymns.json.
 */
public class MainActivity extends AppCompatActivity {

    private static final String[] TABS = {"Hymns", "Search", "Favourites"};

    Toolbar toolbar;
    TabLayout tabLayout;
    ViewPager viewPager;
    SharedPreferences themePreference;
    int themeColor;
    boolean themeStateValue, favStateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before the pager is set up, so the table exists and is filled by the time the Hymns
        // tab queries it.
        initHymns();

        themePreference=getSharedPreferences("com.lanvomex.singwithjoytothelord", MODE_PRIVATE);
        themeColor=themePreference.getInt("appTheme", 0);
        // When the key was never stored, the default comes from the static
        // General.themeStateModus, so its value in this process decides the first start.
        themeStateValue=themePreference.getBoolean("themeState", General.themeStateModus);
        favStateValue=themePreference.getBoolean("favState", General.favSwitchStateModus);

        toolbar=findViewById(R.id.mainToolbar);
        setSupportActionBar(toolbar);
        tabLayout=findViewById(R.id.tabs);
        viewPager=findViewById(R.id.viewPager);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position==0){
                    return new Hymns();
                }
                return position==1 ? new Search() : Favourites.newInstance();
            }

            @Override
            public int getCount() {
                // The count and the titles both come from TABS, so a new tab needs an entry there
                // and a branch in getItem.
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);

        if (themeStateValue){
            toolbar.setBackgroundColor(themeColor);
            tabLayout.setBackgroundColor(themeColor);
        }
        if (favStateValue){
            // Index 2 is Favourites, the third entry of TABS.
            viewPager.setCurrentItem(2);
        }
    }

    /**
     * Creates the hymnals table when missing and fills it from the data file when it is empty.
     */
    public void initHymns(){
        try {
            SQLiteDatabase myHymns=openOrCreateDatabase("Songs", MODE_PRIVATE, null);
            myHymns.execSQL("CREATE TABLE IF NOT EXISTS hymnals(hymn INT, title VARCHAR, chorus VARCHAR, "
                    + "stanzaOne VARCHAR, stanzaTwo VARCHAR, stanzaThree VARCHAR, stanzaFour VARCHAR, stanzaFive VARCHAR, "
                    + "stanzaSix VARCHAR, stanzaSeven VARCHAR, stanzaEight VARCHAR, stanzaNine VARCHAR, stanzaTen VARCHAR)");
            // A table that already has rows is left as it is, so starting the app again adds no
            // duplicates.
            if (DatabaseUtils.queryNumEntries(myHymns, "hymnals")==0){
                // The \A delimiter matches only at the start of the input, so next() returns the
                // whole resource as one string.
                JSONArray hymns=new JSONArray(new Scanner(getResources().openRawResource(R.raw.hymns), "UTF-8")
                        .useDelimiter("\\A").next());
                for (int i=0;i<hymns.length();i++){
                    JSONObject hymn=hymns.getJSONObject(i);
                    JSONArray stanzas=hymn.getJSONArray("stanzas");
                    // hymn, title, chorus and the ten stanzas; the ones a hymn lacks stay null.
                    Object[] values=new Object[13];
                    values[0]=hymn.getInt("hymn");
                    values[1]=hymn.getString("title");
                    values[2]=hymn.optString("chorus", null);
                    // Only ten stanza slots exist, at indices 3 to 12, so each hymn in the file
                    // may have at most ten stanzas; a hymn with three stanzas fills indices 3 to
                    // 5.
                    for (int j=0;j<stanzas.length();j++){
                        values[3+j]=stanzas.getString(j);
                    }
                    // The thirteen placeholders match the thirteen columns, in the order of the
                    // CREATE TABLE above.
                    myHymns.execSQL("INSERT INTO hymnals VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", values);
                }
            }
            myHymns.close();
        } catch (Exception e){
            // A failed load is only printed, and the app then starts with whatever the table
            // already holds.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the settings item is handled here; every other item goes to the default handling.
        if (item.getItemId()==R.id.action_settings){
            startActivity(new Intent(getApplicationContext(), Settings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
