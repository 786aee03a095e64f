/*
 * Shows the user's points total and a list of point records, with two tabs choosing which record
 * type to load. Selecting a tab or resuming the screen stores the type in jiFenCode and posts a
 * JSON request with the user id and that type. The reply comes back through handler, which matches
 * it by the 0x27 code, updates the total and builds a new list adapter. jiFenCode is shared state:
 * it decides what onResume reloads and is also handed to each new adapter. A button opens the
 * screen for exchanging points.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.JifenAdapter;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JifenActivity extends ProActivity {


    @BindView(R.id.all_jifen)
    TextView allJifen;
    @BindView(R.id.jifen_recycler)
    RecyclerView jifenRecycler;
    @BindView(R.id.bt_change)
    Button btChange;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    List<UserInfo> list;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    JifenAdapter adapter;
    /**
     * Record type sent to the server and passed to the adapter; tab 0 maps to 1 and tab 1 to 2,
     * and 1 is used before any tab is picked.
     */
    int jiFenCode = 1;

    @Override
    public int getContextId() {
        return R.layout.jifen_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("我的积分");
        list = new ArrayList<>();
        jifenRecycler.setLayoutManager(new LinearLayoutManager(this));
        jifenRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only the first two tab positions load data; any other position leaves jiFenCode
                // and the list unchanged.
                switch (tab.getPosition()) {
                    case 0:
                        jiFenCode = 1;
                        getJifen(1);
                        break;
                    case 1:
                        jiFenCode = 2;
                        getJifen(2);
                        break;
                    default:
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Nothing happens on reselect, so tapping the tab that is already selected does not
            // refresh the records.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, it reloads the records of the selected tab.
        list.clear();
        getJifen(jiFenCode);
    }

    private void getJifen(int type) {
        // The dialog opened here is closed in handler when the 0x27 reply arrives.
        showDialog();
        IntegralRequest request = new IntegralRequest();
        request.uid = uid;
        request.type = type;
        String json = gson.toJson(request);
        // The 0x27 code comes back as msg.what, which is how handler recognises this reply.
        HttpUtils.getInstance().postJsonWithHeader("https://www.service.example/App/Member/integral", json, 0x27, token, handler);
    }

    public void addAdapter(List<UserInfo> arr) {
        // A fresh adapter is built for each successful reply, and it takes whatever type jiFenCode
        // holds when the reply arrives.
        adapter = new JifenAdapter(this, arr);
        adapter.setCode(jiFenCode);
        jifenRecycler.setAdapter(adapter);
    }


    @Override
    public void handler(Message msg) {
        String response = (String) msg.obj;
        switch (msg.what) {
            case 0x27:
                removeDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("usermember");
                        // An empty total field shows "0 积分"; otherwise a value such as "120"
                        // becomes "120积分", with no space.
                        if (result == null || result.equals("")) {
                            allJifen.setText("0" + " " + "积分");
                        } else {
                            allJifen.setText(result + "积分");
                        }
                        String jifenResult = json.optString("integral");
                        // If the integral field is missing, optString gives an empty string, Gson
                        // returns null, and the previous list stays on screen.
                        List<UserInfo> arr = gson.fromJson(jifenResult, new TypeToken<List<UserInfo>>() {
                        }.getType());
                        if (arr != null) {
                            addAdapter(arr);
                        }
                    } else {
                        // On any code other than 200, the current rows are emptied so that stale
                        // records are not left showing, and then the server's msg text is shown.
                        if (adapter != null) {
                            adapter.list.clear();
                            adapter.notifyDataSetChanged();
                        }
                        showToastShort(json.optString("msg"));
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only logged; the dialog has already been removed by this
                    // point.
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields and links onViewClicked to the button.
        ButterKnife.bind(this);


    }

    @OnClick(R.id.bt_change)
    public void onViewClicked() {
        // 积分兑换优惠券
        Intent in = new Intent(this, JiFenChangeYHQActivity.class);
        startActivity(in);
    }

    /**
     * Gson serialises this object as the request body, with the fields type and uid.
     */
    private class IntegralRequest {
        int type;
        int uid;
    }
}
