/*
 * Shows the member profile tab. Each time the fragment resumes, it posts the stored uid and token
 * to the member-data endpoint. The reply is matched by case 7 in handler, parsed into a UserInfo
 * with sign state and sign-in dates, and used to fill the avatar and name. Taps open other
 * screens, and several entries send a user whose uid is 0 to the login screen first. The sign-in
 * entry opens a calendar dialog; tapping today posts a sign request, whose reply (case 46) is
 * shown as a toast. userInfo links the loaded reply, the calendar checks and the info screen.
 */
package com.galnorix.game.gameleveling.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.SignCalendar;
import com.galnorix.game.gameleveling.activity.AboutActivity;
import com.galnorix.game.gameleveling.activity.IdeaActivity;
import com.galnorix.game.gameleveling.activity.InfoActivity;
import com.galnorix.game.gameleveling.activity.JifenActivity;
import com.galnorix.game.gameleveling.activity.LoadActivity;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.activity.MoneyActivity;
import com.galnorix.game.gameleveling.activity.MsgActivity;
import com.galnorix.game.gameleveling.activity.ServiceActivity;
import com.galnorix.game.gameleveling.activity.YHQActivity;
import com.galnorix.game.gameleveling.activity.YaoActivity;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends ProV4Fragment {

    /**
     * Cached once at init. The requests and click checks read Share.getUid again instead, so they
     * see a login made after init.
     */
    int uid;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_jishao)
    TextView userJishao;
    @BindView(R.id.yi_linear)
    LinearLayout yiLinear;
    @BindView(R.id.sh_hf)
    TextView shHf;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.youhuiquan)
    TextView youhuiquan;
    @BindView(R.id.msg_linear)
    LinearLayout msgLinear;
    @BindView(R.id.money_linear)
    LinearLayout moneyLinear;
    @BindView(R.id.about_Linear)
    LinearLayout aboutLinear;
    @BindView(R.id.yao_linear)
    LinearLayout yaoLinear;


    /**
     * Set in onCreateView and released in onDestroyView, so it only holds views while the
     * fragment's view exists.
     */
    Unbinder unbinder;

    @BindView(R.id.tv_info)
    TextView tvInfo;

    @Override
    public int getContentViewId() {
        return R.layout.user_fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        uid = Share.getUid(activity);
    }

    @Override
    public void onResume() {
        // Refetching on every resume refreshes the name and avatar after the user comes back from
        // the login screen or any sub-screen.
        super.onResume();
        //获取用户信息
        getUser();
    }


    private void getUser() {
        // Read fresh here, so a uid stored by a login since init is used.
        int uid = Share.getUid(activity);
        UserIdRequest request = new UserIdRequest();
        request.uid = uid;
        // Gson writes the single field, giving a body of the form {"uid": <id>}.
        String json = gson.toJson(request);
        // The code 7 passed here is the value handler switches on to recognise this reply.
        HttpUtils.getInstance()
                .postJsonWithHeader("https://www.api-server.example/App/Member/data",
                        json, 7, Share.getToken(activity), handler);
    }

    @Override
    protected void handler(Message msg) {
        // Both handled codes treat the payload as the raw response text.
        String response = (String) msg.obj;
        Log.i("result", "------------" + response);
        try {
            switch (msg.what) {
                case 7:
                    //会员信息
                    JSONObject json = new JSONObject(response);
                    // optString returns an empty string when "usermember" is absent, so such a
                    // reply shows nothing and keeps the previous userInfo.
                    String result = json.optString("usermember");
                    if (result != null && !result.equals("")) {
                        UserInfo user = gson.fromJson(result, UserInfo.class);
                        // optInt falls back to 0 when "sign" is missing; the calendar only allows
                        // a new sign-in when this value is 2.
                        int sign = json.optInt("sign");
                        user.setSign(sign);
                        JSONArray timeArr = json.optJSONArray("time");
                        // With no "time" array, or an empty one, setSignTime is not called and the
                        // UserInfo keeps whatever list Gson left in it.
                        if (timeArr != null && timeArr.length() != 0) {
                            int len = timeArr.length();
                            List<String> timeList = new ArrayList<>();
                            for (int i = 0; i < len; i++) {
                                // Each array entry is an object whose "time" string is one past
                                // sign-in date. The calendar compares these strings for exact
                                // equality with the clicked date.
                                String timeStr = timeArr.optJSONObject(i).optString("time");
                                timeList.add(timeStr);
                            }
                            user.setSignTime(timeList);
                        }
                        showUser(user);
                    }
                    break;
                case 46:
                    JSONObject json1 = new JSONObject(response);
                    // The sign-in reply is not parsed further; its "msg" text is shown as is and
                    // userInfo is not reloaded here.
                    showShortToast(json1.optString("msg"));
                    break;
            }
        } catch (JSONException e) {
            // A malformed reply is only logged, and the views keep their previous content.
            e.printStackTrace();
        }
    }


    private void showUser(UserInfo userInfo) {
        // Stored for the calendar checks and for the extra passed to InfoActivity.
        this.userInfo = userInfo;
        String head = userInfo.getIconpat();
        if (head != null) {
            if (!head.startsWith("http")) {
                head = "https://www.api-server.example" + head;
            }
            // The circle transformation crops the avatar round. A null path skips loading and
            // leaves the current image.
            ImageUtil.getInstance().loadImageByTransformation(activity, userHead, head, 0, new CropCircleTransformation(activity));

        }
        userName.setText(userInfo.getTitle());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that the base class inflated from getContentViewId, so it
        // runs after super.onCreateView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, so they no longer point into the destroyed view.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_info, R.id.about_Linear, R.id.money_linear, R.id.msg_linear, R.id.sh_hf, R.id.jifen, R.id.youhuiquan, R.id.yi_linear,R.id.yao_linear,R.id.tv_qian_dao})
    public void onViewClicked(View view) {
        // A uid of 0 means no login. Those branches start LoadActivity with request code 124
        // instead of the target screen.
        switch (view.getId()) {
            case R.id.tv_qian_dao:
                if (Share.getUid(activity) != 0) {
                    showDataPick();
                } else {
                    ((MainActivity) activity).showCustomToast("请登录", R.drawable.logo80);
                    // This branch also shows a login toast through MainActivity, which assumes the
                    // host activity is a MainActivity.
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.yao_linear:
                if(Share.getUid(activity)!=0){
                    Intent intent=new Intent(activity, YaoActivity.class);
                    startActivity(intent);
                }else{
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.tv_info:
                if (Share.getUid(activity) != 0) {
                    Intent intent = new Intent(activity, InfoActivity.class);
                    // Passes the last loaded userInfo, which is null until the first member reply
                    // has been handled.
                    intent.putExtra("name", userInfo);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.about_Linear:
                // About, messages and service open without a login check.
                Intent aboutItent = new Intent(activity, AboutActivity.class);
                startActivity(aboutItent);
                break;
            case R.id.money_linear:
                if (Share.getUid(activity) != 0) {
                    Intent moneyIntent = new Intent(activity, MoneyActivity.class);
                    startActivity(moneyIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.msg_linear:
                Intent msgIntent = new Intent(activity, MsgActivity.class);
                startActivity(msgIntent);
                break;
            case R.id.sh_hf:
                Intent shIntent = new Intent(activity, ServiceActivity.class);
                startActivity(shIntent);
                break;
            case R.id.jifen:
                if (Share.getUid(activity) != 0) {
                    Intent jfIntent = new Intent(activity, JifenActivity.class);
                    startActivity(jfIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.youhuiquan:
                if (Share.getUid(activity) != 0) {
                    Intent yhqIntent = new Intent(activity, YHQActivity.class);
                    startActivity(yhqIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
            case R.id.yi_linear:
                if (Share.getUid(activity) != 0) {
                    Intent yijianIntent = new Intent(activity, IdeaActivity.class);
                    startActivity(yijianIntent);
                } else {
                    startActivityForResult(new Intent(activity, LoadActivity.class), 124);
                }
                break;
        }
    }

    /**
     * Last member data shown; null until the first successful case 7 reply.
     */
    UserInfo userInfo;
    //签到
    Dialog dialog;
    /**
     * dialog, signCalendar and textView are replaced each time the sign-in dialog opens; the
     * listeners below use the latest ones.
     */
    SignCalendar signCalendar;
    TextView textView;

    //签到
    private void showDataPick() {
        //获取到签到时间
        View view = getLayoutInflater().inflate(R.layout.calendar_layout, null);
        // A new layout and dialog are built on every tap, so marks are redrawn from the current
        // userInfo each time.
        signCalendar = (SignCalendar) view.findViewById(R.id.calendar);
        textView = (TextView) view.findViewById(R.id.text_view);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
        // The header first shows the current month with a zero-padded month number.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String data = formatter.format(curDate);
        textView.setText(data);

        // Without loaded member data the calendar opens with no marks.
        if (userInfo != null) {
            List<String> list = userInfo.getSignTime();
            signCalendar.addMarks(list, 0);
        }
        signCalendar.setOnCalendarClickListener(new SignCalendar.OnCalendarClickListener() {
            @Override
            public void onCalendarClick(int row, int col, String dateFormat) {
                Log.i("result", "--------" + dateFormat);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date curDate = new Date(System.currentTimeMillis());
                String indexData = formatter.format(curDate);
                // Only a click whose date string equals today's "yyyy-MM-dd" text goes further.
                // This requires SignCalendar to report dates in that same format.
                if (!(indexData.equals(dateFormat))) {
                    ((MainActivity) activity).showCustomToast("只能签到今天", R.drawable.logo80);
                    return;
                }
                // Only a sign value of 2 lets the request go out; every other value is treated as
                // already signed today. Before the member data has come the server decides.
                if (userInfo == null || userInfo.getSign() == 2) {
                    // If today is already in the sign-in list, nothing happens: no request, no
                    // toast, and the dialog stays open.
                    boolean isCheck = userInfo != null && check(dateFormat);
                    if (!isCheck) {
                        signData(dateFormat);
                        // The dialog closes as soon as the request is sent; the result arrives
                        // later as the case 46 toast.
                        dialog.dismiss();
                    }
                } else {
                    ((MainActivity) activity).showCustomToast("您今天已签到", R.drawable.logo80);
                }

            }
        });
        signCalendar.setOnCalendarDateChangedListener(new SignCalendar.OnCalendarDateChangedListener() {
            @Override
            public void onCalendarDateChanged(int year, int month) {
                // Month is written as a plain int here, so month 3 shows as "-3" rather than the
                // "-03" of the initial header.
                textView.setText(year + "-" + month);
            }
        });
    }


    /**
     * Returns true when any stored sign-in date equals the given string exactly.
     */
    private boolean check(String dateFormat) {
        List<String> arr = userInfo.getSignTime();

        for (String signTime : arr) {
            if (signTime.equals(dateFormat)) {
                return true;
            }
        }
        return false;
    }


    //签到
    private void signData(String dateFormat) {
        // The clicked date is not sent; the server receives only the uid in the same body shape as
        // the member-data request.
        int uid = Share.getUid(activity);
        UserIdRequest request = new UserIdRequest();
        request.uid = uid;
        String json = gson.toJson(request);
        Log.i("result", "签到-----" + json);
        // The code 46 passed here routes the reply to handler's toast branch.
        HttpUtils.getInstance()
                .postJsonWithHeader("https://www.api-server.example/App/Member/sing",
                        json, 46, Share.getToken(activity), handler);
    }


    /**
     * Request body holding only the uid; Gson serialises its one field by name.
     */
    private class UserIdRequest {
        int uid;
    }


}
