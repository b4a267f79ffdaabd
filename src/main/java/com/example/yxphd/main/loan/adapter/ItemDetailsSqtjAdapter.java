/*
 * Shows a list of strings in a RecyclerView, one itemdateils_two row per string, with each string
 * placed in the row's single text view.
 */
package com.example.yxphd.main.loan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yxphd.R;

import java.util.List;

public class ItemDetailsSqtjAdapter extends RecyclerView.Adapter<ItemDetailsSqtjAdapter.MyViewHolder> {
    private Context context;
    private List<String> list;

    public ItemDetailsSqtjAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Giving each position its own view type means a recycled holder is only handed back to the
     * position it was made for; onCreateViewHolder ignores the type, so every row still uses one
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.itemdateils_two, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The check is on the list as a whole, not on the string at this position, so an empty
        // string still shows as blank.
        if (list.size() != 0) {
            holder.textView.setText(list.get(position));
        } else {
            holder.textView.setText("无");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
