package com.galnorix.game.gameleveling;

import android.content.Intent;

import com.galnorix.game.gameleveling.activity.TiOrderActivity;
import com.galnorix.game.gameleveling.fragment.PlayFragment;
import com.galnorix.game.gameleveling.fragment.WZRYFragment;
import com.galnorix.game.gameleveling.info.IDS;
import com.galnorix.game.gameleveling.net.Cache;
import com.galnorix.game.gameleveling.net.Share;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class KingsOrderTest extends OrderTestBase {

    private WZRYFragment openKings() {
        startMain();
        click(page(PlayFragment.class, false), R.id.wzry);
        return page(WZRYFragment.class, true);
    }

    /**
     * Boosting from a start rank to a target of the start-dependent list, price and days → order screen.
     * saveWZRY: the full list is kept in Share (key 3), the start-dependent one in Cache.wzryStr, the stars of each
     * sub-rank in Cache.threeMap.
     */
    @Test
    public void boostingOrderOpensOrderScreen() {
        WZRYFragment f = openKings();
        click(f, R.id.linear_p_d);
        pick("倔强青铜", "III");
        assertTrue(Share.getDuan(context, 3).contains("\"id\":401,"));
        assertTrue(!Cache.wzryStr.contains("\"id\":401,") && Cache.wzryStr.contains("\"id\":402,"));
        assertEquals("3 3星", Cache.threeMap.get(402).size() + " " + Cache.threeMap.get(402).get(2).getText());

        click(f, R.id.linear_p_m);
        assertEquals("[II, I]", items(pickerLists().get(1)).toString());
        pick("秩序白银", "III");
        assertEquals("15 3天", shown(f, R.id.jiage_prize, R.id.shijian_time));
        click(f, R.id.button_next);
        Intent intent = started();
        assertEquals(TiOrderActivity.class.getName(), intent.getComponent().getClassName());
        IDS ids = intent.getParcelableExtra("ids");
        assertEquals("3 1 15.0 倔强青铜-III 秩序白银-III 401 404", ids.getYxlmOrWzry() + " " + ids.getType() + " " + ids.getMoney()
                + " " + ids.getStartStr() + " " + ids.getEndStr() + " " + ids.getStartId2() + " " + ids.getEndId2());
    }

    /** A start equal to the target is refused; partner mode, after a boosting start, offers partner ranks and prices. */
    @Test
    public void partnerPriceAfterBoostingStart() {
        WZRYFragment f = openKings();
        click(f, R.id.linear_p_m);
        assertEquals("请选择开始段位", toast());
        click(f, R.id.linear_p_d);
        pick("倔强青铜", "III");
        click(f, R.id.linear_p_m);
        pick("倔强青铜", "II");
        assertEquals("5", shown(f, R.id.jiage_prize));
        click(f, R.id.linear_p_d);
        pick("倔强青铜", "II");
        assertEquals("目标段位不能低于当前段位，请重新选择", toast());
        assertEquals(" ", shown(f, R.id.index_duan, R.id.jiage_prize));
        click(f, R.id.button_next);
        assertEquals("请选择段位", toast());

        click(f, R.id.rb3);
        assertEquals("", shown(f, R.id.mubiao_duan));
        click(f, R.id.linear_p_d);
        pick("倔强青铜", "III");
        click(f, R.id.linear_p_m);
        pick("秩序白银", "II");
        assertEquals("13.8 4天", shown(f, R.id.jiage_prize, R.id.shijian_time));
        click(f, R.id.button_next);
        IDS ids = started().getParcelableExtra("ids");
        assertEquals("3 2 501 505", ids.getYxlmOrWzry() + " " + ids.getType() + " " + ids.getStartId2() + " " + ids.getEndId2());
    }

    /** A price the server refuses for a new start leaves no earlier price to order with. */
    @Test
    public void refusedPriceDropsEarlierPrice() {
        WZRYFragment f = openKings();
        click(f, R.id.linear_p_d);
        pick("倔强青铜", "III");
        click(f, R.id.linear_p_m);
        pick("秩序白银", "III");
        click(f, R.id.linear_p_d);
        pick("秩序白银", "II");
        assertEquals("请联系管理员获取参考价格", toast());
        click(f, R.id.button_next);
        assertEquals("请选择段位获取参考价格", toast());
    }
}
