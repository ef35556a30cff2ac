/*
 * Feeds a RecyclerView with favourite hymns from two parallel string lists, where index i of each
 * belongs to the same row. A tap opens the Songs screen with that row's number and title. A long
 * press asks for confirmation, deletes the matching rows from the "favorites" table in the private
 * "Songs" database, and then calls the UpdateListener so the owner can reload. update() swaps in
 * new lists but does not notify the RecyclerView itself.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    private ArrayList<String> favNumbers = new ArrayList<>();
    private ArrayList<String> favTitles = new ArrayList<>();
    private Context favContext;

    private UpdateListener updateListener;

    /**
     * The lists are stored by reference, not copied, so changes the caller makes show up once the
     * adapter is notified. Both lists must have the same length, because the row count comes from
     * the numbers list alone.
     */
    public FavouriteAdapter(Context context, ArrayList<String> numbers, ArrayList<String> titles, UpdateListener listener){
        this.favContext=context;
        this.favNumbers=numbers;
        this.favTitles=titles;
        this.updateListener=listener;
    }

    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_list_items, parent, false);
        return new FavouriteAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteAdapter.ViewHolder holder, final int position) {
        holder.textViewFavNum.setText(favNumbers.get(position));
        holder.textViewFavTitle.setText(favTitles.get(position));
        // Held in a final local so the dialog callback, which runs later, can still use this row's
        // number.
        final String hymn_no=favNumbers.get(position);
        holder.itemView.setTag(favNumbers.get(position));
        holder.favParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), Songs.class);
                // Passes the row's number and title under the keys "numId" and "titleName", then
                // starts Songs through the context given to the constructor.
                intent.putExtra("numId", favNumbers.get(position));
                intent.putExtra("titleName", favTitles.get(position));
                favContext.startActivity(intent);
            }
        });

        holder.favParentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new AlertDialog.Builder(v.getContext())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Are you sure?")
                        .setMessage("Do you want to delete from favourites?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Any failure while opening or writing the database is caught and
                                // printed, and the steps after it are skipped: there is no toast
                                // and no listener call.
                                try {

                                    SQLiteDatabase database=favContext.openOrCreateDatabase("Songs", Context.MODE_PRIVATE,null);
                                    database.execSQL("DELETE FROM favorites where hymnNum = '"+hymn_no +"'");
                                    database.close();
                                    Toast.makeText(favContext.getApplicationContext(), "hymn deleted ", Toast.LENGTH_LONG).show();
                                    // The adapter's own lists are untouched here, so the owner
                                    // must reload them and notify for the deleted row to
                                    // disappear.
                                    updateListener.onValueChangedListener();

                                } catch (Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }).setNegativeButton("No", null)
                        .show();

                // Returning true marks the long press as handled, so the click listener does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return favNumbers.size();
    }

    /**
     * Looks up the row's views once per inflated row, and they are reused each time the row is
     * rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textViewFavNum;
        public TextView textViewFavTitle;
        RelativeLayout favParentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewFavNum=itemView.findViewById(R.id.textViewFavNum);
            textViewFavTitle=itemView.findViewById(R.id.textViewFavTitle);
            favParentLayout=itemView.findViewById(R.id.favParentLayout);
        }
    }

    /**
     * Only replaces the references. The caller must call notifyDataSetChanged afterwards for the
     * new rows to show.
     */
    public void update(ArrayList<String> favSongNumbers, ArrayList<String> favSongTitles){
        this.favNumbers=favSongNumbers;
        this.favTitles=favSongTitles;
    }

    /**
     * Fired by the adapter after a single favourite has been deleted successfully.
     */
    public interface UpdateListener {
        void onValueChangedListener();
    }

}
