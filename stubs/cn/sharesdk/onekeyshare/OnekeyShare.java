// Stand-in for ShareSDK's one-key share sheet: show() lists the platforms in a dialog; picking one
// reports onComplete(platform, Platform.ACTION_SHARE, {"url","imageUrl"}) on the main thread and
// closing the sheet reports nothing. Nothing is sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.alipay.moments.AlipayMoments;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class OnekeyShare {
    private static final String[] LABELS = {"QQ", "QQ空间", "微信好友", "微信朋友圈", "新浪微博", "支付宝生活圈"};
    private String url;
    private String imageUrl;
    private PlatformActionListener callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final Platform[] platforms = {new QQ(), new QZone(), new Wechat(), new WechatMoments(), new SinaWeibo(), new AlipayMoments()};
        new AlertDialog.Builder(context).setTitle("分享到").setItems(LABELS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    HashMap<String, Object> result = new HashMap<>();
                    result.put("url", url);
                    result.put("imageUrl", imageUrl);
                    // Picking a platform reports onComplete at once, with only the url and image
                    // url set here, whereas ShareSDK calls it after the chosen platform has
                    // finished sharing.
                    callback.onComplete(platforms[which], Platform.ACTION_SHARE, result);
                }
            }
        }).show();
    }
}
