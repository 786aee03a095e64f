/*
 * Handles phone-number login, registration and password reset on one screen, chosen by the integer
 * "code" extra. onResume sets the labels for the mode and hides the verification-code and
 * agreement rows for login. onViewClicked checks the input and then calls login, register or find,
 * which post JSON bodies tagged with the what codes 3, 4 and 5. sendYan asks for a verification
 * code, tagged 8, while a countdown reports through what 123. handler reacts to those codes: a
 * successful login stores uid and type and then leaves the screen, and a successful registration
 * or reset switches the screen back to login mode.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.net.Time;
import com.xin.lv.yang.utils.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1 为登录, 2 为注册, 3 为忘记密码
 */
public class LoginOrForgetOrRegisterActivity extends ProActivity {


    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_spinner)
    AppCompatSpinner tvSpinner;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_yanzhen)
    EditText etYanzhen;
    @BindView(R.id.tv_send_yan)
    TextView tvSendYan;
    @BindView(R.id.iv_login)
    Button ivLogin;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.visible_check)
    CheckBox visibleCheck;
    @BindView(R.id.yan_linear)
    LinearLayout yanLinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.check_box_agree)
    CheckBox checkBoxAgree;
    @BindView(R.id.agree_linear)
    LinearLayout agreeLinear;

    /**
     * The spinner's only entry. Its selection listener does nothing, and the phone number sent to
     * the server is etPhone's text alone.
     */
    String[] numStr = {"+86"};
    /**
     * Starts true. Registration and reset need the box ticked, and login mode hides the agreement
     * row, so login after either passes the consent check.
     */
    boolean boxAgree = true;
    /**
     * If the extra is missing, the default is 0. Then onResume keeps the layout's own labels, and
     * after validation onViewClicked matches no branch, so nothing is sent.
     */
    int code; // 1 为登录, 2 为注册, 3 为忘记密码
    Time time;

    /**
     * Read from the "out" extra. After a successful login, 12 starts MainActivity; any other value
     * returns RESULT_OK to the caller. Both paths then finish this screen.
     */
    int joupCode;

    // 正则表达式判断数字字母特殊符号
    String regex_number = "[\\p{Digit}]+";
    /**
     * These are used with String.matches, which must cover the whole password, so each pattern
     * rejects only a password made entirely of one class, or of letters alone. "123456", "abcdef"
     * or "Abcdef" is refused; "abc123" passes. The POSIX classes are ASCII-only, so non-ASCII
     * characters match none of them.
     */
    String regex_lower = "[\\p{Lower}]+";
    String regex_upper = "[\\p{Upper}]+";
    String regex_alpha = "[\\p{Alpha}]+";
    String regex_char = "[\\p{Punct}]+";

    @Override
    public int getContextId() {
        return R.layout.login_or_forget_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);

        code = getIntent().getIntExtra("code", 0);
        // Both extras are read once here, but handler can later overwrite code with 1 to turn the
        // screen into login mode.
        joupCode = getIntent().getIntExtra("out", 0);
        tvSpinner.setAdapter(new ArrayAdapter<String>(LoginOrForgetOrRegisterActivity.this, android.R.layout.simple_list_item_1, numStr));
        tvSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Toggles whether the password is shown in plain text.
        visibleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Moves the cursor back to the end of the password after the transformation is
                // swapped.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        checkBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the boxAgree field in step with the checkbox, so onViewClicked can read
                // it.
                boxAgree = isChecked;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // handler also calls this method directly after registration or reset succeeds. Only the
        // login branch changes visibility, so the code and agreement rows stay visible in modes 2
        // and 3 only while the layout leaves them visible.
        if (code == 1) {
            ivLogin.setText("登录");
            title.setText("登录");
            yanLinear.setVisibility(View.GONE);
            agreeLinear.setVisibility(View.GONE);
        } else if (code == 2) {
            ivLogin.setText("完成注册");
            title.setText("注册");
        } else if (code == 3) {
            ivLogin.setText("修改");
            title.setText("修改密码");

        }
    }

    @Override
    public void handler(Message msg) {
        switch (msg.what) {
            case 3:
                removeDialog();
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    // This local shadows the mode field, so the branches below write to the field
                    // as this.code.
                    int code = json.optInt("code");
                    if (code == 200) {
                        // 保存用户id
                        int uid = json.optInt("uid");
                        Share.saveUid(LoginOrForgetOrRegisterActivity.this, uid);
                        // 保存用户类型
                        int type = json.optInt("type");
                        Share.saveType(LoginOrForgetOrRegisterActivity.this, type);
                        // For example, a screen opened with "out" = 12 starts MainActivity. Any
                        // other value, including the default 0, hands RESULT_OK back to the screen
                        // that opened it.
                        if (joupCode == 12) {
                            Intent intent = new Intent(LoginOrForgetOrRegisterActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {
                            setResult(RESULT_OK);
                        }


                        finish();
                    } else {
                        // The server's msg text is shown for any code other than 200. The loading
                        // dialog has already been removed above.
                        showToastShort(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                // 注册
                removeDialog();
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");

                    if (code == 200) {
                        showCustomToast("注册成功", R.drawable.logo80);
                        // 注册成功 跳转到登录界面
                        this.code = 1;
                        etYanzhen.setText("");
                        // Calling onResume again re-runs the mode switch, which hides the code and
                        // agreement rows and relabels the button as login.
                        onResume();
                    } else {
                        showToastShort(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    int code = json.optInt("code");
                    // Unlike registration, the server message is shown for both success and
                    // failure here.
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                    if (code == 200) {
                        // 修改密码成功 跳转到登录界面
                        this.code = 1;
                        etYanzhen.setText("");
                        onResume();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits after the try block, so the dialog is also removed when the response
                // fails to parse.
                removeDialog();
                break;
            // No dialog call here, because sendYan does not open one.
            case 8:
                // 验证码返回信息
                try {
                    JSONObject json = new JSONObject((String) msg.obj);
                    String message = json.optString("msg");
                    showCustomToast(message, R.drawable.logo80);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 123:
                // arg1 carries the seconds left in the countdown. While it is positive, the label
                // shows e.g. "42S". At 0 or below, the label is restored and the button becomes
                // clickable again.
                int num = msg.arg1;
                if (tvSendYan != null) {
                    if (num > 0) {
                        tvSendYan.setText(num + "S");
                    } else {
                        tvSendYan.setText("获取验证码");
                        tvSendYan.setClickable(true);
                    }
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_login, R.id.tv_send_yan, R.id.agree_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_login:
                String p = etPhone.getText().toString();
                String y = etYanzhen.getText().toString();
                String pwd = etPwd.getText().toString();
                // The number format is checked before the empty-field checks, so an invalid number
                // stops here with its own message.
                if (!isMobileNum(p)) {
                    showCustomToast("请输入正确的手机号码", R.drawable.logo80);
                    return;
                } else {
                    // Login needs only the phone and the password. The other modes also require
                    // the verification code.
                    if (code == 1) {
                        if (p.equals("") || pwd.equals("")) {
                            showCustomToast("请输入账号密码", R.drawable.logo80);
                            return;
                        }
                    } else {
                        if (p.equals("") || y.equals("") || pwd.equals("")) {
                            showCustomToast("请输入账号密码和验证码", R.drawable.logo80);
                            return;
                        }
                    }
                }
                // Each mode that passes its checks sends exactly one request, and the response
                // arrives in handler under the matching what code.
                if (code == 1) {
                    // 登录
                    if (boxAgree) {
                        login(p, y, pwd);
                    } else {
                        showCustomToast("请同意服务条款", R.drawable.logo80);
                    }
                } else if (code == 2) {
                    if (!boxAgree) {
                        showCustomToast("请同意服务条款", R.drawable.logo80);
                    } else if (!pwd.matches(regex_number) && !pwd.matches(regex_upper) && !pwd.matches(regex_lower)
                            && !pwd.matches(regex_alpha) && !pwd.matches(regex_char)) {
                        register(p, y, pwd);
                    } else {
                        showCustomToast("密码不符合要求，请包含字母数字", R.drawable.logo80);
                    }

                } else if (code == 3) {
                    if (!boxAgree) {
                        showCustomToast("请同意服务条款", R.drawable.logo80);
                    } else if (!pwd.matches(regex_number) && !pwd.matches(regex_upper) && !pwd.matches(regex_lower)
                            && !pwd.matches(regex_alpha) && !pwd.matches(regex_char)) {
                        find(p, y, pwd);
                    } else {
                        showCustomToast("密码不符合要求,请包含字母数字", R.drawable.logo80);
                    }
                }


                break;

            // Only runs when a number has been typed and passes isMobileNum.
            case R.id.tv_send_yan:
                String phone = etPhone.getText().toString();
                if (phone.equals("") || !isMobileNum(phone)) {
                    showCustomToast("请输入电话号码", R.drawable.logo80);
                    return;
                }
                // 开始启动倒计时
                time = new Time(60, 123, handler);
                time.start();
                tvSendYan.setClickable(false);
                sendYan(phone);
                break;
        }
    }

    /**
     * Picks the endpoint by mode: registration and reset each have their own code endpoint. In
     * login mode nothing is posted, but the countdown has already started.
     */
    private void sendYan(String ph) {
        PhoneRequest p = new PhoneRequest();
        p.phone = ph;
        String json = gson.toJson(p);
        if (code == 2) {
            HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Public/registeryzm", json, 8, token, handler);
        } else if (code == 3) {
            HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Public/verification", json, 8, token, handler);
        }
    }

    /**
     * Resets the password. The body carries phone, new password and verification code, and the
     * response returns as what 5.
     */
    private void find(String p, String y, String pwd) {
        showDialog();

        Reg reg = new Reg();
        reg.phone = p;
        reg.pass = pwd;
        reg.verification = y;

        String json = gson.toJson(reg);
        HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Public/back", json, 5, token, handler);
    }

    /**
     * Same body as find, but posted to the registration endpoint, with the response returned as
     * what 4.
     */
    private void register(String p, String y, String pwd) {
        showDialog();

        Reg reg = new Reg();
        reg.phone = p;
        reg.pass = pwd;
        reg.verification = y;

        String json = gson.toJson(reg);
        HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Public/register", json, 4, token, handler);
    }

    /**
     * Only phone and password are put in the body; y is taken but not used. The response returns
     * as what 3.
     */
    private void login(String p, String y, String pwd) {
        showDialog();
        Reg reg = new Reg();
        reg.phone = p;
        reg.pass = pwd;
        String json = gson.toJson(reg);
        HttpUtils.getInstance().postJsonWithHeader("https://www.server.example/App/Public/logo", json, 3, token, handler);
    }


    /**
     * Gson uses the field names as the JSON keys, so renaming a field changes the request body.
     */
    private class PhoneRequest {
        String phone;
    }

    /**
     * Shared by login, register and find. Its field names are the JSON keys the server reads.
     */
    private class Reg {
        String phone;
        String pass;
        String verification;
    }
}
