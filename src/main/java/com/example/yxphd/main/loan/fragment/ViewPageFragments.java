/*
 * Shows one page of the loan tab pager: a paged pull-to-refresh product list whose source depends
 * on the "title" argument. onAttach reads that id and resets paging. onCreateView builds the list
 * and calls initValue, which sends the first request: id "0" asks for the hot list, and "1"
 * through "4" ask for the classify list with that id. Replies come back through the static
 * MyHandler, which fills hotList for HomeAdapter, while pageNum and pageCount drive load-more. It
 * also adds a page-change listener to the activity's pager and removes it in onDestroyView.
 */
package com.example.yxphd.main.loan.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.yxphd.DrawLayoutTwo;
import com.example.yxphd.MyApplication;
import com.example.yxphd.R;
import com.example.yxphd.main.loan.activity.ItemDetailsActivity;
import com.example.yxphd.main.loan.adapter.HomeAdapter;
import com.example.yxphd.main.loan.adapter.MyViewPage;
import com.example.yxphd.main.loan.bean.HotListBean;
import com.example.yxphd.net.CallUrls;
import com.example.yxphd.net.Http;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends Fragment directly and inflates its own layout in onCreateView.
 */
public class ViewPageFragments extends Fragment {
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HomeAdapter homeAdapter;
    private MKLoader mk_image;
    /**
     * 1-based page number sent with each request. onAttach, initValue and refresh reset it, and
     * load-more raises it.
     */
    private int pageNum = 1;
    private Handler handler = new MyHandler(this);
    /**
     * Set from getTotal() of each reply. Load-more stops once pageNum reaches it.
     */
    private int pageCount = 1;
    private List<HotListBean.DataBean.ListBean> hotList = new ArrayList<>();
    /**
     * Tab id taken from the "title" argument. "0" selects the hot list; any other value is sent as
     * classify_id on refresh and load-more.
     */
    private String titleId;
    private DrawLayoutTwo draw_layout;
    private MyViewPage viewPager;
    /**
     * Kept so that onDestroyView removes exactly the listener this instance added.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private boolean isSlidingToLeft = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loan_viewpage_item, container, false);
        initView(view);
        // Asks the tab's own source alone, since every reply lands in hotList.
        initValue(titleId);

        return view;
    }

    private void initValue(String id) {
        // Throws NullPointerException if the "title" argument is missing. Ids outside "0"–"4" load
        // nothing.
        switch (id) {
            // Every case sets pageNum to 1 first, so the handler treats the reply as a first page
            // and replaces hotList. Cases "1" to "4" share one path and send the id itself as
            // classify_id.
            case "0":
                pageNum = 1;
                requestHotList();
                break;
            case "1":
                pageNum = 1;
                requestClassifyList(id);
                break;
            case "2":
                pageNum = 1;
                requestClassifyList(id);
                break;
            case "3":
                pageNum = 1;
                requestClassifyList(id);
                break;
            case "4":
                pageNum = 1;
                requestClassifyList(id);
                break;
            default:
                break;
        }
    }

    /**
     * onAttach runs before onCreateView, so titleId is set before initValue reads it. Paging
     * restarts on every attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        pageNum = 1;
        pageCount = 1;
        titleId = getArguments().getString("title");
    }

    /**
     * viewPager belongs to the activity and outlives this view. If the listener were not removed
     * here, one more would stay registered for every view creation.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next onCreateView adds a new one
        viewPager.removeOnPageChangeListener(onPageChangeListener);
    }

    /**
     * draw_layout and viewPager come from the host activity, so its layout must contain
     * R.id.draw_layout and R.id.loan_viewPage.
     */
    private void initView(View view) {
        draw_layout = (DrawLayoutTwo) getActivity().findViewById(R.id.draw_layout);
        viewPager = (MyViewPage) getActivity().findViewById(R.id.loan_viewPage);
        mk_image = (MKLoader) view.findViewById(R.id.mk_image);
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.viewPage_item_view);
        homeAdapter = new HomeAdapter(getActivity(), hotList, draw_layout);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(homeAdapter);
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);
        //设置手势
        lRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list stops the drawer from intercepting, so a scroll is not
                // taken as a drawer drag.
                draw_layout.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        lRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(getActivity(), ItemDetailsActivity.class);
                it.putExtra("id", hotList.get(position).getId());
                it.putExtra("title", hotList.get(position).getName());
                startActivity(it);
            }
        });
        //ViewPage滑动监听
        viewPager.addOnPageChangeListener(onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Follows the same rule as LoanFragment's listener: page 0 lets the drawer
                // intercept and other pages block it. Each page fragment with a view adds such a
                // listener, and each selection replaces the pager's touch listener.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (position) {
                            case 0:
                                draw_layout.requestDisallowInterceptTouchEvent(false);
                                break;
                            default:
                                draw_layout.requestDisallowInterceptTouchEvent(true);
                                break;
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh returns to page 1 on this tab's source, so the reply replaces the rows.
                if (titleId.equals("0")) {
                    pageNum = 1;
                    requestHotList();
                } else {
                    pageNum = 1;
                    requestClassifyList(titleId);
                }
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageCount comes from the last reply of the tab's own source.
                if (pageNum < pageCount) {
                    // Example: with a total of 2 and pageNum 1, load-more requests page 2. The
                    // next call finds 2 < 2 false and shows no more.
                    if (titleId.equals("0")) {
                        pageNum++;
                        requestHotList();
                    } else {
                        pageNum++;
                        requestClassifyList(titleId);
                    }
                } else {
                    lRecyclerView.setNoMore(true);
                }

            }
        });
    }


    //访问热门版块数据
    private void requestHotList() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageIDUP2());
        // The signed string lists page, then product_id, then the service name. The reply comes
        // back with what 2.
        map.put("sign", Http.md5_encrypt("page" + pageNum + "product_id" + MyApplication.getAppPackageIDUP2() + "serviceProd.gethotList" + "YOUR_SIGN_SECRET"));
        map.put("page", String.valueOf(pageNum));
        Http.post(getActivity(), CallUrls.HOTLIST, map, handler, HotListBean.class, 2);
    }

    //按分类访问产品列表
    private void requestClassifyList(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("classify_id", id);
        map.put("sign", Http.md5_encrypt("classify_id" + id + "page" + pageNum + "serviceProd.getList" + "YOUR_SIGN_SECRET"));
        map.put("page", String.valueOf(pageNum));
        // Uses what 1 here, whereas LoanFragment uses 3. Both cases in this handler do the same
        // work.
        Http.post(getActivity(), CallUrls.GETLIST, map, handler, HotListBean.class, 1);
    }

    private static class MyHandler extends Handler {

        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The constructor is only ever given this class, so the cast holds.
            ViewPageFragments fragment = (ViewPageFragments) weakReference.get();
            if (fragment == null) {
                return;
            }
            // Case 1 (classify list) and case 2 (hot list) run the same steps: store pageCount,
            // clear and re-arm on page 1, append the rows, end the refresh and redraw.
            switch (msg.what) {
                case 1:
                    if (msg != null) {
                        if (msg.obj != null) {
                            fragment.mk_image.setVisibility(View.GONE);
                            HotListBean baseData = (HotListBean) msg.obj;
                            fragment.pageCount = baseData.getData().getTotal();
                            // Page-1 replies replace the rows, and later pages append. Example: 10
                            // rows from page 1 and then 10 from page 2 leave 20.
                            if (fragment.pageNum == 1) {
                                fragment.hotList.clear();
                                fragment.lRecyclerView.setNoMore(false);
                            }
                            fragment.hotList.addAll(baseData.getData().getList());
                            fragment.lRecyclerView.refreshComplete(1);
                            fragment.homeAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 2:
                    if (msg != null) {
                        if (msg.obj != null) {
                            fragment.mk_image.setVisibility(View.GONE);
                            HotListBean baseData = (HotListBean) msg.obj;

                            fragment.pageCount = baseData.getData().getTotal();
                            if (fragment.pageNum == 1) {
                                fragment.hotList.clear();
                                fragment.lRecyclerView.setNoMore(false);
                            }
                            fragment.hotList.addAll(baseData.getData().getList());

                            // Ends the pull or load-more state so the list accepts the next
                            // gesture.
                            fragment.lRecyclerView.refreshComplete(1);
                            fragment.homeAdapter.notifyDataSetChanged();

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
