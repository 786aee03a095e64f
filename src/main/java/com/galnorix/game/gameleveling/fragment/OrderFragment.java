/*
 * Shows the signed-in user's orders in three tabs, loads them from the server a page at a time,
 * and runs the pay-and-confirm flow for an unpaid order. Each request goes through HttpUtils with
 * a numeric tag. The reply comes back into handler(Message), which switches on that tag: 32 fills
 * the list, 33 removes a cancelled order, 36 and 37 start a payment, 35 confirms a finished
 * payment, and PAY_RESULT_CODE carries the zfb SDK result. The fields page, state, list and
 * newList are shared by all of these paths, so a tab change, a refresh or a confirmed payment
 * clears both lists and sets page back to 1 before calling getOrder again. The pay dialog stores
 * the chosen order in info, and every later payment step reads it.
 */
package com.galnorix.game.gameleveling.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.adapter.OrderAdapter;
import com.galnorix.game.gameleveling.info.OrderInfo;
import com.galnorix.game.gameleveling.net.Share;
import com.galnorix.game.gameleveling.pay.PayResult;
import com.galnorix.game.gameleveling.pay.WXPay;
import com.galnorix.game.gameleveling.pay.ZfbPay;
import com.galnorix.game.gameleveling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xin.lv.yang.utils.adapter.AdapterCallBack;
import com.xin.lv.yang.utils.anim.SlideInOutRightItemAnimator;
import com.xin.lv.yang.utils.line.ItemLineDecoration;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses activity, gson, handler, createDialog, removeDialog, showShortToast, floatToString and
 * checkApkExist, none of which are declared in this class, so they come from ProV4Fragment or its
 * parents.
 */
