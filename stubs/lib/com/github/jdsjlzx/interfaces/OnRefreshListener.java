// Stand-in for com.github.jdsjlzx's OnRefreshListener (the library is not served here).
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
