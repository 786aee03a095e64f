/*
 * Runs a withdrawal form. It shows the balance passed in the "name" float extra, loads the default
 * bank card, lets the user pick another card through ChooseBankActivity, and submits an amount.
 * Both the default-bank reply and the picker result go through showBank, which stores bankId for
 * the submission. handler(Message) handles two reply codes: 51 fills in the bank card, and 47
 * calls removeDialog and then either opens TiSuccessActivity or shows the server's msg text.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.BankInfo;
import com.xin.lv.yang.utils.utils.ImageUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TiXianActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tx_image_pic)
    ImageView txImagePic;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.choose_bank_linear_layout)
    LinearLayout chooseBankLinearLayout;
    @BindView(R.id.tv_ti_yu_e)
    TextView tvTiYuE;
    @BindView(R.id.et_ti_money)
    EditText etTiMoney;
    @BindView(R.id.button_ti)
    Button buttonTi;

    /**
     * Upper limit for the amount. It is 0 when the launching intent carries no balance, and then
     * every positive amount is refused.
     */
    float allMoney;
    /**
     * Card id sent with the withdrawal; only showBank sets it.
     */
    String bankId;
    /**
     * Request code for the bank picker, checked again in onActivityResult.
     */
    private static final int BANK_CODE = 0x79;

    @Override
    public int getContextId() {
        return R.layout.ti_xian_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        initTool(toolBar);
        title.setText("提现");
        Intent intent = getIntent();
        allMoney = intent.getFloatExtra("name", 0);
        tvTiYuE.setText("可用余额: " + allMoney + " 元");
        netUtil.getDefaultBank(uid, handler);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void handler(Message msg) {

        String str = (String) msg.obj;
        Log.i("result", "提现界面返回-------" + str);
        switch (msg.what) {
            case 47:
                removeDialog();
                try {
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    // On success the success screen replaces this one, and finish keeps back
                    // navigation from returning to the submitted form.
                    if (code == 200) {
                        startActivity(new Intent(this, TiSuccessActivity.class));
                        finish();

                    } else {
                        showCustomToast(json.optString("msg"), R.drawable.logo80);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 51:
                try {
                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    if (code == 200) {
                        // The bank object arrives nested under the "bank" key; if parsing gives
                        // null, the card row stays as it is.
                        BankInfo bankInfo = gson.fromJson(json.optString("bank"), BankInfo.class);

                        if (bankInfo != null) {
                            showBank(bankInfo);
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    private void showBank(BankInfo info) {
        bankId = info.getId();
        String icon = info.getIcon();
        if (icon != null) {
            // The icon path is relative and is joined to the server origin before loading.
            ImageUtil.getInstance().loadImageNoTransformation(this, txImagePic, 0, "https://www.app-server.example" + icon);
        }

        tvBankName.setText(info.getTitle());
        String num = info.getNumber();
        // Only numbers longer than five characters are shortened to their last four, so 6222021234
        // becomes 1234 after the label prefix; shorter or empty numbers leave the label untouched.
        if (num != null && !num.equals("") && num.length() > 5) {
            num = num.substring(num.length() - 4, num.length());
            tvBankNumber.setText("尾号:" + num);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.button_ti, R.id.choose_bank_linear_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_ti:
                // sendTiXian receives this raw text rather than the parsed value, so an input such
                // as 012 passes the checks as 12 but is sent as written.
                String money = etTiMoney.getText().toString();
                int tiMoney;
                try {
                    // Only whole numbers parse; an input like 10.5, or an empty field, throws and
                    // the click does nothing.
                    tiMoney = Integer.parseInt(money);
                } catch (NumberFormatException e) {
                    // empty or non-numeric amount: nothing to submit
                    break;
                }
                if (tiMoney <= 0) {
                    // zero or negative amount: nothing to submit
                    break;
                }
                // The integer is compared against the float balance: with 49.5 available, 49 is
                // sent while 50 shows the insufficient-balance toast.
                if (tiMoney <= allMoney) {
                    netUtil.sendTiXian(uid, bankId, money, handler);
                    showDialog();
                } else {
                    showCustomToast("余额不足", R.drawable.logo80);
                }
                break;
            case R.id.choose_bank_linear_layout:
                Intent intent = new Intent(this, ChooseBankActivity.class);
                startActivityForResult(intent, BANK_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == BANK_CODE && resultCode == RESULT_OK) {
            // The picker returns its card as a Parcelable under "name"; the RESULT_OK check means
            // a cancelled picker keeps the current card.
            BankInfo bankInfo = data.getParcelableExtra("name");
            showBank(bankInfo);
        }
    }
}
