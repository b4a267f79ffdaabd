// Stand-in for com.github.jdsjlzx's OnLoadMoreListener (the library is not served here).
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
