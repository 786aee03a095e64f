package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.net.NetUtil;
import com.galnorix.game.gameleveling.net.Share;
import com.google.gson.Gson;
import com.xin.lv.yang.utils.activity.BaseActivity;
import com.xin.lv.yang.utils.net.BaseHandler;
import com.xin.lv.yang.utils.net.OnNetError;
import com.xin.lv.yang.utils.utils.HttpUtils;

/**
 * Base of every screen: sets the layout, binds the views, reads uid and token, and routes every
 * network reply to handler().
 */
public abstract class ProActivity extends BaseActivity {

    public int uid;
    public String token;
    public Gson gson;
    public NetUtil netUtil;
    public Handler handler;

    public abstract int getContextId();

    public abstract void initAllMembersView(Bundle savedInstanceState);

    /**
     * Receives every network reply; each subclass switches on msg.what.
     */
    public abstract void handler(Message msg);

    /**
     * Static so it holds no implicit reference to the activity.
     */
    private static class ProHandler extends BaseHandler<ProActivity> {

        private ProHandler(ProActivity activity) {
            super(activity);
        }

        @Override
        protected void hanMessage(Message msg) {
            ProActivity p = weak.get();
            if (p != null) {
                p.handler(msg);
            }
        }
    }

    /**
     * Request body of the classes that send only the user's id.
     */
    public static class User {
        int uid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContextId());
        // Views must be bound before initAllMembersView uses them.
        ButterKnife.bind(this);
        uid = Share.getUid(this);
        token = Share.getToken(this);
        gson = new Gson();
        netUtil = new NetUtil(this);
        handler = new ProHandler(this);
        BaseHandler.setOnNetError(new OnNetError() {
            @Override
            public void onError() {
                showToastShort("网络连接超时");
                removeDialog();
            }
        });
        initAllMembersView(savedInstanceState);
    }

    /**
     * Asks for a new token; the reply comes to handler() as what 1: {"code":200,"token":...}.
     */
    public void getToken() {
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Public/token", "", 1, token, handler);
    }

    /**
     * Shows the back arrow, which closes the screen.
     */
    public void initTool(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Gives every tab the left and right margins (dip), so the indicator is as wide as the tab
     * less those margins.
     */
    public void setIndicator(TabLayout tabLayout, int left, int right) {
        LinearLayout strip = (LinearLayout) tabLayout.getChildAt(0);
        int l = dip(left);
        int r = dip(right);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            tab.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = l;
            params.rightMargin = r;
            tab.setLayoutParams(params);
        }
    }

    private int dip(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Enables the dot at position and disables the others.
     */
    public void bangImageView(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setEnabled(i == position);
        }
    }
}
