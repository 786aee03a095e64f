/*
 * Collects the account, contact and game details for a game-leveling order, submits the order,
 * then takes payment through Alipay or WeChat Pay and returns to the main screen once the server
 * confirms the payment. Order parameters arrive as parcelable intent extras: IDS is always read,
 * and YXInfo and QInfo are optional. The coupon list, zone list, order creation, payment signing
 * and payment confirmation all come back as messages to handler, told apart by the number passed
 * with each HTTP post. The order id from the creation response feeds the pay dialog, and the
 * payment step stores orderNum, which the confirmation post sends back. money holds the current
 * payable total and oldMoney the total before any coupon, so a coupon can be applied or removed
 * without stacking.
 */
package com.galnorix.game.gameleveling.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.AccountInfo;
import com.galnorix.game.gameleveling.info.DInfo;
import com.galnorix.game.gameleveling.info.IDS;
import com.galnorix.game.gameleveling.info.QInfo;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.galnorix.game.gameleveling.info.YXInfo;
import com.galnorix.game.gameleveling.net.Share;
import com.galnorix.game.gameleveling.pay.PayResult;
import com.galnorix.game.gameleveling.pay.WXPay;
import com.galnorix.game.gameleveling.pay.ZfbPay;
import com.galnorix.game.gameleveling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交订单并支付，付款成功后跳回主页面
 */
