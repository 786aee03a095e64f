/*
 * Lists the service tasks of one category under a tab strip that holds every category. It reads
 * the starting category id ("type") and the category list ("name") from the launching intent, adds
 * one tab per category, and fetches tasks for the starting id. After that it fetches again
 * whenever another tab is chosen. handler(Message) rebuilds the RecyclerView adapter from each
 * successful reply and clears the old rows otherwise. Tapping a row opens MsgDetailsActivity with
 * that task's url.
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
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.ServiceAdapter;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDetailsActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Tab order equals this list's order, so a tab position is also an index into it.
     */
    List<UserInfo> arrList;
    /**
     * id is the category id from the "type" extra, 0 when the extra is absent, and it decides
     * which tab starts selected.
     */
    int id, position;
    ServiceAdapter adapter;

    @Override
    public int getContextId() {
        return R.layout.problem_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);

        Intent intent = getIntent();
        id = intent.getIntExtra("type", 0);
        arrList = intent.getParcelableArrayListExtra("name");
        Log.i("wwwww", "www====" + id);
        initTabLayout(arrList);

    }

    private void getTask(int id) {
        TaskRequest t = new TaskRequest();
        t.type = id;
        String json = gson.toJson(t);
        // Request code 41 ties this call to the case 41 branch of handler(Message).
        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/task/index", json, 41, token, handler);
    }

    private class TaskRequest {
        int type;
    }

    private void initTabLayout(List<UserInfo> list) {

        for (UserInfo temp : list) {
            // Only the tab whose category id equals id is added as selected and sets the title; if
            // no category matches, the title is left as it was.
            if (temp.getId() == id) {
                tabLayout.addTab(tabLayout.newTab().setText(temp.getTitle()), true);
                title.setText(temp.getTitle());
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(temp.getTitle()), false);
            }

        }
        // The first fetch is made directly because the selection listener is attached only
        // afterwards, so selecting the starting tab during addTab does not trigger it.
        getTask(id);
        setIndicator(tabLayout, 14, 14);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Works because the tabs were added in arrList order.
                UserInfo info = arrList.get(tab.getPosition());

                title.setText(info.getTitle());
                getTask(info.getId());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    /**
     * Runs for every successful reply, so it replaces the adapter each time; the decoration count
     * check stops another divider from being stacked on each tab switch.
     */
    private void initAdapter(final List<UserInfo> list) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(
                    new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        adapter = new ServiceAdapter(this, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ServiceDetailsActivity.this, MsgDetailsActivity.class);
                // The list captured here is the one this adapter was built from, so the position
                // matches the tapped row.
                String url = list.get(position).getUrl();
                intent.putExtra("name", url);
                // Sends a url under "name" plus code 1, whereas MsgActivity sends a message id
                // under the same key with no code.
                intent.putExtra("code", 1);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int positon) {

            }
        });
    }

    @Override
    public void handler(Message msg) {
        String result = (String) msg.obj;
        switch (msg.what) {
            case 41:
                try {
                    JSONObject json = new JSONObject(result);

                    if (json.optInt("code") == 200) {

                        String str = json.optString("task");
                        List<UserInfo> list = gson.fromJson(str, new TypeToken<List<UserInfo>>() {
                        }.getType());
                        if (list != null) {
                            initAdapter(list);
                        } else {
                            showToastShort("无更多数据");
                        }


                    } else {
                        // On a non-200 code the previous tab's rows are cleared so they are not
                        // shown under the newly selected tab; adapter is still null only if no
                        // reply has succeeded yet.
                        showToastShort("无更多数据");
                        if (adapter != null) {
                            adapter.list.clear();
                            adapter.notifyDataSetChanged();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
