/*
 * Shows search results from two parallel lists of hymn numbers and titles. Tapping a result opens
 * the Songs screen with that number and title, then empties both lists and refreshes, so the
 * results vanish after a pick. Each row reports its position as both its id and its view type.
 */
package com.lanvomex.singwithjoytothelord;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private ArrayList<String> searchNumbers = new ArrayList<>();
    private ArrayList<String> searchTitles = new ArrayList<>();
    private Context searchContext;


    /**
     * The lists are kept by reference, so the clearing in the click handler also empties the
     * caller's lists.
     */
    public SearchAdapter(Context context, ArrayList<String> searchNumbers, ArrayList<String> searchTitles){
        this.searchContext=context;
        this.searchNumbers=searchNumbers;
        this.searchTitles=searchTitles;
    }
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_items, parent, false);
        return new SearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchAdapter.ViewHolder holder, final int position) {
        holder.textViewSearchNum.setText(searchNumbers.get(position));
        holder.textViewSearchTitle.setText(searchTitles.get(position));
        holder.itemView.setTag(searchNumbers.get(position));
        holder.itemView.setTag(searchTitles.get(position));
        holder.searchParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), Songs.class);
                intent.putExtra("numId", searchNumbers.get(position));
                intent.putExtra("titleName", searchTitles.get(position));
                searchContext.startActivity(intent);

                // The intent already holds the number and title strings, so clearing the lists
                // after startActivity leaves the extras intact.
                searchNumbers.clear();
                searchTitles.clear();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the numbers list alone, so the titles list must be at least as
        // long.
        return searchNumbers.size();
    }
    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever the lists change.
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives each row its own type. A recycled holder is
        // then reused only for the same position.
        return position;
    }

    /**
     * Looks up the row's number, title and clickable layout once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textViewSearchNum;
        public TextView textViewSearchTitle;
        RelativeLayout searchParentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewSearchNum=itemView.findViewById(R.id.textViewSearchNum);
            textViewSearchTitle=itemView.findViewById(R.id.textViewSearchTitle);
            searchParentLayout=itemView.findViewById(R.id.searchParentLayout);
        }
    }
}
