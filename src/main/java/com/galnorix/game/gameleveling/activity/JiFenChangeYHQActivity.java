/*
 * Lists coupons that can be exchanged and sends an exchange request once the user confirms one. On
 * start it posts the uid to the coupon endpoint; a 200 reply (message 17) has its coupon array
 * parsed into YHInfo items, appended to list and shown through a newly built JFChangeYHQAdapter.
 * Pressing an item's button opens a confirm dialog, and confirming posts the uid with that
 * coupon's id. The exchange reply (message 24) only shows its msg as a toast, so the list is not
 * reloaded.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.JFChangeYHQAdapter;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.galnorix.game.gameleveling.net.AdapterItemCallBack;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JiFenChangeYHQActivity extends ProActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;

    List<YHInfo> list;

    JFChangeYHQAdapter adapter;

    @Override
    public int getContextId() {
        return R.layout.recycler_view_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        initTool(toolBar);
        title.setText("兑换优惠券");
        list = new ArrayList<>();

        getCoupon();

    }

    private void getCoupon() {
        // The request body carries only uid; the reply is handled as message 17.
        User user = new User();
        user.uid = uid;
        String json = gson.toJson(user);
        HttpUtils.getInstance().postJsonWithHeader(
                "https://www.app-server.example/App/Member/coupon",json,17,token,handler);
    }

    @Override
    public void handler(Message msg) {

        String str = (String) msg.obj;
        switch (msg.what){

            case 17:

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    // Non-200 replies build no adapter, so the screen stays empty.
                    if (code==200){
                        String coupon = jsonObject.optString("coupon");

                        // Gson reads the coupon string as a JSON array of YHInfo; a null result
                        // leaves list unchanged, but the adapter is still built and shows it as it
                        // is.
                        List<YHInfo> infoList = gson.fromJson(coupon,new TypeToken<List<YHInfo>>(){}.getType());
                        if (infoList != null) {
                            list.addAll(infoList);
                        }
                        initAdapter();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case 24:

                try {
                    JSONObject jsonObject = new JSONObject(str);
                    showCustomToast(jsonObject.optString("msg"),R.drawable.logo80);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JFChangeYHQAdapter(this,list,R.layout.jf_change_yhq_item);
        recyclerView.setAdapter(adapter);

        adapter.setOnButtonChange(new AdapterItemCallBack<YHInfo>() {
            @Override
            public void onButtonChange(View view, YHInfo info) {
                new AlertDialog.Builder(JiFenChangeYHQActivity.this)
                        .setMessage("是否兑换优惠券?")
                        .setPositiveButton("兑换", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // info is captured by the dialog listener, so the id sent is that
                                // of the tapped item.
                                exchangeCoupon(info.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });

    }

    /**
     * Posts uid and couponid with the token; the reply arrives in handler as message 24.
     */
    private void exchangeCoupon(int id) {

        CouponRequest couponRequest = new CouponRequest();
        couponRequest.uid = uid;
        couponRequest.couponid = id;
        String json = gson.toJson(couponRequest);
        HttpUtils.getInstance().postJsonWithHeader(
                "https://www.app-server.example/App/Member/couponlist",json,24,token,handler);


    }

    /**
     * With Gson's default naming these field names become the JSON keys.
     */
    private class CouponRequest{
        int uid;
        int couponid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run; recyclerView and the toolbar
        // views depend on it.
        ButterKnife.bind(this);
    }
}
