/*
 * Sets a list's load-more footer texts: one while loading, one once no rows are left.
 */
package com.example.yxphd.util;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

/**
 * The lists' common look.
 */
public class RecyclerViewUtil {

    public static void setStyle(LRecyclerView lRecyclerView) {
        lRecyclerView.setFooterViewHint("正在加载...", "没有更多了");
    }
}