public class OrderFragment extends ProV4Fragment {
    /**
     * Message tag for the zfb SDK result. It differs from the network tags 32 to 37, so
     * handler(Message) can tell the SDK callback apart from server replies.
     */
    private static final int PAY_RESULT_CODE = 1234;
    private static final String SUCCESS = "9000";//成功

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.switch_layout)
    SwipeRefreshLayout switchLayout;
    OrderAdapter adapter;
    List<OrderInfo> list;
    /**
     * Order state sent with each list request. The tab listener maps tabs 0, 1 and 2 to states 1,
     * 2 and 5.
     */
    int state = 1;
    /**
     * Next page to request, counted from 1. It goes up only after a reply parses to a non-null
     * list, and it goes back to 1 whenever the list is rebuilt.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Row index of the order being cancelled. delete saves it so deleteUpdate can drop that row
     * after the server answers.
     */
    int position;
    /**
     * When this is 1 as the fragment resumes, onResume rebuilds the list on the second tab. This
     * class never sets it back to 0 itself.
     */
    int code = 0;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    Dialog dialog;
    Dialog finishDialog;
    View popView;
    //pop
    ImageView imageDelete;
    TextView tvName;
    TextView tvPrize;
    CheckBox weixin;
    CheckBox zfb;
    Button button;
    //pop_finish
    View finishView;
    LinearLayout payLinearLayout;
    ImageView finishImageView;
    ImageView finishDelete;
    TextView textView;
    TextView tvFinishName;
    TextView tvFinishMoney;

    Unbinder unbinder;
    /**
     * Order picked by qr. The pay dialog, both payment requests and the finish dialog all read
     * from it.
     */
    OrderInfo info;
    /**
     * Trade number sent as out_trade_no in the confirm request. It is set from the zfb reply's
     * order_number or from the value passed into weixinPay.
     */
    String orderNum;

    /**
     * Growing copy of the rows. Each new page is appended here, and add() gives it to the adapter
     * alongside list so the adapter can diff old rows against new ones.
     */
    List<OrderInfo> newList;
    boolean isSuccess = false;
    /**
     * Id returned by a successful confirm reply (tag 35).
     */
    int resultId;

    @Override
    public int getContentViewId() {
        return R.layout.order_fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ((MainActivity) activity).setIndicator(tabLayout, 10, 10);
        list = new ArrayList<>();
        newList = new ArrayList<>();
        initTabLayout();
        initAdapter();
        switchLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_red_light),
                getResources().getColor(android.R.color.holo_green_light),
                getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_orange_light));
        switchLayout.setRefreshing(true);
        switchLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                list.clear();
                newList.clear();
                adapter.notifyDataSetChanged();
                getOrder(state);
            }
        });
        getOrder(state);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only code 1 changes anything here. Any other value keeps the list and tab as they were.
        if (code == 1) {
            list.clear();
            newList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // State 2 matches what the tab listener picks for tab 1, so a direct getOrder call
            // asks for the same orders that selecting the tab would.
            state = 2;
            page = 1;
            // Selecting the tab loads its first page itself; load only when it is selected already.
            if (tabLayout.getSelectedTabPosition() == 1) {
                getOrder(state);
            } else {
                tabLayout.getTabAt(1).select();
            }
        }
    }

    private void initTabLayout() {
        // Every tab switch starts over. All three lists are emptied and page goes back to 1 before
        // the new state is loaded, so rows from another state are never mixed in.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                list.clear();
                // adapter.list is cleared as well, so no old rows stay on screen whichever list
                // object the adapter holds.
                adapter.list.clear();
                newList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                // A position outside 0 to 2 leaves state unchanged, so the previous state would be
                // requested again.
                switch (tab.getPosition()) {
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 2;
                        break;
                    case 2:
                        state = 5;
                        break;
                }
                getOrder(state);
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
     * Posts state, uid, page and limit as JSON with the stored token, and the reply arrives in
     * handler under tag 32. The page comes from the field, so a caller that wants a fresh list
     * must reset page first.
     */
    public void getOrder(int state) {
        createDialog(activity);
        OrderRequest order = new OrderRequest();
        order.state = state;
        order.uid = Share.getUid(activity);
        order.page = page;
        order.limit = limit;
        String json = gson.toJson(order);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/order", json, 32, Share.getToken(activity), handler);
    }

    public void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ItemLineDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.item_line));
        recyclerView.setItemAnimator(new SlideInOutRightItemAnimator(recyclerView));
        // The adapter is built on list. list is the old side of every diff, and newList is the new
        // side.
        adapter = new OrderAdapter(activity, list);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new OrderAdapter.OnButtonClickListener() {
            @Override
            public void onDelete(final int p) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("是否删除?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete(p);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .show();
            }

            @Override
            public void onQr(int p) {
                qr(p);
            }
        });
        // Loads the next page when scrolling stops, the last row is visible, and the list has
        // scrolled more than 40 pixels. For example, with 10 rows, last visible index 9 and a
        // scroll of 270, getOrder runs. A list that fits the screen scrolls 0 and never loads more
        // this way.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                if (totalItemCount >= visibleItemCount && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleItemPosition == totalItemCount - 1 && ((getScollYDistance(recyclerView) > 40))) {
                        getOrder(state);
                    }
                }
            }
        });
    }

    /**
     * 获取RecyclerView Y轴滑动的距离
     */
    private int getScollYDistance(RecyclerView recycler) {
        // Estimates the scroll offset from the first visible row alone, assuming every row has
        // that row's height. It returns 0 when that row has no view yet.
        int position;
        //如果是LinearLayoutManager 如果是GridLayoutManager 请使用其child
        LinearLayoutManager layoutManager = (LinearLayoutManager) recycler.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // Example: first visible position 2, row height 120 and top at -30 give 2 × 120 + 30 =
        // 270.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }


    /**
     * Only an order in state 1 opens the pay dialog. State 2 returns at once, and any other state
     * also does nothing.
     */
    private void qr(int p) {
        info = list.get(p);
        if (info.getState() == 2) {
            return;
        } else if (info.getState() == 1) {
            showPopDialog();
        }
    }

    /**
     * Inflates a new view on every call. The dialog cannot be cancelled with back or an outside
     * tap, so it closes only through the close icon or the payment flow.
     */
    public void showPopDialog() {
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_pay_layout, null);
        initPop();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(popView);
        dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
    }

    private void initPop() {
        imageDelete = popView.findViewById(R.id.close);
        tvName = popView.findViewById(R.id.pay_name);
        tvPrize = popView.findViewById(R.id.pay_money);
        weixin = popView.findViewById(R.id.check_wei_xin);
        zfb = popView.findViewById(R.id.check_zfb);
        button = popView.findViewById(R.id.bt_pay);
        // For type 1, typeid 1 and 2 have their own names and any other typeid takes the third
        // name. For type 3, only typeid 1 and 2 set a name, and every other combination keeps the
        // layout's text.
        int type = info.getType();
        int typeId = info.getTypeid();
        if (type == 1) {
            if (typeId == 1) {
                tvName.setText("英雄联盟排位代练");
            } else if (typeId == 2) {
                tvName.setText("英雄联盟大神陪玩");
            } else {
                tvName.setText("英雄联盟定位");
            }
        } else if (type == 3) {
            if (typeId == 1) {
                tvName.setText("王者荣耀排位代练");
            } else if (typeId == 2) {
                tvName.setText("王者荣耀陪练");
            }
        }
        // Float.parseFloat throws NumberFormatException when the price is not a number, and that
        // exception is not caught here.
        tvPrize.setText("￥ " + floatToString(Float.parseFloat(info.getPrice())));
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeDialog();
            }
        });
        // The zfb box is checked first. If neither box is checked, the click does nothing.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zfb.isChecked()) {
                    zfbPay();
                } else if (weixin.isChecked()) {
                    getWeiXinOrder();
                }
            }
        });
        // These two listeners keep the boxes exclusive, because checking one unchecks the other.
        // Unchecking a box triggers nothing, so both boxes can end up unchecked.
        weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OrderFragment.this.weixin.setChecked(true);
                    zfb.setChecked(false);
                }
            }
        });
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    OrderFragment.this.zfb.setChecked(true);
                    weixin.setChecked(false);
                }
            }
        });
    }

    /**
     * Only ERR_OK leads to the server confirmation. The two error codes show a toast, and any
     * other code is ignored.
     */
    private void weixinPay(float money, String orderNum, String title, String backUrl) {
        this.orderNum = orderNum;
        removeDialog();
        // The callback is registered on WXPayEntryActivity before the SDK is called, because that
        // activity receives the payment result and hands it back through this listener.
        WXPayEntryActivity.setBack(new WXPayEntryActivity.OnPayBack() {
            @Override
            public void onPayBack(int code) {
                switch (code) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showShortToast("用户取消微信支付");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        showShortToast("微信支付取消");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        weiXinBack();
                        break;
                }
            }
        });
        WXPay wxPay = new WXPay(activity);
        wxPay.tiOrder(money, orderNum, title, backUrl);
    }

    /**
     * 支付宝
     */
    private void alipayBack() {
        // Shows the finish dialog before asking the server to confirm orderNum. The reply comes
        // under tag 35, the same tag weiXinBack uses, so one handler branch completes both payment
        // kinds.
        showFinishDialog();
        TradeNoRequest tradeNoRequest = new TradeNoRequest();
        tradeNoRequest.out_trade_no = orderNum;
        String json = gson.toJson(tradeNoRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/callbackalipay", json, 35, Share.getToken(activity), handler);
    }

    private void weiXinBack() {
        showFinishDialog();
        TradeNoRequest tradeNoRequest = new TradeNoRequest();
        tradeNoRequest.out_trade_no = orderNum;
        String json = gson.toJson(tradeNoRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/weixinpay", json, 35, Share.getToken(activity), handler);
    }

    private void getWeiXinOrder() {
        // The WeChat app's package must be installed. Otherwise only a toast is shown and no
        // request is sent.
        boolean isOk = checkApkExist(activity, "com.tencent.mm");
        if (isOk) {
            createDialog(activity);
            PayRequest payRequest = new PayRequest();
            // type is left at 0 here, while zfbPay sends 2. The two requests also go to different
            // endpoints, with reply tags 37 and 36.
            payRequest.orderid = info.getId();
            String json = gson.toJson(payRequest);
            HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/weixin", json, 37, Share.getToken(activity), handler);
        } else {
            showShortToast("请安装微信");
        }
    }

    private void zfbPay() {
        createDialog(activity);
        PayRequest payRequest = new PayRequest();
        payRequest.orderid = info.getId();
        payRequest.type = 2;
        String json = gson.toJson(payRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/alipay", json, 36, Share.getToken(activity), handler);
    }


    public void showFinishDialog() {
        // Closes the spinner and the pay dialog first, so only the finish dialog is left on
        // screen.
        removeDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        finishView = LayoutInflater.from(activity).inflate(R.layout.pay_finish_layout, null);
        initFinishPop();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(finishView);
        finishDialog = builder.create();
        finishDialog.setCancelable(false);
        finishDialog.show();
    }

    private void initFinishPop() {
        payLinearLayout = finishView.findViewById(R.id.pay_linear);
        finishImageView = finishView.findViewById(R.id.success);
        finishDelete = finishView.findViewById(R.id.finish_close);
        textView = finishView.findViewById(R.id.pay_success_text);
        tvFinishName = (TextView) finishView.findViewById(R.id.pay_finish_name);
        tvFinishMoney = (TextView) finishView.findViewById(R.id.pay_finish_money);
        // With info null, the name and price keep the layout's text.
        if (info != null) {
            tvFinishMoney.setText("￥ " + floatToString(Float.parseFloat(info.getPrice())));
            int typeId = info.getTypeid();
            int type = info.getType();
            // These names use a different typeid mapping from the pay dialog. Here typeid 3 is the
            // special case for type 1, and type 3 gets a third name for any other typeid.
            if (type == 1) {
                if (typeId == 1) {
                    tvFinishName.setText("英雄联盟代练");
                } else if (typeId == 3) {
                    tvFinishName.setText("英雄联盟定位赛");
                } else {
                    tvFinishName.setText("英雄联盟大神陪玩");
                }
            } else if (type == 3) {
                if (typeId == 1) {
                    tvFinishName.setText("王者荣耀代练");
                } else if (typeId == 2) {
                    tvFinishName.setText("王者荣耀陪练");
                } else {
                    tvFinishName.setText("王者荣耀定位");
                }
            }
        }
    }

    /**
     * 局部刷新
     */
    private void add() {
        // Rows count as the same item when their ids match. The adapter's diff then animates only
        // the rows newList added.
        adapter.update(newList, new AdapterCallBack<OrderInfo>(list, newList) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return list.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldList.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
            }
        });
    }

    private void delete(int p) {
        CancelOrderRequest cancelRequest = new CancelOrderRequest();
        cancelRequest.id = list.get(p).getId();
        String json = gson.toJson(cancelRequest);
        // The index is stored because the reply handler (tag 33) learns nothing about which row
        // was cancelled.
        position = p;
        createDialog(activity);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Order/orderqx", json, 33, Share.getToken(activity), handler);
    }

    private void deleteUpdate() {
        // Removes the stored index from newList and diffs against list, so just that row animates
        // out. areContentsTheSame returns true, so rows that remain are not redrawn.
        removeDialog();
        newList.remove(position);
        adapter.update(newList, new AdapterCallBack<OrderInfo>(list, newList) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return list.get(oldItemPosition).getId() == newList.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return true;
            }
        });
    }

    @Override
    protected void handler(Message msg) {
        // Each branch declares its own local code, which hides the field of the same name. The
        // local is the server's status, not the onResume flag.
        switch (msg.what) {
            case 32:
                // Stops the refresh spinner and the loading dialog first, so they close whether or
                // not the reply parses.
                switchLayout.setRefreshing(false);
                removeDialog();
                String response = (String) msg.obj;
                try {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt("code");
                    if (code == 200) {
                        String result = json.optString("order");
                        List<OrderInfo> list = gson.fromJson(result, new TypeToken<List<OrderInfo>>() {
                        }.getType());
                        // Gson returns null for an empty result string, as when "order" is
                        // missing. In that case nothing is appended and page stays the same.
                        if (list != null) {
                            newList.addAll(list);
                            add();
                            page++;
                        }
                    } else {
                        // Any non-200 code is treated as the end of the data. The toast appears
                        // only while the fragment is visible to the user.
                        adapter.notifyDataSetChanged();
                        if (getUserVisibleHint()) {
                            showShortToast("无更多数据");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 33:
                removeDialog();
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    if (code == 200) {
                        deleteUpdate();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 34:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    // On success, both lists are emptied and the current state is loaded again.
                    if (code == 200) {
                        showShortToast("确认成功");
                        list.clear();
                        newList.clear();
                        adapter.notifyDataSetChanged();
                        getOrder(state);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 35://支付宝回调请求，或微信的回调请求
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    // The confirmation id is kept, and then the success animation runs inside the
                    // finish dialog.
                    if (code == 200) {
                        resultId = json.optInt("id");
                        showFinishImageView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 36:
                String payData = (String) msg.obj;
                // A reply starting with "{" is JSON carrying sign and order_number. Any other
                // reply is passed straight to ZfbPay as the order string, and in that case
                // orderNum keeps its previous value.
                if (payData.startsWith("{")) {
                    try {
                        JSONObject json = new JSONObject(payData);
                        int code = json.optInt("code");
                        if (code == 200) {
                            String result = json.optString("sign");
                            orderNum = json.optString("order_number");
                            ZfbPay.pay(activity, result, handler, PAY_RESULT_CODE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ZfbPay.pay(activity, payData, handler, PAY_RESULT_CODE);
                }
                break;
            case 37://微信
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    if (code == 200) {
                        // The nested "order" object supplies the amount, trade number, title and
                        // callback URL that weixinPay hands to WXPay.
                        JSONObject jsonObject = json.optJSONObject("order");
                        float money = (float) jsonObject.optDouble("money");
                        String orderNum = jsonObject.optString("orders");
                        String title = jsonObject.optString("title");
                        String backUrl = jsonObject.optString("url");
                        weixinPay(money, orderNum, title, backUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case PAY_RESULT_CODE:
                removeDialog();
                // ZfbPay posts a Map here, and PayResult reads the status and result text from it.
                Map<String, String> payResult = (Map<String, String>) msg.obj;
                PayResult orderResult = new PayResult(payResult);
                String resultInfo = orderResult.getResult();
                String resultStatus = orderResult.getResultStatus();
                Log.i("wwwww", "=====" + resultInfo);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, SUCCESS)) {
                    alipayBack();
                } else {
                    // Apart from SUCCESS, only status 6001 shows a toast. Any other status just
                    // closes the spinner.
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showShortToast("用户取消支付宝支付");
                    }
                }
                break;
        }
    }

    private void showFinishImageView() {
        // Swaps the payment details for the success image. The cast below throws
        // ClassCastException unless R.drawable.load_success is an animation drawable.
        isSuccess = true;
        payLinearLayout.setVisibility(View.GONE);
        finishImageView.setVisibility(View.VISIBLE);
        finishImageView.setImageResource(R.drawable.load_success);
        AnimationDrawable animationDrawable = (AnimationDrawable) finishImageView.getDrawable();
        animationDrawable.start();
        // After 1000 ms it relabels the text, empties all three lists, reloads page 1 of the
        // current tab and closes the finish dialog.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText("完成");
                adapter.list.clear();
                list.clear();
                newList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                getOrder(state);
                finishDialog.dismiss();
            }
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class has inflated the root view. The unbinder is
        // released in onDestroyView, after which the bound views must not be touched.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Gson serializes these fields by name, so the field names are the JSON keys the server gets.
     */
    private class OrderRequest {
        int state;
        int uid;
        int page;
        int limit;
    }

    private class CancelOrderRequest {
        int id;
    }

    private class TradeNoRequest {
        String out_trade_no;
    }

    /**
     * type stays 0 unless it is set, as zfbPay does with 2.
     */
    private class PayRequest {
        int orderid;
        int type;
    }
}
