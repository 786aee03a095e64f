/*
 * Shows the wallet: balance, coupon count, points and a list of records for the stored uid within
 * a date range. getMoney posts the uid and the texts of the two date labels with what 38. It runs
 * on every onResume and after an end date is picked. handler parses the response's "order" array
 * into list, rebinds the adapter and fills in the summary views. The date labels are the filter
 * itself: whatever text they show is sent as starttime and endtime.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.MoneyAdapter;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MoneyActivity extends ProActivity {


    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.money_money)
    TextView moneyMoney;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.end_time)
    TextView endTime;
    @BindView(R.id.money_recycler)
    RecyclerView moneyRecycler;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.money_youhui)
    TextView moneyYouhui;
    @BindView(R.id.money_jifen)
    TextView moneyJifen;

    List<UserInfo> list;
    /**
     * Filled in from each response and passed on to TiXianActivity when withdrawing.
     */
    float balance;


    /**
     * 1 means the date picker fills the start label, and 2 means it fills the end label. It is set
     * just before showTime and read in onDateSet.
     */
    int timeCode = 1;

    @Override
    public int getContextId() {
        return R.layout.money_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("我的钱包");

        list = new ArrayList<>();

    }


    @Override
    protected void onResume() {
        super.onResume();
        getMoney();
    }

    private void getMoney() {

        WalletRequest m = new WalletRequest();
        m.uid = uid;
        // The label texts are sent as they are, so before any pick the layout's own text goes to
        // the server.
        String start = startTime.getText().toString();
        String end = endTime.getText().toString();
        m.starttime = start;
        m.endtime = end;
        String json = gson.toJson(m);
        HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Member/mywallet", json, 38, token, handler);
    }

    /**
     * A new MoneyAdapter is built on every successful response. The null check skips binding if
     * the view is not there.
     */
    private void initAdapter() {
        if (moneyRecycler != null) {
            moneyRecycler.setLayoutManager(new LinearLayoutManager(this));
            moneyRecycler.setAdapter(new MoneyAdapter(this, list, R.layout.money_item));
        }
    }


    private class WalletRequest {
        int uid;
        String starttime;
        String endtime;
    }


    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        Log.i("result", "我的钱包界面-----" + str);
        switch (msg.what) {
            case 38:
                try {
                    JSONObject json = new JSONObject(str);
                    String result = json.optString("order");
                    // A missing or empty "order" leaves list, and the shown rows, as they were.
                    if (result != null && !result.equals("")) {
                        List<UserInfo> arr = gson.fromJson(result, new TypeToken<List<UserInfo>>() {
                        }.getType());
                        if (arr != null) {
                            // 每次请求都返回完整列表，先清空旧数据
                            list.clear();
                            list.addAll(arr);

                            initAdapter();
                        }
                    }
                    // optDouble gives NaN when "balance" is missing, and that value is then shown
                    // and passed on to withdrawal.
                    balance = (float) json.optDouble("balance");
                    moneyMoney.setText("￥ " + balance);
                    // optInt falls back to 0, so a missing count shows as "0".
                    int youNum = json.optInt("couponlist");
                    moneyYouhui.setText(String.valueOf(youNum));

                    moneyJifen.setText(json.optString("integral"));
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


    @OnClick({R.id.money_out, R.id.start_time, R.id.end_time, R.id.ji_linear, R.id.you_linear, R.id.money_in})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.money_out:
                Intent in = new Intent(MoneyActivity.this, TiXianActivity.class);
                // The balance is passed as a float under the key "name".
                in.putExtra("name", balance);
                startActivity(in);
                break;
            case R.id.money_in:
                // 跳转到充值界面
                startActivity(new Intent(this, ChongPayActivity.class));
                break;
            case R.id.start_time:
                timeCode = 1;
                showTime();
                break;
            case R.id.end_time:
                timeCode = 2;
                showTime();
                break;
            case R.id.ji_linear:
                startActivity(new Intent(this, JifenActivity.class));
                break;
            case R.id.you_linear:
                startActivity(new Intent(this, YHQActivity.class));
                break;
        }
    }

    private void showTime() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, and so is the picker, hence the +1 in onDateSet. For
        // example, month 2 and day 5 give "...-3-5", with no zero padding.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(MoneyActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String time = year + "-" + (month + 1) + "-" + dayOfMonth;
                // Picking only a start date does not refresh the list. The new range is used on
                // the next end-date pick or the next onResume.
                if (timeCode == 1) {
                    startTime.setText(time);
                } else if (timeCode == 2) {
                    endTime.setText(time);
                    getMoney();
                }

            }
        }, year, month, day).show();
    }

}
