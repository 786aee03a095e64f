/*
 * A login screen that offers account login, registration, and third-party sign-in through WeChat,
 * QQ and Weibo. Each provider's callback reaches saveBangAndLogin, which stores the profile fields
 * and posts the openid; loginCode, set when the button is clicked, picks the endpoint. Server
 * replies come back to handler as Messages keyed by msg.what: 1 stores a token, 3 is the openid
 * login reply, 2 the phone-binding reply, 8 the verification-code reply and 999 a countdown tick.
 * When the openid login answers 208, a dialog collects phone, code and password, and bang sends
 * them with the stored profile fields, so saveBangAndLogin must have run first. On success uid and
 * type are saved, and after 2 seconds the screen either opens MainActivity or returns RESULT_OK.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.AppCompatSpinner;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.net.Share;
import com.galnorix.game.gameleveling.wxapi.WXEntryActivity;
import com.xin.lv.yang.utils.activity.BaseActivity;
import com.xin.lv.yang.utils.net.Time;
import com.xin.lv.yang.utils.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadActivity extends ProActivity {


    @BindView(R.id.login)
    ImageView login;
    @BindView(R.id.register)
    ImageView register;
    @BindView(R.id.qq)
    ImageView qq;
    @BindView(R.id.weixin)
    ImageView weixin;

    /**
     * Set in onViewClicked just before each third-party login starts, and read later by
     * loginByOpenId to choose the endpoint, so it must not change between the click and the
     * provider's reply.
     */
    int loginCode = 1;  //1 微信登录  2 qq登录  3微博登录
    /**
     * Read from the "out" extra, defaulting to 0. A value of 12 makes a successful login open
     * MainActivity instead of returning RESULT_OK, and makes the login button forward the extra
     * rather than wait for a result.
     */
    int joupCode;
    @BindView(R.id.weibo)
    ImageView weibo;

    /**
     * Created and registered in initAllMembersView; weixinLogin sends its auth request through it.
     */
    IWXAPI iwxapi;

    //腾讯qq相关参数
    String SCOPE = "all";  //开放用户信息权限列表
    /**
     * Recreated on every qqLogin call; getUserInfo reads its token, so it must be set before that
     * runs.
     */
    Tencent mTencent;
    /**
     * Kept in a field so onActivityResult can hand the QQ result to it; it stays null until a QQ
     * login that needed a fresh session.
     */
    MyQQListener listener;
    /**
     * Filled either from the QQ login reply or from a still-valid session, then passed on by
     * bangInformation.
     */
    String openId;


    //新浪微博SDK登录相关
    SsoHandler mSsoHandler;

    //绑定手机号相关
    EditText edPhone;
    EditText edYan;
    EditText edPwd;
    TextView tvSenYan;
    AppCompatSpinner tvSpinner;
    CheckBox visibleCheck;
    /**
     * The binding dialog from showYanPhone; its submit and close buttons dismiss it.
     */
    Dialog editDialog;
    /**
     * Items for the country-code spinner in the binding dialog.
     */
    String[] numStr = {"+86"};
    /**
     * bangOpenId, bangSex, bangName and bangIcon are filled by saveBangAndLogin and sent again by
     * bang when a phone number is bound.
     */
    String bangOpenId;
    String bangSex;
    String bangName;
    String bangIcon;
    /**
     * A new countdown is created on each send-code click, with 60 and the message code 999; its
     * ticks are handled in case 999.
     */
    Time time;

    @Override
    public int getContextId() {
        return R.layout.login_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        // The same app id is used for creation and registration; weixinLogin depends on this
        // registration having happened.
        iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        //获取上一个activity传来的参数
        joupCode = getIntent().getIntExtra("out", 0);
        //获取token
        getToken();
    }

    @Override
    public void handler(Message msg) {
        // Every case except 999 reads the reply body as this String; case 999 uses arg1 instead.
        String result = (String) msg.obj;
        Log.i("result", "---------" + result);
        switch (msg.what) {
            case 1:
                //获取结果后保存token
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    // Only code 200 replaces the stored token; any other reply keeps the previous
                    // one.
                    if (code == 200) {
                        String tok = json.optString("token");
                        Share.saveToken(LoadActivity.this, tok);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 2: //绑定手机号
                // The progress dialog from bang is closed before parsing, so it also closes when
                // the reply is an error.
                removeDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 200) {
                        showCustomToast("登录成功", R.drawable.logo80);
                        Share.saveUid(LoadActivity.this, json.optInt("uid"));
                        Share.saveType(LoadActivity.this, json.optInt("type"));
                        // The 2 second delay lets the success toast show before the screen closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When joupCode is 12, MainActivity is opened and this screen
                                // finishes. Otherwise the caller receives RESULT_OK.
                                if (joupCode == 12) {
                                    startActivity(new Intent(LoadActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }, 2000);
                    }
                    // The server's msg is shown for every parsed reply, so after a 200 it follows
                    // the success toast.
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 3: //使用openid登录
                // Closes the dialog shown by the provider login step.
                removeDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    int code = json.optInt("code");
                    if (code == 200) {
                        showCustomToast("登录成功", R.drawable.logo80);
                        Share.saveUid(LoadActivity.this, json.optInt("uid"));
                        Share.saveType(LoadActivity.this, json.optInt("type"));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (joupCode == 12) {
                                    startActivity(new Intent(LoadActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                        }, 2000);
                    } else if (code == 404) { //登录失败，发出通知
                        showCustomToast("账号被冻结", R.drawable.logo80);
                    } else if (code == 208) {//进行换绑处理
                        // The reply's type is both saved and passed to the binding dialog, so bang
                        // can send it back unchanged.
                        int type = json.optInt("type");
                        Share.saveType(LoadActivity.this, json.optInt("type"));
                        showYanPhone(type);
                    } else if (code == 500) {
                        // On 500 a new token is requested so the next attempt can use it. This
                        // case shows the "message" field rather than "msg".
                        getToken();
                        showCustomToast(json.optString("message"),R.drawable.logo80);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 999:
                int num = msg.arg1;
                // tvSenYan stays null until showYanPhone has built the dialog, so ticks are
                // ignored before that.
                if (tvSenYan != null) {
                    // arg1 holds the seconds left. For example, 42 shows "42S", and at 0 or below
                    // the label is restored and clicking is enabled again.
                    if (num > 0) {
                        tvSenYan.setText(num + "S");
                    } else {
                        tvSenYan.setText("获取验证码");
                        tvSenYan.setClickable(true);
                    }
                }

                break;

            // A Weibo user reply. optInt returns 0 when error_code is absent, so a reply without
            // that field is treated as success.
            case 1234:
                try {
                    JSONObject json1 = new JSONObject(result);
                    int code = json1.optInt("error_code");
                    if (code == 0) {
                        String openid = json1.optString("idstr");
                        String bangTitle = json1.optString("screen_name");
                        String bangIcon1 = json1.optString("profile_image_url");
                        String userSex = json1.optString("gender");
                        // m, f and n are mapped to male, female and unknown. Any other gender
                        // value is passed through unchanged.
                        if (userSex.equals("m")) {
                            userSex = "男";
                        } else if (userSex.equals("f")) {
                            userSex = "女";
                        } else if (userSex.equals("n")) {
                            userSex = "未知";
                        }
                        saveBangAndLogin(openid, userSex, bangTitle, bangIcon1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            // Same fields as case 1234, but without an error_code check, and every gender other
            // than m or f becomes unknown.
            case 1314:
                try {
                    JSONObject json1 = new JSONObject(result);
                    String openid = json1.optString("idstr");
                    String userSex = json1.optString("gender");
                    if (userSex.equals("m")) {
                        userSex = "男";
                    } else if (userSex.equals("f")) {
                        userSex = "女";
                    } else {
                        userSex = "未知";
                    }
                    String bangTitle = json1.optString("screen_name");
                    String bangIcon1 = json1.optString("profile_image_url");
                    saveBangAndLogin(openid, userSex, bangTitle, bangIcon1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 8:
                // The verification-code reply only shows its msg; the countdown started in
                // showYanPhone keeps running whatever the answer.
                Log.i("result", "验证码返回----" + result);
                try {
                    JSONObject json = new JSONObject(result);
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    //在onActivityResult之前调用，初始化控件
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves the @BindView fields and the @OnClick handler from the activity's views. It
        // must follow super.onCreate, and those fields are null before it runs.
        ButterKnife.bind(this);
    }


    @OnClick({R.id.image_back, R.id.login, R.id.register, R.id.weixin, R.id.qq, R.id.weibo})
    public void onViewClicked(View view) {
        Intent inte;
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.login: //登录
                // Code 1 opens the login form. With joupCode 12 the extra is forwarded and this
                // screen finishes; otherwise request 111 lets onActivityResult close this screen
                // when that form reports success.
                inte = new Intent(LoadActivity.this, LoginOrForgetOrRegisterActivity.class);
                inte.putExtra("code", 1);
                if (joupCode == 12) {
                    inte.putExtra("out", joupCode);
                    startActivity(inte);
                    finish();
                } else {
                    startActivityForResult(inte, 111);
                }
                break;
            case R.id.register: //注册
                // Code 2 opens the registration form. No result is awaited, so this screen stays
                // open.
                inte = new Intent(LoadActivity.this, LoginOrForgetOrRegisterActivity.class);
                inte.putExtra("code", 2);
                startActivity(inte);
                break;

            case R.id.weixin: //微信登录
                loginCode = 1;
                weixinLogin();
                break;

            case R.id.qq:  //qq登录
                loginCode = 2;
                qqLogin();
                break;
            case R.id.weibo:
                loginCode = 3;
                weiboLogin();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is first passed to the QQ SDK with the listener, then request 111 is
        // checked, then it goes to the Weibo handler if one was created.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        // 微博
        if (mSsoHandler != null) {
            // SsoHandler delivers the Weibo authorisation result to the listener registered in
            // weiboLogin.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 新浪微博登录
     */
    private void weiboLogin() {
        Log.i("result", "存在新浪微博----");
        // The app key, redirect address and permission scope list passed to the Weibo SDK.
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        WbSdk.install(this, mAuthInfo); //微博授权
        // A new handler is created per click and kept in the field so onActivityResult can deliver
        // its callback.
        mSsoHandler = new SsoHandler(LoadActivity.this);
        mSsoHandler.authorize(new WbAuthListener() {
            @Override
            public void onSuccess(Oauth2AccessToken oauth2AccessToken) { // 获取用户信息
                String token = oauth2AccessToken.getToken();
                String uid = oauth2AccessToken.getUid();
                // The access token and uid are used to request the user profile, with handler
                // receiving the reply; the progress dialog stays open until that reply is
                // processed.
                netUtil.getUserInfoFromWeiBo(token, uid, handler);
                showDialog();
            }

            @Override
            public void cancel() {
                showCustomToast("新浪微博登录取消", R.drawable.weibo);
            }

            @Override
            public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                showCustomToast(wbConnectErrorMessage.getErrorMessage(), R.drawable.weibo);
            }
        });
    }


    /**
     * qq登录
     */
    private void qqLogin() {
        // Checks that the QQ package is installed before creating the SDK instance.
        if (checkApkExist(LoadActivity.this, "com.tencent.mobileqq")) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            // With no valid session, a full login runs through MyQQListener. With a valid session,
            // the openid is read from the existing token and the profile is fetched directly.
            if (mTencent != null && !mTencent.isSessionValid()) {
                showDialog();
                listener = new MyQQListener();
                mTencent.login(LoadActivity.this, SCOPE, listener);
            } else if (mTencent != null) {
                // 会话仍有效: 直接取用户信息
                showDialog();
                openId = mTencent.getQQToken().getOpenId();
                getUserInfo();
            } else {
                showCustomToast("调用qq登录失败", R.drawable.logo80);
            }
        } else {
            showCustomToast("请安装QQ", R.drawable.qq);
        }
    }

    /**
     * qq监听器
     */
    private class MyQQListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // The login reply is parsed for openid, access token and expiry. These are set on
            // mTencent so getUserInfo's request carries them; a parse failure only prints the
            // stack trace.
            String reply = o.toString();
            try {
                JSONObject json = new JSONObject(reply);
                openId = json.optString("openid");
                String accessToken = json.optString("access_token");
                String expiresIn = json.optString("expires_in");
                mTencent.setOpenId(openId);
                mTencent.setAccessToken(accessToken, expiresIn);
                getUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(UiError uiError) {
            // Both onError and onCancel close the progress dialog opened in qqLogin.
            removeDialog();
            showCustomToast("qq登录失败", R.drawable.qq);
        }

        @Override
        public void onCancel() {
            removeDialog();
            showCustomToast("已取消qq登录", R.drawable.logo80);
        }
    }

    /**
     * 获取qq登录用户信息
     */
    public void getUserInfo() {
        // Uses the token held by mTencent, so the openid and access token must already be set on
        // it.
        QQToken token = mTencent.getQQToken();
        UserInfo info = new UserInfo(getApplicationContext(), token);
        info.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {//获取用户信息
                // The profile result is cast straight to JSONObject.
                JSONObject json1 = (JSONObject) o;
                bangInformation(json1);
            }

            @Override
            public void onError(UiError uiError) {
                removeDialog();
                showCustomToast("qq登录失败", R.drawable.qq);
            }

            @Override
            public void onCancel() {
                removeDialog();
                showCustomToast("已取消qq登录", R.drawable.logo80);
            }
        });
    }

    /**
     * 存储qq用户信息
     */
    private void bangInformation(JSONObject json1) {
        // A null profile is skipped. QQ's gender value is passed on as received, without the
        // mapping used for Weibo.
        if (json1 != null) {
            String bangTitle = json1.optString("nickname");
            String bangIcon = json1.optString("figureurl_qq_2");
            String userSex = json1.optString("gender");
            saveBangAndLogin(openId, userSex, bangTitle, bangIcon);
        }
    }


    /**
     * 微信第三方登录
     */
    private void weixinLogin() {
        // Checks that the WeChat package is installed before anything is shown or sent.
        boolean checkApk = checkApkExist(LoadActivity.this, "com.tencent.mm");
        if (checkApk) {
            showDialog();
            // The result callback is registered on WXEntryActivity before the request is sent,
            // because the result arrives there and not in onActivityResult.
            WXEntryActivity.setOnBackText(new WXEntryActivity.OnBackText() {
                @Override
                public void get(int code, String openid, String sex, String title, String icon) {
                    // Code 0 continues the login. -2, -6 and -4 close the dialog with a message,
                    // and any other code does nothing here.
                    if (code == 0) { //登录成功
                        saveBangAndLogin(openid, sex, title, icon);
                    } else if (code == -2) { //用户取消
                        removeDialog();
                        showCustomToast("微信登录已取消", R.drawable.logo80);
                    } else if (code == -6) { //授权失败
                        removeDialog();
                        showCustomToast("微信授权失败，请使用其他方式登录", R.drawable.logo80);
                    } else if (code == -4) { //用户拒绝授权
                        removeDialog();
                        showCustomToast("用户拒绝登录，请重新登录", R.drawable.logo80);
                    }
                }
            });
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The package name is used as the request's state value.
            req.state = getPackageName();
            iwxapi.sendReq(req);
        } else {
            showCustomToast("请安装微信", R.drawable.weiixn);
        }
    }

    /**
     * 保存第三方用户信息并使用openid登录
     */
    private void saveBangAndLogin(String openid, String userSex, String bangTitle, String bangIcon) {
        // The profile fields are stored even when the openid is empty, but only a non-empty openid
        // sends a login request.
        bangOpenId = openid;
        bangSex = userSex;
        bangName = bangTitle;
        this.bangIcon = bangIcon;
        if (!openid.equals("")) {
            loginByOpenId(openid);
        }
    }

    /**
     * 使用openid 登录
     */
    private void loginByOpenId(String openid) {
        // gson turns LoginRequest into a JSON object with a single "openid" key.
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.openid = openid;
        String json = gson.toJson(loginRequest);
        String url = "";
        // loginCode 1, 2 and 3 select the WeChat, QQ and Weibo endpoints. Any other value leaves
        // the url empty.
        if (loginCode == 1) {
            url = "https://www.app.example/App/Public/newweixlanding";
        } else if (loginCode == 2) {
            url = "https://www.app.example/App/Public/newqqlanding";
        } else if (loginCode == 3) {
            url = "https://www.app.example/App/Public/newweiblanding";
        }
        // The reply returns to handler as message code 3.
        HttpUtils.getInstance().postJsonWithHeader(url, json, 3, token, handler);
    }

    /**
     * 绑定手机弹窗，请求验证码
     */
    private void showYanPhone(int type) {
        // A new view is inflated on each call, and the field references are replaced with this
        // dialog's widgets.
        View inteView = getLayoutInflater().inflate(R.layout.edit_phone_layout, null);
        Button btnOk = (Button) inteView.findViewById(R.id.button);
        ImageView delete = (ImageView) inteView.findViewById(R.id.image_delete);
        edPhone = (EditText) inteView.findViewById(R.id.et_phone);
        edYan = (EditText) inteView.findViewById(R.id.et_yanzhen);
        edPwd = (EditText) inteView.findViewById(R.id.et_pwd);
        tvSenYan = (TextView) inteView.findViewById(R.id.tv_send_yan);
        tvSpinner = (AppCompatSpinner) inteView.findViewById(R.id.tv_spinner);
        visibleCheck = (CheckBox) inteView.findViewById(R.id.visible_check);

        tvSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, numStr));

        visibleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the password is shown as plain text. Setting the selection
                // afterwards keeps the cursor at the end after the transformation changes.
                if (isChecked) {
                    edPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edPwd.setSelection(edPwd.getText().length());
            }
        });

        tvSenYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edPhone.getText().toString();
                // A number must be non-empty and pass isMobileNum. The label is then disabled
                // until case 999 sees the countdown reach 0, and the code request is sent.
                if (!phone.equals("") && BaseActivity.isMobileNum(phone)) {
                    time = new Time(60, 999, handler);
                    time.start();
                    tvSenYan.setClickable(false);
                    sendYan(phone);
                } else {
                    showCustomToast("请输入电话号码", R.drawable.logo80);
                }
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(LoadActivity.this);
        builder.setView(inteView);
        editDialog = builder.create();
        editDialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = edPhone.getText().toString();
                // Phone, code and password are checked in that order, and the first empty one
                // stops submission with its own message.
                if (phone.equals("")) {
                    showCustomToast("请输入电话号码", R.drawable.logo80);
                } else {
                    String yan = edYan.getText().toString();
                    if (yan.equals("")) {
                        showCustomToast("请输入验证码", R.drawable.logo80);
                    } else {
                        String pwd = edPwd.getText().toString();
                        if (pwd.equals("")) {
                            showCustomToast("请输入密码", R.drawable.logo80);
                        } else {
                            // type comes from this method's parameter, that is, the value from the
                            // 208 reply.
                            bang(bangOpenId, bangSex, bangName, bangIcon, type, phone, yan, pwd);
                            editDialog.dismiss();
                        }
                    }
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog sends nothing; the stored profile fields are kept.
                editDialog.dismiss();
            }
        });
    }

    /**
     * 请求验证码
     */
    private void sendYan(String ph) {
        PhoneRequest phoneRequest = new PhoneRequest();
        phoneRequest.phone = ph;
        String json = gson.toJson(phoneRequest);
        // The reply returns as message code 8.
        HttpUtils.getInstance().postJsonWithHeader("https://www.app.example/App/Public/newregisteryzm", json, 8, token, handler);
    }

    /**
     * gson sends this as a JSON object with a single "phone" key.
     */
    private class PhoneRequest {//向服务器提交手机号请求验证码
        String phone;
    }


    /**
     * 绑定第三方手机号
     */
    public void bang(String openid, String sex, final String title, final String icon, int type, String phone, String yan, String pwd) {
        // The token is read from Share, where case 1 saves it, rather than from any field.
        String token = Share.getToken(LoadActivity.this);
        BindRequest bindRequest = new BindRequest();
        bindRequest.openid = openid;
        bindRequest.sex = sex;
        bindRequest.title = title;
        bindRequest.icon = icon;
        bindRequest.verification = yan;
        bindRequest.phone = phone;
        bindRequest.pass = pwd;
        bindRequest.type = type;
        String json = gson.toJson(bindRequest);
        String url = "https://www.app.example/App/Public/cellphone";
        // The reply returns as message code 2, and case 2 closes the progress dialog opened here.
        HttpUtils.getInstance().postJsonWithHeader(url, json, 2, token, handler);
        showDialog();
    }

    /**
     * gson uses these field names as the JSON keys of the binding request.
     */
    private class BindRequest {//需要传入的json字符串
        String openid;
        String sex;
        String title;
        String icon;
        String verification;
        String phone;
        String pass;
        int type;
    }

    /**
     * Request body for loginByOpenId.
     */
    private class LoginRequest {
        String openid;
    }

}
