/*
 * Shows one product's details. onCreate binds three lists to adapters over this activity's own
 * lists, then sends two signed POSTs: one for the product's conditions and materials, and one for
 * page 1 of the hot products. Http passes each reply to MyHandler with code 1 or 2, and the
 * handler appends the rows to the shared lists and notifies the matching adapter. Because each
 * adapter holds the same list object, the lists are filled in place.
 */
package com.example.yxphd.main.loan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.yxphd.MyApplication;
import com.example.yxphd.R;
import com.example.yxphd.main.loan.adapter.DetailAdapter;
import com.example.yxphd.main.loan.adapter.ItemDetailsSqtjAdapter;
import com.example.yxphd.main.loan.adapter.ItemDetailsSxzlAdapter;
import com.example.yxphd.main.loan.bean.DetailBean;
import com.example.yxphd.main.loan.bean.HotListBean;
import com.example.yxphd.net.CallUrls;
import com.example.yxphd.net.Http;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product details: the extras "id" and "title" pick the product. Shows its application conditions,
 * its required materials and the hot products.
 */
public class ItemDetailsActivity extends AppCompatActivity {

    /**
     * These three lists go to their adapters in onCreate and are only appended to by MyHandler, so
     * the adapters show new rows once notifyDataSetChanged runs.
     */
    private List<String> sqtjList = new ArrayList<>();
    private List<String> sxzlList = new ArrayList<>();
    private List<HotListBean.DataBean.ListBean> hotList = new ArrayList<>();
    private ItemDetailsSqtjAdapter sqtjAdapter;
    private ItemDetailsSxzlAdapter sxzlAdapter;
    private DetailAdapter detailAdapter;
    /**
     * Created while the activity is constructed on the main thread, so its messages run on the
     * main looper. It holds the activity only weakly, so a pending reply doesn't keep a finished
     * activity alive.
     */
    private Handler handler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_details);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        sqtjAdapter = new ItemDetailsSqtjAdapter(this, sqtjList);
        sxzlAdapter = new ItemDetailsSxzlAdapter(this, sxzlList);
        detailAdapter = new DetailAdapter(this, hotList);
        setList(R.id.sqtj_list, sqtjAdapter);
        setList(R.id.sxzl_list, sxzlAdapter);
        setList(R.id.hot_list, detailAdapter);
        // Both requests go out at once, but Http runs them one after another, so reply 1 is
        // handled before reply 2. A missing "id" extra is sent as the text null, both in the form
        // and in the signed string.
        requestDetail(getIntent().getStringExtra("id"));
        requestHotList();
    }

    /**
     * The id must name a RecyclerView in activity_item_details, or the cast fails; each list gets
     * a vertical LinearLayoutManager.
     */
    private void setList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    //访问产品详情
    private void requestDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The sign is the MD5 of the parameter name, its value, the service name and the secret,
        // joined with no separator; for id 101 that is "id101serviceProd.getDetail" followed by
        // the secret.
        map.put("sign", Http.md5_encrypt("id" + id + "serviceProd.getDetail" + "YOUR_SIGN_SECRET"));
        // The last argument becomes msg.what, which is how MyHandler tells this reply from the hot
        // list's.
        Http.post(this, CallUrls.GETDETAIL, map, handler, DetailBean.class, 1);
    }

    //访问热门版块数据
    private void requestHotList() {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", MyApplication.getAppPackageID());
        map.put("page", "1");
        // The signed string puts page before product_id, whatever order the map holds; with
        // product id 7 it would start "page1product_id7serviceProd.gethotList".
        map.put("sign", Http.md5_encrypt("page1product_id" + MyApplication.getAppPackageID() + "serviceProd.gethotList" + "YOUR_SIGN_SECRET"));
        Http.post(this, CallUrls.HOTLIST, map, handler, HotListBean.class, 2);
    }

    /**
     * Static, so it holds no hidden reference to the activity; the weak reference is its only
     * link, and AppTestBase.collect clears it to act as if the activity had been collected.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ItemDetailsActivity> weakReference;

        MyHandler(ItemDetailsActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ItemDetailsActivity activity = weakReference.get();
            // A null obj means the request failed or was refused, so the screen stays as it is; a
            // reply for a collected activity is dropped too.
            if (activity == null || msg.obj == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // For an unknown id the title still shows and both lists stay empty, as
                    // DetailsTest checks.
                    DetailBean.DataBean detail = ((DetailBean) msg.obj).getData();
                    activity.sqtjList.addAll(detail.getSqtj());
                    activity.sxzlList.addAll(detail.getSxzl());
                    activity.sqtjAdapter.notifyDataSetChanged();
                    activity.sxzlAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Only page 1 is ever requested here, so this list gets a single batch.
                    activity.hotList.addAll(((HotListBean) msg.obj).getData().getList());
                    activity.detailAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }
}
