/*
 * Shows the member's coupons in three tabs, each mapped to a state value that is sent to the
 * server. initAllMembersView builds the adapter once over an empty list, requests state 1, and
 * fetches again whenever a tab is selected. handler(Message) hands each successful list to the
 * adapter and toggles the empty-state view. The list field and the adapter are created before the
 * first request, so a reply always finds them ready.
 */
package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.YHQAdapter;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class YHQActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.yhq_recycler)
    RecyclerView yhqRecycler;
    @BindView(R.id.no_data)
    ConstraintLayout noData;

    /**
     * The list given to the adapter at construction; it is cleared on every tab switch before the
     * new request goes out.
     */
    List<YHInfo> list;
    YHQAdapter adapter;

    @Override
    public int getContextId() {
        return R.layout.yhq_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);

        title.setText("优惠券");

        setIndicator(tabLayout, 16, 16);
        list = new ArrayList<>();
        initAdapter();
        getCouponList(1);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                list.clear();
                // Tab positions 0, 1 and 2 map to states 1, 2 and 3; any further tab would send no
                // request.
                switch (tab.getPosition()) {
                    case 0:
                        getCouponList(1);
                        break;
                    case 1:
                        getCouponList(2);
                        break;
                    case 2:
                        getCouponList(3);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void getCouponList(int state) {
        CouponRequest y = new CouponRequest();
        y.uid = uid;
        y.state = state;
        String json = gson.toJson(y);
        // Code 19 is the value the matching case in handler(Message) switches on.
        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/Member/couponlistuid", json, 19, token, handler);
    }

    private class CouponRequest {
        int uid;
        int state;
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what) {
            case 19:
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("couponlist");
                        List<YHInfo> list = gson.fromJson(result, new TypeToken<List<YHInfo>>() {
                        }.getType());
                        if (list != null) {
                            // An empty list shows the no-data view, and any other list hides it,
                            // before the adapter receives the list.
                            noData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                            adapter.updateInfo(list);
                        }

                    } else {
                        // A non-200 code is treated as having no coupons: the no-data view is
                        // shown and the adapter's rows are cleared in place.
                        noData.setVisibility(View.VISIBLE);
                        adapter.list.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * Built only once; later replies update this same adapter through updateInfo instead of
     * creating a new one.
     */
    public void initAdapter() {
        yhqRecycler.setLayoutManager(new LinearLayoutManager(this));

        adapter = new YHQAdapter(this, list, R.layout.yh_item);
        yhqRecycler.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
