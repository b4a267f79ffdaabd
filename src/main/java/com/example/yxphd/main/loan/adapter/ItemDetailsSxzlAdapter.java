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

public class ItemDetailsSxzlAdapter extends RecyclerView.Adapter<ItemDetailsSxzlAdapter.MyViewHolder> {

    private Context context;
    private List<String> list;

    public ItemDetailsSxzlAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Each position gets its own view type, so a recycled holder only returns to the position it
     * was created for, while onCreateViewHolder still inflates the same layout for every type.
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

        // Only the list's size is checked, so a blank string at this position is shown as blank.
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
