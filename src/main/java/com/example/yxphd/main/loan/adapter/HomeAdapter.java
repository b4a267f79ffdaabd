/*
 * Feeds a RecyclerView with one item_home_adapter row per loan entry, showing its logo, name,
 * money string and rate. Tapping a row starts ItemDetailsActivity with that entry's id under "id"
 * and its name under "title". Each touch on a row first asks the DrawLayoutTwo passed to the
 * constructor not to intercept touch events, so the row keeps the gesture that makes up the tap.
 * The list and layout are held by reference, and an empty list gives zero rows.
 */
package com.example.yxphd.main.loan.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.yxphd.DrawLayoutTwo;
import com.example.yxphd.R;
import com.example.yxphd.main.loan.activity.ItemDetailsActivity;
import com.example.yxphd.main.loan.bean.HotListBean;
import com.example.yxphd.util.GlideRoundTransform;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    private Context context;
    private List<HotListBean.DataBean.ListBean> list;
    private DrawLayoutTwo drawLayoutTwo;

    public HomeAdapter(Context context, List<HotListBean.DataBean.ListBean> list, DrawLayoutTwo drawLayoutTwo) {
        this.context = context;
        this.list = list;
        this.drawLayoutTwo = drawLayoutTwo;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Same rounded-logo loading as the detail list: Glide loads the image in the background
        // and applies GlideRoundTransform before display.
        Glide.with(context).load(list.get(position).getLogo()).transform(new GlideRoundTransform(context)).into(holder.image);
        holder.text_title.setText(list.get(position).getName());
        holder.zged_text.setText(list.get(position).getMoney_str());
        holder.rll_text.setText(list.get(position).getRate());

        // A new listener replaces the old one on every bind, and it reads the position given to
        // this bind. If the list changes later without a rebind, the tap uses that older position.
        holder.line_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, ItemDetailsActivity.class);
                it.putExtra("id", list.get(position).getId());
                it.putExtra("title", list.get(position).getName());
                context.startActivity(it);
            }
        });

        //给他加上一个点击事件的拦截
        holder.line_home.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //设置父控件不要拦截子控件的点击事件
                drawLayoutTwo.requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the row still goes through its
                // normal touch handling and the click listener set above can still fire.
                return false;
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView text_title;
        private TextView zged_text;
        private TextView rll_text;
        private TextView ljsq_text;
        private LinearLayout line_home;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            text_title = (TextView) itemView.findViewById(R.id.text_title);
            zged_text = (TextView) itemView.findViewById(R.id.zged_text);
            rll_text = (TextView) itemView.findViewById(R.id.rll_text);
            line_home = (LinearLayout) itemView.findViewById(R.id.line_home);

        }
    }


}
