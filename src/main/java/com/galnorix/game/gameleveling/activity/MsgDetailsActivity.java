/*
 * Shows one message in one of two ways, chosen by the int extra "code". When it is 1, the string
 * extra "name" is loaded as a URL in the WebView. Otherwise the int extra "name" is sent to the
 * server as the message id. The reply reaches handler() as what 16 through ProActivity's handler
 * and fills the title, date and content views.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.galnorix.game.gameleveling.R;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情：extra "name" 为消息id；code 为1时 "name" 为网址，用WebView打开
 */
public class MsgDetailsActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.details_scroll)
    ScrollView detailsScroll;
    @BindView(R.id.details_title)
    TextView detailsTitle;
    @BindView(R.id.details_time)
    TextView detailsTime;
    @BindView(R.id.details_content)
    TextView detailsContent;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getContextId() {
        return R.layout.msg_details_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        Intent intent = getIntent();
        // A missing "code" reads as 0, so only an explicit 1 takes the web branch.
        if (intent.getIntExtra("code", 0) == 1) {
            title.setText("详情");
            detailsScroll.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // A WebViewClient keeps link navigation inside this WebView rather than handing URLs
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(intent.getStringExtra("name"));
        } else {
            title.setText("消息详情");
            DetailsRequest r = new DetailsRequest();
            r.id = intent.getIntExtra("name", 0);
            // Request code 16 is what handler() matches on. The body is Gson's JSON of r, e.g.
            // {"id":5} for id 5, and the token read in ProActivity.onCreate is passed with it.
            HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/Member/newsdetails", gson.toJson(r), 16, token, handler);
            showDialog();
        }
    }

    @Override
    public void handler(Message msg) {
        if (msg.what == 16) {
            // Closes the dialog opened after the request, before the reply is even parsed.
            removeDialog();
            try {
                JSONObject json = new JSONObject((String) msg.obj);
                // Only code 200 fills the views; any other code shows the server's msg text as a
                // toast.
                if (json.optInt("code") == 200) {
                    JSONObject data = json.optJSONObject("data");
                    detailsTitle.setText(data.optString("title"));
                    detailsTime.setText(Utils.longToTime(data.optLong("time"), "yyyy年MM月dd日"));
                    detailsContent.setText(data.optString("content"));
                } else {
                    showCustomToast(json.optString("msg"), R.drawable.logo80);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Carries only the id, so Gson writes a one-field object.
     */
    private class DetailsRequest {
        int id;
    }
}
