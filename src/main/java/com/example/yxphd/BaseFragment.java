/*
 * Gives fragments one creation path: onCreateView inflates the subclass's layout without attaching
 * it to the container, passes the new view to initView, then calls initListener and returns the
 * view.
 */
package com.example.yxphd;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutID(), then calls initView and initListener on the new view.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutID(), container, false);
        initView(view);
        // initListener receives no view, so any view it needs must be kept by initView, which runs
        // first.
        initListener();
        return view;
    }

    protected abstract int getLayoutID();

    protected abstract void initView(View view);

    protected abstract void initListener();
}