public class TiOrderActivity extends ProActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_account)
    ImageView ivAccount;
    @BindView(R.id.et_user_count)
    EditText etUserCount;
    @BindView(R.id.et_pass_word)
    EditText etPassWord;
    @BindView(R.id.iv_pwd)
    ImageView ivPwd;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_jiaose)
    EditText etJiaose;
    @BindView(R.id.tv_name)
    TextView tvPName;
    @BindView(R.id.tv_start_duan)
    TextView tvStartDuan;
    @BindView(R.id.game_duan)
    TextView gameDuan;
    @BindView(R.id.tv_end_duan)
    TextView tvEndDuan;
    @BindView(R.id.you_tv_user)
    TextView youTvUser;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.button)
    Button btTi;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.et_more)
    EditText etMore;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.image_right)
    ImageView imageRight;
    @BindView(R.id.image_del)
    ImageView imageDel;
    @BindView(R.id.et_dengji)
    EditText etDengji;
    @BindView(R.id.ming_linear)
    LinearLayout mingLinear;
    @BindView(R.id.wzry_linear_content)
    LinearLayout wzryLinearContent;
    @BindView(R.id.prize)
    TextView prize;
    @BindView(R.id.tv_m)
    TextView tvM;
    @BindView(R.id.tv_s)
    TextView tvS;
    @BindView(R.id.choose_ziliao)
    LinearLayout chooseZiliao;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_you)
    TextView tvYou;
    @BindView(R.id.xiu_order)
    TextView xiuOrder;
    @BindView(R.id.tv_ming)
    TextView tvMing;
    @BindView(R.id.qufu_linear)
    LinearLayout qufuLinear;
    /**
     * Optional extra; when present, tiOrder takes the order time limit from it for types 1 and 3.
     */
    QInfo qInfo;
    /**
     * Zone entries from the case 11 response, filled in the same order as spinnerList, so one
     * spinner position indexes both lists.
     */
    List<DInfo> quList;
    List<String> spinnerList;
    String yxStr;
    /**
     * Game code taken from ids; only 1 and 3 are handled. It selects labels, visible fields, the
     * saved account set and the request fields.
     */
    int yxlmOrWzryCode;
    /**
     * Order kind from ids: 1, 2 or 3 for game 1, and 1 or 2 for game 3, each picking its own
     * labels and request fields.
     */
    int type;
    float money;
    float oldMoney;
    /**
     * Round count for game 1 type 2; it multiplies money at startup and is sent as num.
     */
    int numCount;
    int prizeId;
    int resultId;
    /**
     * Comma-separated hero ids sent as role; it starts from ids.getYx() and is replaced by the
     * hero chooser's result.
     */
    String yxId = "";
    Intent intent;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final static int YH_CODE = 432;
    private static final int HERO_CODE = 433;
    ArrayList<YXInfo> heroList = new ArrayList<>();
    private static final int ACCOUNT_CODE = 111;
    /**
     * The what value given to ZfbPay.pay, under which the Alipay result comes back to handler.
     */
    private static final int PAY_RESULT_CODE = 1234;
    /**
     * Sent as qualifying, only for game 1 type 1.
     */
    int danOrLingCode;
    IDS ids;
    boolean isSuccess = true;
    /**
     * Title of the zone picked in the spinner, passed to the account chooser for game 3; it stays
     * null until a spinner item is selected.
     */
    String quStr;
    /**
     * Trade number returned by the payment request (case 36 or 37), later sent back as
     * out_trade_no to confirm the payment.
     */
    String orderNum;
    /**
     * Pay-dialog controls, reassigned each time initPop runs on a freshly inflated dialog view.
     */
    CheckBox weixin;
    CheckBox zfb;
    Button button;

    @Override
    public int getContextId() {
        return R.layout.ti_order_layout;
    }

    /**
     * Views of the pay and finish dialogs. The finish-dialog fields are set only in initFinishPop,
     * so showFinishImageView must run after showFinishDialog.
     */
    LinearLayout payLinearLayout;
    TextView textView;
    TextView tvName;
    TextView tvPrize;
    TextView tvFinishName;
    TextView finishMoney;
    ImageView imageDelete;
    ImageView finishDelete;
    ImageView finishImageView;
    View popView;
    View finishView;

    /**
     * Binds the finish-dialog views and fills in the order name and paid amount. For game 1, type
     * 1 and type 3 get their own names and every other type gets the companion name. For other
     * games, only types 1 and 2 set a name.
     */
    private void initFinishPop() {
        payLinearLayout = (LinearLayout) finishView.findViewById(R.id.pay_linear);
        finishImageView = (ImageView) finishView.findViewById(R.id.success);
        finishDelete = (ImageView) finishView.findViewById(R.id.finish_close);
        textView = (TextView) finishView.findViewById(R.id.pay_success_text);
        tvFinishName = (TextView) finishView.findViewById(R.id.pay_finish_name);
        finishMoney = (TextView) finishView.findViewById(R.id.pay_finish_money);
        if (yxlmOrWzryCode == 1) {
            if (type == 1) {
                tvFinishName.setText("英雄联盟代练");
            } else if (type == 3) {
                tvFinishName.setText("英雄联盟定位赛");
            } else {
                tvFinishName.setText("英雄联盟大神陪玩");
            }
            finishMoney.setText("￥ " + floatToString(money));
        } else {
            if (type == 1) {
                tvFinishName.setText("王者荣耀代练");
            } else if (type == 2) {
                tvFinishName.setText("王者荣耀陪练");
            }
            finishMoney.setText("￥ " + floatToString(money));
        }
    }

    /**
     * Binds the pay-dialog views, labels the order by game and type, and wires close, pay and the
     * two payment checkboxes. For game 3 with a type other than 1 or 2, the name and price labels
     * stay as inflated.
     */
    private void initPop() {
        imageDelete = (ImageView) popView.findViewById(R.id.close);
        tvName = (TextView) popView.findViewById(R.id.pay_name);
        tvPrize = (TextView) popView.findViewById(R.id.pay_money);

        weixin = (CheckBox) popView.findViewById(R.id.check_wei_xin);
        zfb = (CheckBox) popView.findViewById(R.id.check_zfb);
        button = (Button) popView.findViewById(R.id.bt_pay);
        if (yxlmOrWzryCode == 1) {
            if (type == 2) {
                tvName.setText("英雄联盟大神陪玩");
                tvPrize.setText("￥" + floatToString(money));
            } else if (type == 1) {
                tvName.setText("英雄联盟排位代练");
                tvPrize.setText("￥ " + floatToString(money));
            } else {
                tvName.setText("英雄联盟定位");
                tvPrize.setText("￥ " + floatToString(money));
            }
        } else if (yxlmOrWzryCode == 3) {
            if (type == 2) {
                tvName.setText("王者荣耀陪练");
                tvPrize.setText("￥" + floatToString(money));
            } else if (type == 1) {
                tvName.setText("王者荣耀排位代练");
                tvPrize.setText("￥" + floatToString(money));
            }
        }
        // Closing the pay dialog also clears the loading dialog and re-enables the submit button
        // that tiOrder disabled, so the order can be resubmitted.
        imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                removeDialog();
                btTi.setClickable(true);
            }
        });
        // Alipay wins if both boxes are checked; if neither is checked, the tap does nothing.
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

        // The two listeners make the boxes mutually exclusive: checking one unchecks the other.
        // Unchecking leaves both off.
        weixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    weixin.setChecked(true);
                    zfb.setChecked(false);
                }
            }
        });
        zfb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    zfb.setChecked(true);
                    weixin.setChecked(false);
                }
            }
        });
    }

    /**
     * Asks the server for WeChat payment parameters for orderId, but only when the WeChat package
     * is installed; otherwise it just shows a toast.
     */
    private void getWeiXinOrder() {
        if (checkApkExist(this, "com.tencent.mm")) {
            showDialog();
            OrderIdRequest o = new OrderIdRequest();
            // orderId was stored by showPopDialog from the order-creation response.
            o.orderid = orderId;
            String json = gson.toJson(o);
            // The reply arrives in handler as case 37.
            HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Order/weixin", json, 37, token, handler);
        } else {
            showToastShort("请安装微信");
        }
    }

    /**
     * 微信支付
     *
     * @param money
     * @param orderNum
     * @param title
     * @param backUrl
     */
    private void weixinPay(float money, String orderNum, String title, String backUrl) {
        // Kept so weiXinBack can report this trade number after a successful payment.
        this.orderNum = orderNum;
        removeDialog();
        // The callback is registered before WXPay starts the payment, so the result routed through
        // WXPayEntryActivity reaches this screen.
        WXPayEntryActivity.setBack(new WXPayEntryActivity.OnPayBack() {
            @Override
            public void onPayBack(int code) {
                // Only success, user cancel and the general error are handled; any other code is
                // ignored without feedback.
                switch (code) {
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        showToastShort("用户取消微信支付");
                        break;
                    case BaseResp.ErrCode.ERR_COMM:
                        showToastShort("微信支付取消");
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        showFinishDialog();
                        weiXinBack();
                        break;
                }
            }
        });
        WXPay wxPay = new WXPay(this);
        wxPay.tiOrder(money, orderNum, title, backUrl);
    }


    /**
     * 支付宝返回方法
     */
    private void alipayBack() {
        // Reports the Alipay trade number to the server; the reply is handled as case 35, which
        // starts the success animation.
        TradeNoRequest b = new TradeNoRequest();
        b.out_trade_no = orderNum;
        String json = gson.toJson(b);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Order/callbackalipay", json, 35, Share.getToken(this), handler);
    }

    /**
     * 微信支付 返回方法
     */
    private void weiXinBack() {
        // Same confirmation as alipayBack, but to the WeChat endpoint; it shares case 35 in
        // handler.
        TradeNoRequest b = new TradeNoRequest();
        b.out_trade_no = orderNum;
        String json = gson.toJson(b);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Order/weixinpay", json, 35, Share.getToken(this), handler);
    }

    /**
     * Server order id from the case 28 response; both payment requests send it.
     */
    int orderId;

    /**
     * 支付宝支付
     */
    private void zfbPay() {
        // Requests a signed Alipay order string for orderId; the reply is handled as case 36.
        showDialog();
        OrderIdRequest o = new OrderIdRequest();
        o.orderid = orderId;
        String json = gson.toJson(o);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Order/alipay", json, 36, token, handler);
    }

    /**
     * Reads the order extras, fills labels and the price by game and type, then starts the coupon
     * query, the saved-account fill and, for game 3, the zone fetch.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        quList = new ArrayList<>();
        spinnerList = new ArrayList<>();
        intent = getIntent();
        // "name" carries the YXInfo summary when it is available; without it, only the start and
        // end labels come from ids.
        YXInfo yxInfo = intent.getParcelableExtra("name");
        ids = intent.getParcelableExtra("ids");
        qInfo = intent.getParcelableExtra("qinfo");
        if (yxInfo != null) {
            tvPName.setText(yxInfo.getOrderName());
            tvStartDuan.setText(yxInfo.getStart());
            tvEndDuan.setText(yxInfo.getEnd());
            tvMing.setText(yxInfo.getMing());
            yxStr = yxInfo.getYx();
        } else {
            tvStartDuan.setText(ids.getStartStr());
            tvEndDuan.setText(ids.getEndStr());
        }
        // ids is dereferenced unconditionally from here on, so the caller has to supply the "ids"
        // extra.
        danOrLingCode = ids.getDanOrLingCode();
        money = ids.getMoney();
        // Snapshot of the pre-coupon total; image_del and coupon selection both compute from it.
        oldMoney = money;
        type = ids.getType();
        yxlmOrWzryCode = ids.getYxlmOrWzry();
        yxId = ids.getYx();
        prizeId = ids.getPriceId();
        quId = ids.getQu();
        if (yxlmOrWzryCode == 1) {
            gameDuan.setText("PC端");
            tvM.setVisibility(View.GONE);
            tvMing.setVisibility(View.GONE);
            if (type == 2) {
                tvPName.setText("英雄联盟大神陪玩");
                title.setText("英雄联盟大神陪玩");
                tvEnd.setText("陪玩局数:  ");
                // Example: ids.getMoney() of 15 and a round count of 4 give money and oldMoney of
                // 60, and the end label shows "4".
                numCount = ids.getPeiNum();
                // From here on money is the order total, as for the other kinds.
                money *= numCount;
                oldMoney = money;
                prize.setText("￥" + floatToString(money));
                tvEndDuan.setText(String.valueOf(numCount));
            } else if (type == 3) {
                tvPName.setText("英雄联盟定位赛");
                title.setText("英雄联盟定位赛");
                tvStartDuan.setText(ids.getStartStr());
                tvEndDuan.setVisibility(View.GONE);
                tvEndDuan.setText("暂无");
                tvEnd.setVisibility(View.GONE);
                tvS.setText("上赛季段位:  ");
                prize.setText("￥" + floatToString(money));
            } else if (type == 1) {
                tvPName.setText("英雄联盟排位代练");
                title.setText("英雄联盟排位代练");
                prize.setText("￥" + floatToString(money));
            }
        } else if (yxlmOrWzryCode == 3) {
            gameDuan.setText("手机端");
            tvM.setVisibility(View.VISIBLE);
            tvMing.setVisibility(View.VISIBLE);
            prize.setText("￥" + floatToString(money));
            if (type == 1) {
                title.setText("王者荣耀排位代练");
            } else if (type == 2) {
                title.setText("王者荣耀陪练");
            }
        }
        // Runs after money is final, so the coupon query sends the full total, including the round
        // multiplication for type 2.
        getYh();
        // Entries 0 to 3 fill account, password, phone and role name, so the returned list needs
        // at least four entries.
        List<String> list = Share.get(this, yxlmOrWzryCode);
        etUserCount.setText(list.get(0));
        etPassWord.setText(list.get(1));
        etPhone.setText(list.get(2));
        etJiaose.setText(list.get(3));
        // The zone selector is only shown and filled for game 3; game 1 takes its zone from ids.
        if (yxlmOrWzryCode == 3) {
            wzryLinearContent.setVisibility(View.VISIBLE);
            getGameQu();
        } else if (yxlmOrWzryCode == 1) {
            wzryLinearContent.setVisibility(View.GONE);
        }
        // Mirrors the typed text into tvMing, which tiOrder sends as inscriptions for game 3.
        etDengji.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvMing.setText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Passes the current selection so the chooser can show it; the result comes back under
        // HERO_CODE.
        findViewById(R.id.choose_hero).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent heroIntent = new Intent(TiOrderActivity.this, ChooseActivity.class);
                heroIntent.putExtra("code", yxlmOrWzryCode);
                heroIntent.putParcelableArrayListExtra("name", heroList);
                startActivityForResult(heroIntent, HERO_CODE);
            }
        });
    }

    /**
     * Fetches game 3's zone list with an empty body; the reply is handled as case 11.
     */
    private void getGameQu() {
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Product/wzryzone", "", 11, token, handler);
    }

    /**
     * Asks for the user's coupons that match this game, type and total; the reply is case 29.
     */
    private void getYh() {
        CouponQuery y = new CouponQuery();
        y.uid = uid;
        y.game = yxlmOrWzryCode;
        y.type = type;
        y.price = money;
        String json = gson.toJson(y);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Product/couponlist", json, 29, token, handler);
    }

    /**
     * Raw JSON coupon list from case 29, handed as-is to ChooseYouActivity; null or empty means no
     * coupon picker.
     */
    String youHuiResult;
    /**
     * Zone id sent with the order; it starts from ids and the spinner overwrites it on selection.
     */
    int quId;

    @Override
    public void handler(Message msg) {
        switch (msg.what) {
            // Order creation: on code 200 the pay dialog opens with the returned order id. On any
            // other code, or on a JSON error, the loading dialog is removed and submit is enabled
            // again.
            case 28:
                try {
                    JSONObject jsonObject = new JSONObject((String) msg.obj);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        int orderId = jsonObject.optInt("order");
                        showPopDialog(orderId);
                    } else {
                        removeDialog();
                        btTi.setClickable(true);
                        showToastShort(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    removeDialog();
                    btTi.setClickable(true);
                }
                break;
            // Only a code-200 reply changes anything; otherwise youHuiResult stays null and
            // tapping the coupon row shows the "no coupon" toast.
            case 29:
                String str = (String) msg.obj;
                try {
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    if (code == 200) {
                        youHuiResult = json.optString("couponlist");
                        youTvUser.setText("存在优惠券");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // An Alipay signing reply that is null or empty is ignored. On code 200 the sign
            // string is handed to the Alipay SDK, and its result comes back as PAY_RESULT_CODE.
            case 36:
                String s = (String) msg.obj;
                if (s != null && !s.equals("")) {
                    try {
                        JSONObject json = new JSONObject(s);
                        int code = json.optInt("code");
                        if (code == 200) {
                            String result = json.optString("sign");
                            orderNum = json.optString("order_number");
                            ZfbPay.pay(this, result, handler, PAY_RESULT_CODE);
                        } else {
                            removeDialog();
                            showToastShort(json.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Builds the WeChat payment from the server's order object: the amount, trade number,
            // title and notify URL all come from the reply, not from local fields.
            case 37:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    if (code == 200) {
                        JSONObject jsonObject = json.optJSONObject("order");
                        // This local money only feeds weixinPay and leaves the field used for
                        // display unchanged.
                        float money = (float) jsonObject.optDouble("money");
                        orderNum = jsonObject.optString("orders");
                        String title = jsonObject.optString("title");
                        String backUrl = jsonObject.optString("url");
                        weixinPay(money, orderNum, title, backUrl);
                    } else {
                        removeDialog();
                        showToastShort(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Appends the zones to quList and their titles to spinnerList in the same order, then
            // binds the spinner.
            case 11:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    if (code == 200) {
                        String result = json.optString("category");
                        List<DInfo> list = gson.fromJson(result, new TypeToken<List<DInfo>>() {
                        }.getType());

                        // Gson returns null for a missing or null category value, so nothing is
                        // added in that case.
                        if (list != null) {
                            quList.addAll(list);
                            for (DInfo t : list) {
                                spinnerList.add(t.getTitle());
                            }
                            initSpinner(spinnerList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Payment confirmation from either channel; on code 200 it swaps the finish dialog to
            // the success animation, which then leads to the main screen.
            case 35:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    if (code == 200) {
                        resultId = json.optInt("id");
                        showFinishImageView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Alipay's synchronous result map; only the status string decides which message is
            // shown.
            case PAY_RESULT_CODE:
                removeDialog();
                Map<String, String> map = (Map<String, String>) msg.obj;
                PayResult payResult = new PayResult(map);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                Log.i("wwwww", "支付返回结果====" + resultInfo);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    showFinishDialog();
                    alipayBack();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    if (TextUtils.equals(resultStatus, "6001")) {
                        showToastShort("用户取消支付宝支付");
                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        showToastShort("支付宝支付失败，请稍后重试！");
                    }
                }
                break;
        }
    }

    /**
     * Binds the zone titles to the spinner. The selection listener keeps quStr and quId in step
     * with the chosen entry by indexing quList at the same position.
     */
    private void initSpinner(List<String> spinnerList) {
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, spinnerList));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                quStr = quList.get(position).getTitle();
                ((TextView) (view)).setTextColor(ActivityCompat.getColor(TiOrderActivity.this, R.color.black));
                quId = quList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns the id of the first zone whose title contains content, or 0 when none does. Example:
     * with titles "Zone 12" then "Zone 2", content "2" returns the id of "Zone 12". An empty
     * content matches the first zone.
     */
    private int getIdByName(String content) {
        int id = 0;
        for (DInfo t : quList) {
            if (t.getTitle().contains(content)) {
                id = t.getId();
                break;
            }
        }
        return id;
    }

    /**
     * dialog is the pay dialog from showPopDialog; finishDialog is the non-cancelable success
     * dialog that toMain dismisses.
     */
    Dialog dialog;
    Dialog finishDialog;

    /**
     * Opens MainActivity with code 2, dismisses the finish dialog and closes this screen; only the
     * delayed step of showFinishImageView calls it.
     */
    private void toMain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("code", 2);
        startActivity(mainIntent);
        finishDialog.dismiss();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles every ButterKnife-bound click: coupon removal and picking, submit, leaving the
     * screen, and opening the account chooser from three different controls.
     */
    @OnClick({R.id.choose_ziliao, R.id.iv_pwd, R.id.iv_account, R.id.image_right, R.id.you_tv_user, R.id.button, R.id.xiu_order, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Drops the coupon: money goes back to oldMoney and yhInfo is cleared, so tiOrder
            // sends no coupon id.
            case R.id.image_del:
                youTvUser.setText("请选择优惠券");
                money = oldMoney;
                prize.setText("￥" + floatToString(oldMoney));
                yhInfo = null;
                imageDel.setVisibility(View.GONE);
                imageRight.setVisibility(View.VISIBLE);
                break;
            case R.id.xiu_order:
                finish();
                break;
            case R.id.button:
                tiOrder();
                break;
            case R.id.you_tv_user:
            // The coupon picker opens only when case 29 returned a list.
            case R.id.image_right:
                if (youHuiResult != null && !youHuiResult.equals("")) {
                    Intent youIntent = new Intent(this, ChooseYouActivity.class);
                    youIntent.putExtra("name", youHuiResult);
                    startActivityForResult(youIntent, YH_CODE);
                } else {
                    showCustomToast("无可用的优惠券", R.drawable.logo80);
                }
                break;
            case R.id.iv_account:
                toWhere();
                break;
            case R.id.iv_pwd:
                toWhere();
                break;
            case R.id.choose_ziliao:
                toWhere();
                break;
        }
    }

    /**
     * Opens the saved-account chooser for this game with its zone text: from ids for game 1, or
     * the spinner's quStr for game 3, which can still be null.
     */
    private void toWhere() {
        Intent intent = new Intent(this, ChooseAccountActivity.class);
        intent.putExtra("name", yxlmOrWzryCode);
        if (yxlmOrWzryCode == 1) {
            intent.putExtra("qinfo", ids.getQuStr());
        } else if (yxlmOrWzryCode == 3) {
            intent.putExtra("qinfo", quStr);
        }
        startActivityForResult(intent, ACCOUNT_CODE);
    }

    /**
     * Selected coupon; its id goes out as cid, and image_del clears it.
     */
    YHInfo yhInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == YH_CODE && resultCode == RESULT_OK) {
            YHInfo info = data.getParcelableExtra("name");
            yhInfo = info;
            String title = info.getTitle();
            float purpose = info.getPurpose();
            // The discount is always taken from oldMoney, so picking a second coupon replaces the
            // first. Example: oldMoney 60 and purpose 10 give 50.
            money = oldMoney - purpose;
            youTvUser.setText(title + " " + floatToString(purpose) + " 元");
            prize.setText("￥" + floatToString(money));
            imageDel.setVisibility(View.VISIBLE);
            imageRight.setVisibility(View.GONE);
        } else if (requestCode == ACCOUNT_CODE && resultCode == RESULT_OK) {
            AccountInfo accountInfo = data.getParcelableExtra("name");
            etUserCount.setText(accountInfo.getAccount());
            etPassWord.setText(accountInfo.getPass());
            etPhone.setText(accountInfo.getPhone());
        } else if (requestCode == HERO_CODE && resultCode == RESULT_OK) {
            // The returned list replaces heroList, so reopening the chooser starts from the
            // current selection.
            heroList = data.getParcelableArrayListExtra("name");
            List<String> idList = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (YXInfo t : heroList) {
                idList.add(String.valueOf(t.getId()));
                names.add(t.getTitle());
            }
            // Example: heroes with ids 3 and 7 give yxId "3,7", and their titles are joined with
            // spaces on the button.
            yxId = TextUtils.join(",", idList);
            ((TextView) findViewById(R.id.choose_hero)).setText(TextUtils.join(" ", names));
        }
    }

    /**
     * Checks the fields in order (account, password, phone, role name, then login), stopping at
     * the first failure with submit enabled again. With everything valid it saves the details,
     * builds the order and posts it as case 28.
     */
    private void tiOrder() {
        uid = Share.getUid(this);
        String account = etUserCount.getText().toString();
        if (account.equals("")) {
            showToastShort("请输入账号");
            btTi.setClickable(true);
        } else {
            String pwd = etPassWord.getText().toString();
            if (pwd.equals("")) {
                showToastShort("请输入密码");
                btTi.setClickable(true);
            } else {
                String p = etPhone.getText().toString();
                if (p.equals("") || !isMobileNum(p)) {
                    showToastShort("请输入正确的电话号码");
                    btTi.setClickable(true);
                } else {
                    String jiaoSe = etJiaose.getText().toString();
                    if (jiaoSe.equals("")) {
                        showToastShort("请输入您的角色名称");
                        btTi.setClickable(true);
                    } else {

                        // A uid of 0 means nobody is logged in, so the login screen opens instead
                        // of posting.
                        if (uid == 0) {
                            startActivity(new Intent(this, LoadActivity.class));
                            btTi.setClickable(true);
                        } else {
                            //保存账号信息
                            Share.saveInfomation(this, yxlmOrWzryCode, account, pwd, p, jiaoSe);
                            // Fields not set below stay 0 or null in the request.
                            OrderRequest t = new OrderRequest();
                            // Without a coupon, cid stays 0.
                            if (yhInfo != null) {
                                t.cid = yhInfo.getId();
                            }
                            // Game 1 sends the zone and rank ids by type, with qualifying only for
                            // type 1; game 3 also sends the typed zone text and inscriptions.
                            if (yxlmOrWzryCode == 1) {
                                t.zone = quId;
                                if (type == 1) {
                                    t.dan = ids.getStartId2();
                                    t.enddan = ids.getEndId2();
                                    t.qualifying = danOrLingCode;
                                } else if (type == 3) {
                                    t.dan = ids.getStartId2();
                                } else if (type == 2) {
                                    t.dan = ids.getStartId2();
                                    t.enddan = ids.getEndId2();
                                }
                            } else if (yxlmOrWzryCode == 3) {
                                t.inscriptions = tvMing.getText().toString();
                                t.zone = quId;
                                t.zoneone = contentEt.getText().toString();
                                if (type == 1) {
                                    t.dan = ids.getStartId2();
                                    t.enddan = ids.getEndId2();
                                } else if (type == 2) {
                                    t.dan = ids.getStartId2();
                                    t.enddan = ids.getEndId2();
                                }
                            }
                            t.typeid = type;
                            t.type = yxlmOrWzryCode;
                            // The price is the ids extra as given; the coupon only travels as cid,
                            // and the displayed money is not sent.
                            t.price = ids.getMoney();
                            t.role = yxId;
                            t.uid = uid;
                            t.account = account;
                            t.pass = pwd;
                            t.phone = p;
                            t.askfor = etMore.getText().toString();
                            t.rolename = jiaoSe;
                            // Type 1 takes its time limit from qInfo if present, else from ids;
                            // type 3 only from qInfo; type 2 sends the round count instead.
                            if (type == 1) {
                                if (qInfo != null) {
                                    t.time_limit = qInfo.getDay();
                                } else {
                                    t.time_limit = ids.getDay();
                                }
                            } else if (type == 3) {
                                if (qInfo != null) {
                                    t.time_limit = qInfo.getLimittime();
                                }
                            } else if (type == 2) {
                                t.num = numCount;
                            }
                            String json = gson.toJson(t);
                            HttpUtils.getInstance().postJsonWithHeader("https://www.gameorder.example/App/Product/order", json, 28, token, handler);
                            // Submit stays disabled until order creation fails or the pay dialog
                            // is closed.
                            showDialog();
                            btTi.setClickable(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the server order id for both payment requests and opens a newly inflated pay dialog.
     */
    public void showPopDialog(int orderId) {
        this.orderId = orderId;
        popView = getLayoutInflater().inflate(R.layout.pop_pay_layout, null);
        initPop();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(popView);
        dialog = builder.create();
        dialog.show();
        button.setClickable(true);
    }

    /**
     * Removes the loading and pay dialogs and shows the finish dialog, which can't be cancelled,
     * so the user stays on it until toMain runs.
     */
    public void showFinishDialog() {
        removeDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        finishView = getLayoutInflater().inflate(R.layout.pay_finish_layout, null);
        initFinishPop();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(finishView);
        finishDialog = builder.create();
        finishDialog.setCancelable(false);
        finishDialog.show();
    }

    /**
     * Hides the pay section, plays the success animation, and after 1000 ms sets the "done" text
     * and goes to the main screen.
     */
    private void showFinishImageView() {
        isSuccess = true;
        payLinearLayout.setVisibility(View.GONE);
        finishImageView.setVisibility(View.VISIBLE);
        finishImageView.setImageResource(R.drawable.load_success);
        final AnimationDrawable animationDrawable = (AnimationDrawable) finishImageView.getDrawable();
        animationDrawable.start();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                textView.setText("完成");
                toMain();
            }
        }, 1000);
    }

    /**
     * Order-creation body; Gson uses the field names as the JSON keys, so renaming a field changes
     * the request.
     */
    private class OrderRequest {
        int cid;
        int uid;
        int zone;
        String zoneone;
        int type;
        int dan;
        int typeid;
        float price;
        int enddan;
        int qualifying;
        String role;
        String inscriptions;
        String account;
        String pass;
        String phone;
        String askfor;
        String rolename;
        String time_limit;
        int num;
    }


    /**
     * Coupon query body for getYh: user, game code, order type and current total.
     */
    public class CouponQuery {
        int uid;
        int game;
        int type;
        float price;
    }

    /**
     * Body for both payment-parameter requests, carrying the server order id.
     */
    private class OrderIdRequest {
        int orderid;
    }

    /**
     * Body for the payment confirmation posts, carrying the trade number from the payment step.
     */
    private class TradeNoRequest {
        String out_trade_no;
    }

}
