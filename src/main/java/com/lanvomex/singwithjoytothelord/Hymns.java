/*
 * Builds the first tab's list of every hymn and provides the query helper that Search reuses.
 * onCreateView fills two parallel lists, numbers and titles, and hands them to a HymnAdapter.
 * loadHymns runs the query and appends the matching rows in hymn order, so index i of both lists
 * belongs to the same hymn.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lists every hymn of the hymnals table, in number order.
 */
public class Hymns extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hymns, container, false);
        ArrayList<String> hymnNumbers = new ArrayList<>();
        ArrayList<String> hymnTitles = new ArrayList<>();
        // An empty condition with no arguments selects every row of the table.
        loadHymns(getActivity(), "", null, hymnNumbers, hymnTitles);
        RecyclerView recyclerView = view.findViewById(R.id.hymnRecyclerView);
        recyclerView.setAdapter(new HymnAdapter(getActivity(), hymnNumbers, hymnTitles));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Adds the number and title of each hymn that the condition selects to the lists, in number
     * order.
     */
    static void loadHymns(Context context, String where, String[] args, ArrayList<String> numbers, ArrayList<String> titles){
        try {
            SQLiteDatabase database=context.openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);
            // where is pasted straight after the table name, so it must begin with a space, and
            // its ? marks are bound from args; for example " WHERE hymn = ? OR title LIKE ?"
            // yields SELECT hymn, title FROM hymnals WHERE hymn = ? OR title LIKE ? ORDER BY hymn.
            Cursor hymns = database.rawQuery("SELECT hymn, title FROM hymnals" + where + " ORDER BY hymn", args);
            while (hymns.moveToNext()){
                numbers.add(Integer.toString(hymns.getInt(0)));
                titles.add(hymns.getString(1));
            }
            hymns.close();
            database.close();
        } catch (Exception ex){
            // Any failure, such as a missing table, is only printed, and the lists keep whatever
            // rows were added before it.
            ex.printStackTrace();
        }
    }
}
