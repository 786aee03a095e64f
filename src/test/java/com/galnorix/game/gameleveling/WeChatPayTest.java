package com.galnorix.game.gameleveling;

import android.widget.EditText;
import android.widget.RadioButton;

import com.galnorix.game.gameleveling.activity.ChongPayActivity;
import com.galnorix.game.gameleveling.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WXPayEntryActivity hands WeChat's pay answer to the OnPayBack the paying screen set (here: recharge by WeChat). */
public class WeChatPayTest extends AppTest {

    @Test
    public void payEntryActivityAnswersThePayingScreen() {
        Store.User user = signUp("13700137000");
        SocialLoginTest.install(context, "com.tencent.mm");
        ChongPayActivity pay = Robolectric.buildActivity(ChongPayActivity.class).setup().get();
        settle();
        ((EditText) pay.findViewById(R.id.et_money)).setText("50");
        ((RadioButton) pay.findViewById(R.id.rb_wei_xin)).setChecked(true);
        pay.findViewById(R.id.bt_pay).performClick();
        settle();
        Store.Recharge recharge = server.store().recharges.values().iterator().next();
        assertEquals(2, recharge.pay);

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXPayEntryActivity.class, SocialLoginTest.wxIntent(context, WXPayEntryActivity.class, resp)).setup();
        settle();
        assertEquals("用户取消微信支付", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.balance, 0);

        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Robolectric.buildActivity(WXPayEntryActivity.class, SocialLoginTest.wxIntent(context, WXPayEntryActivity.class, resp)).setup();
        settle();
        assertTrue(recharge.paid);
        assertEquals(50, user.balance, 0);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
    }
}
