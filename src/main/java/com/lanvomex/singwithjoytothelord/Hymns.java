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
        try {
            SQLiteDatabase database=getActivity().openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);
            Cursor hymns = database.rawQuery("SELECT hymn, title FROM hymnals ORDER BY hymn",null);
            while (hymns.moveToNext()){
                hymnNumbers.add(Integer.toString(hymns.getInt(0)));
                hymnTitles.add(hymns.getString(1));
            }
            hymns.close();
            database.close();
        } catch (Exception ex){
            ex.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.hymnRecyclerView);
        recyclerView.setAdapter(new HymnAdapter(getActivity(), hymnNumbers, hymnTitles));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }
}
