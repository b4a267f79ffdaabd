/*
 * Feeds a RecyclerView with one item_detail row per loan entry in the given list, writing each
 * entry's name, logo, money string, rate and app amount into that row. onCreateViewHolder inflates
 * the row, and the holder looks up its five views once, so onBindViewHolder only sets values when
 * a row is shown or reused. Rows have no click or touch handling.
 */
package com.example.yxphd.main.loan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yxphd.R;
import com.example.yxphd.main.loan.bean.HotListBean;
import com.example.yxphd.util.GlideRoundTransform;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.MyViewHolder> {

    private Context context;
    private List<HotListBean.DataBean.ListBean> list;

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes show once the caller
     * notifies the adapter; a null list fails as soon as getItemCount runs.
     */
    public DetailAdapter(Context context, List<HotListBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.text.setText(list.get(position).getName());

        // Glide loads the logo in the background and runs it through GlideRoundTransform before
        // putting it into the image view.
        Glide.with(context).load(list.get(position).getLogo()).transform(new GlideRoundTransform(context)).into(holder.image);
        holder.zded.setText(list.get(position).getMoney_str());
        holder.llv.setText(list.get(position).getRate());
        holder.text_rs.setText(list.get(position).getApp_amount());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView text;
        private ImageView image;
        private TextView zded;
        private TextView llv;
        private TextView text_rs;


        //管理热点的view界面
        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            image = (ImageView) itemView.findViewById(R.id.image);
            zded = (TextView) itemView.findViewById(R.id.zded);
            llv = (TextView) itemView.findViewById(R.id.llv);
            text_rs = (TextView) itemView.findViewById(R.id.text_rs);
        }
    }
}
