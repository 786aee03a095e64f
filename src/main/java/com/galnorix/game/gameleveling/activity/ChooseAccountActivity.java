/*
 * On open, sends the uid and game code to the account endpoint, then fills a list with dividers
 * from the reply, handled as what 10. Tapping a row ends the screen with RESULT_OK. Leaving any
 * other way gives the caller no account.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.MyAcountAdapter;
import com.galnorix.game.gameleveling.info.AccountInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择游戏账号：extra "name" 为游戏（1 英雄联盟，3 王者荣耀），"qinfo" 为大区；列出该游戏的账号，返回选中的 AccountInfo（"name"）
 */
public class ChooseAccountActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getContextId() {
        return R.layout.choose_account_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        String qu = getIntent().getStringExtra("qinfo");
        // An empty or missing "qinfo" gives the plain title.
        title.setText(TextUtils.isEmpty(qu) ? "选择账号" : "选择账号(" + qu + ")");
        AccountsRequest r = new AccountsRequest();
        r.uid = uid;
        // With no "name" extra, the game code sent is 0.
        r.game = getIntent().getIntExtra("name", 0);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameservice.example/App/Member/gameaccount", gson.toJson(r), 10, token, handler);
        // The dialog is closed at the top of case 10, before parsing, so it also ends on a non-200
        // reply.
        showDialog();
    }

    @Override
    public void handler(Message msg) {
        // Any other what value is ignored.
        if (msg.what == 10) {
            removeDialog();
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                if (json.optInt("code") != 200) {
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                    // On a non-200 code the list is never set up, so the screen stays empty after
                    // the toast.
                    return;
                }
                final List<AccountInfo> list = gson.fromJson(json.optString("gameaccount"), new TypeToken<List<AccountInfo>>() {
                }.getType());
                // An empty list still gets an adapter; the toast only explains the blank screen.
                if (list.size() == 0) {
                    showCustomToast("暂无该游戏的账号", R.drawable.logo80);
                }
                MyAcountAdapter adapter = new MyAcountAdapter(this, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent data = new Intent();
                        // The chosen AccountInfo goes back under the same key, "name", that
                        // brought the game code in.
                        data.putExtra("name", list.get(position));
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private class AccountsRequest {
        int uid;
        int game;
    }
}
