/*
 * Lists the user's bank cards and returns the tapped card to the calling screen under the "name"
 * extra. Each onResume asks netUtil for the cards of uid and shows a loading dialog; the reply
 * arrives in handler as message 48, which removes the dialog and builds the list. The "添加" button
 * opens AddBankActivity, and coming back from it triggers onResume again, which reloads the list.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.galnorix.game.gameleveling.adapter.BankChooseAdapter;
import com.galnorix.game.gameleveling.info.BankInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBankActivity extends ProActivity {


    @BindView(R.id.choose_recycler_view)
    RecyclerView chooseRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;

    BankChooseAdapter adapter;

    @Override
    public int getContextId() {
        return R.layout.choose_bank_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        title.setText("选择银行");
        initTool(toolBar);
        tvTijiao.setText("添加");
        tvTijiao.setVisibility(View.VISIBLE);
        tvTijiao.setTextSize(16);
        tvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain startActivity, so nothing comes back from this screen. The new card
                // shows up through the reload in onResume.
                startActivity(new Intent(ChooseBankActivity.this,AddBankActivity.class));
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not just the first, so the list always reflects the
        // server's current cards.
        getBankList();
        showDialog();

    }

    /**
     * 获取银行卡列表
     */
    private void getBankList() {
        netUtil.getBankList(uid,handler);
    }

    private void initRecycler(List<BankInfo> list) {
        // A new adapter is built for each reply, and it replaces the one from any earlier load.
        adapter = new BankChooseAdapter(this, list);
        chooseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chooseRecyclerView.setAdapter(adapter);
        adapter.setCode(2);
        adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Uses the list from the reply that built this adapter, so the position maps
                // straight to the tapped card.
                BankInfo bankInfo = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("name", bankInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        Log.i("result","我的银行卡列表------"+str);
        switch (msg.what){
            case 48:

                // The dialog is dismissed before parsing, so it also closes when the code is not
                // 200 or the JSON is bad.
                removeDialog();
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200){
                        // Cards are read from the "bank" field, and only when the reply's code is
                        // 200.
                        String result = json.optString("bank");
                        List<BankInfo> infoList = gson.fromJson(result,new TypeToken<List<BankInfo>>(){}.getType());
                        initRecycler(infoList);
                    }

                }catch (JSONException e){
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
