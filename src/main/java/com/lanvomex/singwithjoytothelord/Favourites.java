/*
 * A fragment that lists favourite hymns read from the "favorites" table of the private "Songs"
 * database. Rows are loaded into two static parallel lists, formatted as "<number>. " and "
 * <title>", which back the RecyclerView's adapter. An empty table shows a message and hides the
 * delete-all button. Delete-all, and single deletes reported by the adapter through
 * onValueChangedListener, both reload through updateFavSongs. After the fragment has been stopped,
 * onResume clears and reloads the lists.
 */
package com.lanvomex.singwithjoytothelord;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Favourites extends Fragment implements FavouriteAdapter.UpdateListener {

    private static final String TAG = "Favourites";
    /**
     * Set in onStop, so the next onResume rereads the table instead of showing the rows loaded
     * earlier.
     */
    private boolean shouldRefreshOnResume= false;
    private TextView favMessage;
    private boolean hasFavourite;

    public Favourites() {}

    View view;
    /**
     * These are static, so every instance of this fragment shares them. adapterFav is assigned in
     * initRecyclerView and is the adapter set on the list.
     */
    public static RecyclerView recyclerView;
    public static RecyclerView.Adapter adapterFav;
    FavouriteAdapter favouriteAdapter;

    public static ArrayList<String> favSongNumbers = new ArrayList<>();
    public static ArrayList<String> favSongTitles = new ArrayList<>();
    FloatingActionButton delete;

    public static Favourites newInstance() {
        return new Favourites();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and the data loaded only on the first call. Later calls return the
        // cached view but still show the toast and reset the delete listener.
        if (view==null){
            view = inflater.inflate(R.layout.fragment_favourites, container, false);
            favMessage=view.findViewById(R.id.favMessage);
            delete=view.findViewById(R.id.delete);
            recyclerView = view.findViewById(R.id.favRecyclerView);
            favouriteAdapter=new FavouriteAdapter(getActivity(),favSongNumbers,favSongTitles,this);
            // hasFavourite starts false, so the empty message shows until initFavSongs finds rows
            // and clears it.
            if (!hasFavourite){
                favMessage.setText("Oops!No favourite song added yet.");
            }
            // A new instance starts from empty lists, as the static ones may hold an old load.
            favSongNumbers.clear();
            favSongTitles.clear();
            initFavSongs();
        }
        Toast.makeText(getActivity(),"Long press to delete hymns from favorites",Toast.LENGTH_LONG).show();
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setTitle("Are you sure?");
                alertDialog.setMessage("Do you want to delete all from favourites?");

                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // After the table is emptied, updateFavSongs finds no rows, so it
                            // shows the empty message and hides this button.
                            SQLiteDatabase database=getActivity().openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);
                            database.execSQL("DELETE FROM favorites");
                            database.close();
                            Toast.makeText(getActivity(), "Hymns deleted", Toast.LENGTH_LONG).show();
                            updateFavSongs();

                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });
                alertDialog.setNegativeButton("No", null).show();
            }
        });



        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is false on the first resume, because onCreateView has just loaded the lists. It
        // becomes true after any onStop.
        if (shouldRefreshOnResume){
            favSongNumbers.clear();
            favSongTitles.clear();
            // The current adapter is told the lists are empty before the reload; initFavSongs then
            // sets a new adapter over the refilled lists.
            adapterFav.notifyDataSetChanged();
            initFavSongs();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shouldRefreshOnResume=true;
    }

    /**
     * Appends every favourites row to the static lists, so callers must clear them first. For
     * example, a row (12, "Title") becomes "12. " in the numbers list and " Title" in the titles
     * list.
     */
    private void initFavSongs(){
       try {
           SQLiteDatabase database=getActivity().openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);

            Cursor favSongs = database.rawQuery("SELECT  hymnNum, hymnTitle FROM favorites",null);
            int num_index =favSongs.getColumnIndex("hymnNum");
            int title_index =favSongs.getColumnIndex("hymnTitle");


            if (favSongs.moveToFirst()){
                hasFavourite=true;
                favMessage.setText("");

               // The delete button is made visible inside the loop, so any table with at least one
               // row shows it.
               while (!favSongs.isAfterLast()) {
                    favSongNumbers.add(Integer.toString(favSongs.getInt(num_index))+". ");
                    favSongTitles.add(" " +favSongs.getString(title_index));
                    favSongs.moveToNext();
                    delete.setVisibility(View.VISIBLE);
                }


            } else {
               hasFavourite=false;
               favMessage.setText("Oops!No favourite song added yet.");
               delete.setVisibility(View.GONE);
           }
           favSongs.close();
           database.close();

        } catch (Exception ex){
            ex.printStackTrace();
        }
        // This runs outside the try, so the list gets an adapter even when the database read
        // threw.
        initRecyclerView();
    }

    /**
     * Each call builds a new adapter and a new layout manager over the same static lists.
     */
    private void initRecyclerView(){
        adapterFav=new FavouriteAdapter(getActivity(), favSongNumbers, favSongTitles, this);
        recyclerView.setAdapter(adapterFav);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Does the same read as initFavSongs but clears the lists itself. It keeps the adapter already
     * on the list and notifies it rather than replacing it.
     */
    private void updateFavSongs(){
        favSongNumbers.clear();
        favSongTitles.clear();
        try {
            SQLiteDatabase database=getActivity().openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);

            Cursor favSongs = database.rawQuery("SELECT  hymnNum, hymnTitle FROM favorites",null);
            int num_index =favSongs.getColumnIndex("hymnNum");
            int title_index =favSongs.getColumnIndex("hymnTitle");


            if (favSongs.moveToFirst()){
                hasFavourite=true;
                favMessage.setText("");

                while (!favSongs.isAfterLast()) {
                    favSongNumbers.add(Integer.toString(favSongs.getInt(num_index))+". ");
                    favSongTitles.add(" " +favSongs.getString(title_index));
                    favSongs.moveToNext();
                    delete.setVisibility(View.VISIBLE);
                }


            } else {
                hasFavourite=false;
                favMessage.setText("Oops!No favourite song added yet.");
                delete.setVisibility(View.GONE);
            }
            favSongs.close();
            database.close();

        } catch (Exception ex){
            ex.printStackTrace();
        }

        favouriteAdapter.update(favSongNumbers,favSongTitles);
        // adapterFav wraps the same static lists, so notifying it redraws the list with the
        // reloaded rows.
        adapterFav.notifyDataSetChanged();
    }

    @Override
    public void onValueChangedListener() {
        updateFavSongs();
    }
}
