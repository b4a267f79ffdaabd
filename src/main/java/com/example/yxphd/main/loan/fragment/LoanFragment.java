/*
 * Runs the loan home screen: a banner carousel, a paged pull-to-refresh product list and a
 * five-tab pager, with taps opening a web page or a product detail screen. initView finds the
 * views and builds the tab pager, and initListener wires touch handling, refresh, paging and
 * clicks; both use fields that initView sets, so it must run first. onViewCreated sends three
 * signed requests through Http.post, passing the shared handler and a what code. MyHandler
 * switches on that code: 1 fills classify and the banner, while 2 and 3 both write into hotList,
 * the list HomeAdapter draws. pageNum and pageCount are shared by the paging listeners, the
 * request builders and the handler.
 */
package com.example.yxphd.main.loan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chaek.android.widget.CaterpillarIndicator;
import com.example.yxphd.BaseFragment;
import com.example.yxphd.DrawLayoutTwo;
import com.example.yxphd.MyApplication;
import com.example.yxphd.R;
import com.example.yxphd.main.loan.activity.ItemDetailsActivity;
import com.example.yxphd.main.loan.activity.WebViewActivity;
import com.example.yxphd.main.loan.adapter.HomeAdapter;
import com.example.yxphd.main.loan.adapter.MyPagerAdapter;
import com.example.yxphd.main.loan.adapter.MyViewPage;
import com.example.yxphd.main.loan.bean.ClassifyBeans;
import com.example.yxphd.main.loan.bean.HotListBean;
import com.example.yxphd.net.CallUrls;
import com.example.yxphd.net.Http;
import com.example.yxphd.util.GlideImageLoader;
import com.example.yxphd.util.RecyclerViewUtil;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tuyenmonkey.mkloader.MKLoader;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanFragment extends BaseFragment {

    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private HomeAdapter homeAdapter;
    private Banner view_banner;
    private MKLoader mk_image;
    /**
     * 1-based page number sent as the "page" parameter. Refresh resets it to 1, and load-more
     * raises it only while it is below pageCount. When a reply arrives while it is 1, the handler
     * clears hotList first.
     */
    private int pageNum = 1;
    /**
     * Classify id sent by requestClassifyList. Nothing in this class changes it, so it stays "1".
     */
    private String id = "1";
    /**
     * Every request passes this handler, so all replies are handled on its thread by
     * MyHandler.handleMessage.
     */
    private Handler handler = new MyHandler(this);
    /**
     * Overwritten by getTotal() of each list reply. Load-more compares pageNum against it.
     */
    private int pageCount = 1;
    /**
     * The index reply is added with addAll, so each index reply appends to what is already here.
     */
    private List<ClassifyBeans.DataBean.ClassifyBean> classify = new ArrayList<>();
    /**
     * Rows shown by HomeAdapter, which item clicks index into. Replies with what 2 and what 3 both
     * write here.
     */
    private List<HotListBean.DataBean.ListBean> hotList = new ArrayList<>();
    private List<HotListBean.DataBean.ListBean> getList = new ArrayList<>();
    private  DrawLayoutTwo draw_layout;
    private  RelativeLayout my_img;
    private TextView toolTitle;
    private Toolbar toolbar;
    private MyViewPage viewPager;
    private CaterpillarIndicator caterpillarIndicator;
    private List<CaterpillarIndicator.TitleInfo> titleInfos = null;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_loan;
    }

    /**
     * Pauses the request manager that Glide returns for the application context, not one tied to
     * this fragment. getActivity() must still be non-null at this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.with(getActivity().getApplicationContext()).pauseRequests();
    }

    /**
     * Shows the loader before the requests go out. mk_image is assigned in initView, so that must
     * already have run. Each list or index reply that carries data hides the loader again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mk_image.setVisibility(View.VISIBLE);
        requestIndexData();
        requestHotList();
        requestClassifyList(id);
    }

    @Override
    protected void initView(View view) {
        toolTitle = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolTitle.setText("贷款");
        toolbar.setNavigationIcon(R.mipmap.toolbar_my);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.removeActivity(getActivity());
                ((DrawLayoutTwo) getActivity().findViewById(R.id.draw_layout)).openDrawer(GravityCompat.START);
            }
        });
        view_banner = (Banner) view.findViewById(R.id.banner);
        lRecyclerView = (LRecyclerView) view.findViewById(R.id.recyclerView);
        mk_image = (MKLoader) view.findViewById(R.id.mk_image);
        my_img = (RelativeLayout) view.findViewById(R.id.my_img);
        draw_layout = (DrawLayoutTwo) getActivity().findViewById(R.id.draw_layout);
        // LRecyclerViewAdapter wraps HomeAdapter, and the positions its click listener reports are
        // used to index hotList.
        homeAdapter = new HomeAdapter(getActivity(), hotList, draw_layout);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(homeAdapter);
        // A span count of 1 lays the rows out in a single column.
        lRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        lRecyclerView.setAdapter(lRecyclerViewAdapter);

        RecyclerViewUtil.setStyle(lRecyclerView);

        lRecyclerView.setPullRefreshEnabled(true);

        viewPager = (MyViewPage) view.findViewById(R.id.loan_viewPage);
        caterpillarIndicator = (CaterpillarIndicator) view.findViewById(R.id.title_bar);
        //标题传值
        titleInfos = new ArrayList<>();
        titleInfos.add(new CaterpillarIndicator.TitleInfo("热门"));
        titleInfos.add(new CaterpillarIndicator.TitleInfo("最新产品"));
        titleInfos.add(new CaterpillarIndicator.TitleInfo("极速贷"));
        titleInfos.add(new CaterpillarIndicator.TitleInfo("大额贷"));
        titleInfos.add(new CaterpillarIndicator.TitleInfo("信用贷"));
        // Index 0 selects the first tab, and the order of titleInfos sets the tab order on
        // viewPager.
        caterpillarIndicator.init(0, titleInfos, viewPager);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected void initListener() {
        //viewpage的滑动监听，
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each page change installs a new touch listener that captures position. On page 0
                // the drawer may intercept swipes so it can be dragged open; on any other page it
                // is told not to, which leaves horizontal swipes to the pager. Returning false
                // lets the pager still handle the touch.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (position){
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
        //设置手势
        lRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the list stops the drawer from intercepting, so a scroll is not
                // taken as a drawer drag. Returning false keeps normal list handling.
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

        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the handler replace hotList instead of appending to
                // it. Only the classify list is reloaded; the index and hot-list requests are not
                // repeated.
                pageNum = 1;
                requestClassifyList(id);
            }
        });

        lRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with pageCount 3, load-more moves pageNum from 1 to 2, then to 3. The
                // next call finds 3 < 3 false and marks the list as having no more pages. A later
                // page-1 reply re-arms it with setNoMore(false).
                if (pageNum < pageCount) {
                    pageNum++;
                    requestClassifyList(id);
                } else {
                    lRecyclerView.setNoMore(true);
                }
            }
        });

        // Tapping my_img opens the host activity's drawer from its start edge.
        my_img.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                ((DrawLayoutTwo)getActivity().findViewById(R.id.draw_layout)).openDrawer(GravityCompat.START);
            }
        });
    }

    /**
     * Static so the handler does not keep the fragment alive; a reply after the fragment is
     * collected is dropped.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Fragment> weakReference = null;

        public MyHandler(Fragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The constructor accepts any Fragment, but this class only ever passes itself, so the
            // cast holds.
            LoanFragment fragment = (LoanFragment) weakReference.get();
            if (fragment == null) {
                return;
            }
            // The what codes match the last argument of each Http.post call: 1 for index data, 2
            // for the hot list and 3 for the classify list.
            switch (msg.what) {
                case 1:
                    if (msg != null) {
                        if (msg.obj != null) {
                            ClassifyBeans baseData = (ClassifyBeans) msg.obj;
                            // Categories are appended, and the carousel is rebuilt from the focus
                            // list of the same reply.
                            fragment.classify.addAll(baseData.getData().getClassify());
                            fragment.setBanners(baseData.getData().getFocus());

                            fragment.mk_image.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    if (msg != null) {
                        if (msg.obj != null) {
                            fragment.mk_image.setVisibility(View.GONE);
                            HotListBean baseData = (HotListBean) msg.obj;

                            // getTotal() becomes the page limit that load-more checks.
                            fragment.pageCount = baseData.getData().getTotal();
                            // A page-1 reply replaces the rows and clears the no-more state, while
                            // later pages append. Example: page 1 with 10 rows and then page 2
                            // with 10 rows leaves 20 in hotList.
                            if (fragment.pageNum == 1) {
                                fragment.hotList.clear();
                                fragment.lRecyclerView.setNoMore(false);
                            }
                            fragment.hotList.addAll(baseData.getData().getList());

                            // Ends LRecyclerView's refresh or load-more state before the rows are
                            // redrawn.
                            fragment.lRecyclerView.refreshComplete(1);
                            fragment.homeAdapter.notifyDataSetChanged();

                        }
                    }
                    break;
                case 3:
                    if (msg != null) {
                        // This is the same handling as case 2, and both share hotList and
                        // pageCount. onViewCreated sends both requests with pageNum 1, so the
                        // later page-1 reply clears the rows the earlier one added.
                        if (msg.obj != null) {
                            fragment.mk_image.setVisibility(View.GONE);
                            HotListBean baseData = (HotListBean) msg.obj;

                            fragment.pageCount = baseData.getData().getTotal();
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
                default:
                    break;
            }
        }
    }

    //访问产品分类接口
    private void requestIndexData() {
        // The sign string joins each parameter name with its value, then adds the service name and
        // the secret, and is hashed by Http.md5_encrypt. Any new parameter must be added to this
        // string in the same way.
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageIDUP2());
        map.put("sign", Http.md5_encrypt("product_id" + MyApplication.getAppPackageIDUP2() + "serviceIndex.getIndexData" + "YOUR_SIGN_SECRET"));
        // The reply is parsed as ClassifyBeans and handled under what 1.
        Http.post(getActivity(), CallUrls.INDEXDATA, map, handler, ClassifyBeans.class, 1);
    }

    //访问热门版块数据
    private void requestHotList() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        // pageNum is read at call time. Example: with page 2 the signed string starts with
        // "page2product_id".
        map.put("sign", Http.md5_encrypt("page" + pageNum + "product_id" + MyApplication.getAppPackageID() + "serviceProd.gethotList" + "YOUR_SIGN_SECRET"));
        map.put("page", String.valueOf(pageNum));
        // what 2 sends the reply to the hot-list case in MyHandler.
        Http.post(getActivity(), CallUrls.HOTLIST, map, handler, HotListBean.class, 2);
    }

    //按分类访问产品列表
    private void requestClassifyList(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("classify_id", id);
        // Callers set pageNum before calling, because both the signature and the "page" parameter
        // read it here.
        map.put("sign", Http.md5_encrypt("classify_id" + id + "page" + pageNum + "serviceProd.getList" + "YOUR_SIGN_SECRET"));
        map.put("page", String.valueOf(pageNum));
        // what 3 sends the reply to the classify case, which also fills hotList.
        Http.post(getActivity(), CallUrls.GETLIST, map, handler, HotListBean.class, 3);
    }

    /**
     * Takes each focus item's logo as an image for the carousel, shows each slide for 3000 ms, and
     * routes clicks using the same bannerList.
     */
    private void setBanners(List<ClassifyBeans.DataBean.FocusBean> bannerList) {
        //设置轮播间隔
        view_banner.setDelayTime(3000);
        List<String> list = new ArrayList<>();
        for (ClassifyBeans.DataBean.FocusBean image : bannerList) {
            list.add(image.getLogo());
        }
        view_banner.setImages(list);
        //设置指示器位置
        view_banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置切换动画
        view_banner.setBannerAnimation(Transformer.Default);
        //设置图片加载器
        view_banner.setImageLoader(new GlideImageLoader());
        view_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent it;
                // Jump type "0" opens the URL in WebViewActivity. Any other value, including null,
                // opens ItemDetailsActivity with the product id.
                if ("0".equals(bannerList.get(position).getJump_type())) {
                    //跳转至网页
                    it = new Intent(getActivity(), WebViewActivity.class);
                    it.putExtra("url", bannerList.get(position).getJump_url());
                    it.putExtra("title", bannerList.get(position).getFocus_name());
                } else {
                    //跳转至产品详情
                    it = new Intent(getActivity(), ItemDetailsActivity.class);
                    it.putExtra("id", bannerList.get(position).getProd_id());
                    it.putExtra("title", bannerList.get(position).getFocus_name());
                }
                startActivity(it);
            }

        });
        //开始轮播
        view_banner.start();
    }


}
