/*
 * Binds hymn numbers and titles from two parallel lists to list rows. Tapping a row opens the
 * Songs screen with that row's number and title. The lists are kept by reference, and the row
 * count comes from the numbers list alone.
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

public class HymnAdapter extends RecyclerView.Adapter<HymnAdapter.ViewHolder> {

    private ArrayList<String> numbers = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private Context context;


    /**
     * Stores the caller's lists, not copies, so later changes show up after the caller notifies
     * the adapter. The two lists must stay the same length.
     */
    public HymnAdapter(Context context, ArrayList<String> numbers, ArrayList<String> titles){
        this.context=context;
        this.numbers=numbers;
        this.titles=titles;
    }
    @Override
    public HymnAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.hymn_list_items, parent, false);
        return new HymnAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HymnAdapter.ViewHolder holder, final int position) {
        holder.textViewNum.setText(numbers.get(position));
        holder.textViewTitle.setText(titles.get(position));
        // The row's number text is kept as the view's tag, for any code that reads the row from
        // its view.
        holder.itemView.setTag(numbers.get(position));
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(v.getContext(), Songs.class);
                // Uses the same extra keys, "numId" and "titleName", that the favourites and
                // search adapters pass to Songs.
                intent.putExtra("numId", numbers.get(position));
                intent.putExtra("titleName", titles.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    /**
     * Looks up the row's number, title and clickable layout once per inflated row, and they are
     * reused when the row is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textViewNum;
        public TextView textViewTitle;
        RelativeLayout parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textViewNum=itemView.findViewById(R.id.textViewNum);
            textViewTitle=itemView.findViewById(R.id.textViewTitle);
            parentLayout=itemView.findViewById(R.id.parentLayout);
        }
    }
}
