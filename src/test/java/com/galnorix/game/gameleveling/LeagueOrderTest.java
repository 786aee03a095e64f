/*
 * Drives YXLMFragment, the League order page, through its boosting, placement and companion modes.
 * Tests tap the start, target and companion choosers, pick entries by their text, read the price
 * and days shown, and check the IDS extra of the intent that 下一步 starts. One test edits the seed
 * tiers in the server store before the page opens, to see which entries reach the pickers and what
 * is kept in Share and in Cache. The last test checks IDS's Parcel write and read field by field
 * through reflection.
 */
package com.galnorix.game.gameleveling;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;

import com.galnorix.game.gameleveling.activity.TiOrderActivity;
import com.galnorix.game.gameleveling.fragment.YXLMFragment;
import com.galnorix.game.gameleveling.info.IDS;
import com.galnorix.game.gameleveling.net.Cache;
import com.galnorix.game.gameleveling.net.Share;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LeagueOrderTest extends OrderTestBase {

    private YXLMFragment openLeague() {
        startMain();
        return page(YXLMFragment.class, true);
    }

    /** Zone, start tier, a target from the start-dependent list, price and days, 下一步 → order screen. */
    @Test
    public void boostingOrderOpensOrderScreen() {
        YXLMFragment f = openLeague();
        // Until a start tier is chosen, the target chooser and 下一步 only show a toast.
        click(f, R.id.linear_p_m);
        assertEquals("请选择开始段位", toast());
        click(f, R.id.button_next);
        assertEquals("请选择段位", toast());

        click(f, R.id.linear_p_d);
        pick("黑铁", "IV");
        assertEquals("黑铁-IV", shown(f, R.id.index_duan));
        click(f, R.id.linear_p_m);
        // The target list depends on the start: with 黑铁-IV chosen, the second list begins at III.
        assertEquals("[III, II, I]", items(pickerLists().get(1)).toString());
        pick("青铜", "IV");
        assertEquals("32 4天", shown(f, R.id.jiage_prize, R.id.shijian_time));
        ((AppCompatSpinner) f.getView().findViewById(R.id.spinner)).setSelection(1);
        settle();

        click(f, R.id.button_next);
        Intent intent = started();
        assertEquals(TiOrderActivity.class.getName(), intent.getComponent().getClassName());
        IDS ids = intent.getParcelableExtra("ids");
        // Start and target ids are 101 and 105. Type 1 is boosting and yxlmOrWzry 1 is this League
        // page.
        assertEquals("黑铁-IV 青铜-IV 101 105 32.0 4天 1 1 1 102 祖安", ids.getStartStr() + " " + ids.getEndStr() + " " + ids.getStartId2()
                + " " + ids.getEndId2() + " " + ids.getMoney() + " " + ids.getDay() + " " + ids.getYxlmOrWzry() + " " + ids.getType()
                + " " + ids.getDanOrLingCode() + " " + ids.getQu() + " " + ids.getQuStr());
    }

    /** Placement price and days; companion price × games, right when the tier changes or the count was left empty. */
    @Test
    public void placementAndCompanionPrices() {
        YXLMFragment f = openLeague();
        click(f, R.id.rb2);
        click(f, R.id.linear_dw);
        pick("白银", "II");
        assertEquals("90 2天", shown(f, R.id.jiage_prize, R.id.shijian_time));
        // The placement price must not open a companion order.
        click(f, R.id.rb3);
        click(f, R.id.button_next);
        // started() gives null here: no activity was started.
        assertNull(started());

        click(f, R.id.linear_pl_dq);
        // The companion chooser shows a single list of tiers, with no sub-ranks.
        assertEquals(1, pickerLists().size());
        pick("钻石");
        assertEquals("40 /", shown(f, R.id.jiage_prize, R.id.shijian_time));
        EditText games = f.getView().findViewById(R.id.pei_et_search);
        games.setText("3");
        // The shown price is the per-game price times the number of games: 40 × 3 = 120. Switching
        // to 大师 keeps the count, giving 180, which is 60 × 3.
        assertEquals("120", shown(f, R.id.jiage_prize));
        click(f, R.id.linear_pl_dq);
        pick("大师");
        assertEquals("180", shown(f, R.id.jiage_prize));

        games.setText("");
        click(f, R.id.button_next);
        // With the count emptied, 下一步 refuses. Picking 钻石 again brings the shown price back to the
        // single-game 40.
        assertEquals("请填写陪练局数", toast());
        click(f, R.id.linear_pl_dq);
        pick("钻石");
        assertEquals("40", shown(f, R.id.jiage_prize));
        games.setText("2");
        click(f, R.id.button_next);
        IDS ids = started().getParcelableExtra("ids");
        // Type 2 with peiNum 2. The IDS money is 40.0, the price shown, not 40 × 2.
        assertEquals("2 2 40.0 钻石", ids.getType() + " " + ids.getPeiNum() + " " + ids.getMoney() + " " + ids.getStartStr());
    }

    /**
     * saveYXLM: tiers with id 0 or no title stay out of the picker; the full list is kept in Share (key 1), the
     * start-dependent one in Cache.dataStr; the start picker offers the full list again.
     */
    @Test
    public void tierListsKeptForThePickers() {
        // Edits the seed before the page opens so that it receives the edited list: a tier with id
        // 0, a tier with an empty title, and a sub-rank with id 0 under the first tier.
        JsonArray boosting = server.store().seed.getAsJsonObject("tiers").getAsJsonObject("1").getAsJsonArray("1");
        boosting.add(JsonParser.parseString("{\"id\":0,\"title\":\"无效\",\"xia\":[]}"));
        boosting.add(JsonParser.parseString("{\"id\":9,\"title\":\"\",\"xia\":[]}"));
        boosting.get(0).getAsJsonObject().getAsJsonArray("xia").add(JsonParser.parseString("{\"id\":0,\"title\":\"零\"}"));
        YXLMFragment f = openLeague();
        String full = Share.getDuan(context, 1);
        // Share keeps the unfiltered list, which still includes 无效.
        assertTrue(full.contains("无效"));

        click(f, R.id.linear_p_d);
        // The picker leaves those entries out: seven tiers, and four sub-ranks under the first
        // tier.
        assertEquals("[黑铁, 青铜, 白银, 黄金, 铂金, 钻石, 大师]", items(pickerLists().get(0)).toString());
        assertEquals("[IV, III, II, I]", items(pickerLists().get(1)).toString());
        pick("白银", "I");
        assertEquals(full, Share.getDuan(context, 1));
        // Cache.dataStr holds only the tiers above the start, so after 白银-I it begins at 黄金.
        assertTrue(Cache.dataStr.contains("黄金") && !Cache.dataStr.contains("白银"));
        click(f, R.id.linear_p_m);
        assertEquals("[黄金, 铂金, 钻石, 大师]", items(pickerLists().get(0)).toString());
        pick("黄金", "IV");

        click(f, R.id.linear_p_d);
        // The start picker is built again from the full list of seven tiers, not from the
        // start-dependent one.
        assertEquals(7, pickerLists().get(0).getCount());
        pick("钻石", "I");
        // A new start of 钻石-I against the target 黄金-IV gets no price, and the earlier price is
        // dropped.
        assertEquals("请联系管理员获取价格", toast());
        click(f, R.id.button_next);
        assertEquals("请选择段位获取参考价格", toast());
        assertNull(started());
    }

    /** IDS comes back from a Parcel with every field in its place (each field set to a value of its own). */
    @Test
    public void idsParcelRoundTrip() throws Exception {
        // Each instance field gets a value from its position n: an int gets n, a float gets n +
        // 0.5, and any other type gets "s" + n. A field of any other type would fail on set.
        IDS ids = new IDS();
        List<Field> fields = new ArrayList<>();
        for (Field field : IDS.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                int n = fields.size() + 1;
                field.set(ids, field.getType() == int.class ? (Object) n : field.getType() == float.class ? (Object) (n + 0.5f) : "s" + n);
                fields.add(field);
            }
        }
        Parcel parcel = Parcel.obtain();
        ids.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first value written.
        parcel.setDataPosition(0);
        IDS back = IDS.CREATOR.createFromParcel(parcel);
        // Reading used up exactly the bytes written. Together with the per-field checks, this
        // catches fields read in a different order or count than they were written.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        for (Field field : fields) {
            assertEquals(field.getName(), field.get(ids), field.get(back));
        }
    }
}
