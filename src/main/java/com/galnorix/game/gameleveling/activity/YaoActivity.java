/*
 * Shows the invite screen: it posts the user's id to the server and gets back an invite count, a
 * share link base and an icon, then counts the label up and allows sharing. The request passes
 * handler and tag 42, and the reply is parsed in handler(Message) under case 42. That parse stores
 * url and imageUrl and starts showNum, whose thread posts what-222 messages that the same method
 * turns into label text. Until both url and imageUrl are non-empty, a tap on the share image does
 * nothing.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YaoActivity extends ProActivity {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    /**
     * Link base from the reply's "url" field; the shared link adds "/pid/", the user id and
     * ".html" to it.
     */
    String url;
    /**
     * Invite count from the reply's "num" field; optInt gives 0 when the key is missing, and the
     * label then shows only 0人.
     */
    int num=0;
    String imageUrl;
    @Override
    public int getContextId() {
        return R.layout.yao_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("邀请好友");
        // The count request starts here, so the label keeps its layout text until the reply is
        // handled.
        getShareCount();
    }



    // Counts the invited-person label up from 0 to num, one step every 100 ms, until the screen is destroyed
    private void showNum(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                // i runs up to num inclusive, so num 3 posts 0, 1, 2 and 3, about 100 ms apart;
                // the isDestroyed check ends the loop once the activity is gone.
                for(int i=0;i<=num&&!isDestroyed();i++){
                    // The value goes through handler rather than onto the label directly, because
                    // this loop runs on its own thread and not the UI thread.
                    Message message=handler.obtainMessage();
                    message.arg1=i;
                    message.what=222;
                    handler.sendMessage(message);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();

    }


    private void getShareCount(){
        User user=new User();
        // The JSON body carries only the user id; the token is passed alongside it, and 42 is the
        // code that handler(Message) switches on.
        user.uid=uid;
        String json=gson.toJson(user);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling-service.example/App/Member/superiorid",json,42,token,handler);
    }

    @Override
    public void handler(Message msg) {
        // For what 42 obj holds the response text; messages from showNum set no obj, so body is
        // null there and goes unused.
        String body=(String)msg.obj;
        switch (msg.what){
            case 42:
                try {
                    JSONObject object=new JSONObject(body);
                    // The opt getters fall back to 0 and "" for missing keys, and onViewClicked
                    // treats "" as not ready.
                    num=object.optInt("num");
                    url=object.optString("url");
                    imageUrl=object.optString("icon");
                    showNum();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 222:
                // arg1 is the step that showNum posted, so 2 shows as 2人.
                int num=msg.arg1;
                tvPerson.setText(num+"人");
                break;
            default:
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_share)
    public void onViewClicked() {
        // Before the count reply both fields are null, and after a reply that lacks them they are
        // empty; in either case the tap is ignored.
        if(url!=null&&imageUrl!=null&&!url.equals("")&&!imageUrl.equals("")){
            // For uid 15 the shared link is the server url followed by /pid/15.html, with imageUrl
            // as the picture.
            Share.getInstance().share(this,url+"/pid/"+uid+".html",imageUrl, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Each of the six platforms gets its own success toast, and a platform not
                    // listed here completes with no toast.
                    if(platform.getName().equals(QQ.NAME)){
                        showCustomToast("QQ分享成功",R.drawable.logo80);
                    }else if(platform.getName().equals(WechatMoments.NAME)){
                        showCustomToast("微信朋友圈分享成功",R.drawable.logo80);
                    }else if(platform.getName().equals(Wechat.NAME)){
                        showCustomToast("微信好友分享成功",R.drawable.logo80);
                    }else if(platform.getName().equals(SinaWeibo.NAME)){
                        showCustomToast("新浪微博分享成功",R.drawable.logo80);
                    }else if(platform.getName().equals(AlipayMoments.NAME)){
                        showCustomToast("支付宝生活圈分享成功",R.drawable.logo80);
                    }else if(platform.getName().equals(QZone.NAME)){
                        showCustomToast("QQ空间分享成功",R.drawable.logo80);
                    }
                }

                // Failures and cancels give the user no feedback.
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
