/*
 * Runs a live hymn search on the second tab. Each edit of the text field calls searchHymns, which
 * empties the two result lists, refills them through Hymns.loadHymns and tells the adapter to
 * redraw. The adapter shares these same list objects, so they must be cleared and refilled in
 * place, never replaced.
 */
package com.lanvomex.singwithjoytothelord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * Lists the hymns whose number equals the typed text or whose title contains it. SearchAdapter
 * empties these same lists when a result is opened.
 */
public class Search extends Fragment {

    ArrayList<String> searchNumbers = new ArrayList<>();
    ArrayList<String> searchTitles = new ArrayList<>();
    SearchAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.searchRecyclerView);
        searchAdapter = new SearchAdapter(getActivity(), searchNumbers, searchTitles);
        recyclerView.setAdapter(searchAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        EditText searchText = view.findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, whether typed or set from code, so the results follow
                // the current text.
                searchHymns(s.toString());
            }
        });
        return view;
    }

    private void searchHymns(String text){
        searchNumbers.clear();
        searchTitles.clear();
        // An empty field shows no hits rather than every hymn.
        if (!text.isEmpty()){
            // The text is bound twice: once as an exact hymn number, and once inside % for a
            // substring match on the title. Typing 5 finds hymn 5, and typing es finds every title
            // containing es. SQLite's LIKE ignores ASCII case, so holy finds Holy, Holy, Holy.
            Hymns.loadHymns(getActivity(), " WHERE hymn = ? OR title LIKE ?", new String[]{text, "%" + text + "%"},
                    searchNumbers, searchTitles);
        }
        searchAdapter.notifyDataSetChanged();
    }
}
