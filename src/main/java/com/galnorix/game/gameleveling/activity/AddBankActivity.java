/*
 * Loads the banks on open, lets the user pick one from a list, and posts the new card with the
 * chosen bank id, card number and holder name. Both replies come back through the inherited
 * handler and are told apart by what: 49 for the bank list, 50 for the add. bankId is the only
 * state carried from the list tap to the submit click. It stays null until a row is tapped.
 */
package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.BankChooseAdapter;
import com.galnorix.game.gameleveling.info.BankInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡：选择银行，输入卡号和持卡人，提交后回到银行卡列表
 */
public class AddBankActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et_bank_number)
    EditText etBankNumber;
    @BindView(R.id.et_bank_user)
    EditText etBankUser;
    @BindView(R.id.tv_bank_choose)
    TextView tvBankChoose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Id of the tapped bank row; null means no bank is chosen yet, which blocks submission.
     */
    String bankId;

    @Override
    public int getContextId() {
        return R.layout.add_bank_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("添加银行卡");
        // The body is empty, so the list depends only on the token; no progress dialog is shown,
        // so case 49 has none to close.
        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/Member/bank", "", 49, token, handler);
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        try {
            JSONObject json = new JSONObject(str);
            switch (msg.what) {
                case 49:
                    // On any other code the list is never set up and nothing is shown.
                    if (json.optInt("code") == 200) {
                        final List<BankInfo> list = gson.fromJson(json.optString("bank"), new TypeToken<List<BankInfo>>() {
                        }.getType());
                        BankChooseAdapter adapter = new BankChooseAdapter(this, list);
                        adapter.setCode(1);
                        recyclerView.setLayoutManager(new LinearLayoutManager(this));
                        recyclerView.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // list is the final list captured from this reply, so positions
                                // index the same rows the adapter shows.
                                bankId = list.get(position).getId();
                                tvBankChoose.setText("开户银行: " + list.get(position).getTitle());
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    }
                    break;
                case 50:
                    // Closes the dialog opened at submit; the server's msg is shown either way,
                    // and the screen closes only on 200.
                    removeDialog();
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                    if (json.optInt("code") == 200) {
                        finish();
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.button_add)
    public void onViewClicked() {
        String number = etBankNumber.getText().toString();
        String name = etBankUser.getText().toString();
        if (bankId == null) {
            showCustomToast("请选择开户银行", R.drawable.logo80);
        } else if (number.equals("")) {
            showCustomToast("请输入银行卡号", R.drawable.logo80);
        } else if (name.equals("")) {
            showCustomToast("请输入持卡人姓名", R.drawable.logo80);
        } else {
            BankAddRequest r = new BankAddRequest();
            r.uid = uid;
            r.bank_id = bankId;
            r.number = number;
            r.name = name;
            // The reply comes back as what 50; the dialog stays up until that case closes it.
            HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/Member/bankadd", gson.toJson(r), 50, token, handler);
            showDialog();
        }
    }

    /**
     * Gson writes these field names as the JSON keys, so renaming a field changes what the server
     * receives.
     */
    private class BankAddRequest {
        int uid;
        String bank_id;
        String number;
        String name;
    }
}
