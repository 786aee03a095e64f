/*
 * Fills each row of a list with one YHInfo entry: its title, a price prefixed with ￥, the minimum
 * spend at which it can be used, a start-to-end date range and the points it costs. The base
 * adapter supplies `list` and calls `getViewHolder` per row. A press on the row's button passes
 * the pressed view and that entry to whatever `AdapterItemCallBack` was registered through
 * `setOnButtonChange`.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.galnorix.game.gameleveling.net.AdapterItemCallBack;
import com.xin.lv.yang.utils.adapter.BaseRecyclerViewAdapter;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;
import com.xin.lv.yang.utils.utils.Utils;

import java.util.List;

public class JFChangeYHQAdapter extends BaseRecyclerViewAdapter<YHInfo> {
    /**
     * Null until `setOnButtonChange` runs. The click listener reads this field when pressed, not
     * when bound, so setting it after rows exist still takes effect.
     */
    private AdapterItemCallBack onButtonChange;
    public JFChangeYHQAdapter(Context context, List<YHInfo> list, int resId) {
        super(context, list, resId);
    }
    @Override
    public void getViewHolder(BaseViewHolder holder, int position) {
        TextView tName = holder.getViewById(R.id.yh_name);
        TextView tvPrize=holder.getViewById(R.id.yh_prize);
        TextView tvMs=holder.getViewById(R.id.yh_ms);
        TextView tvTime=holder.getViewById(R.id.yh_time);
        TextView needJifen=holder.getViewById(R.id.need_jifen);
        Button button=holder.getViewById(R.id.button);
        YHInfo info=list.get(position);
        tName.setText(info.getTitle());
        tvPrize.setText("￥"+info.getPurpose());
        // Reads as "usable when spending at least N yuan", with N taken from `getUsemoney`.
        tvMs.setText(" 满"+info.getUsemoney()+"元可用");
        // Both ends use the same pattern and are joined by " 至 " ("to"), so a row shows start and
        // end on one line.
        tvTime.setText(Utils.longToTime(info.getStart(),"yyyy-MM-d")+" 至 "+
                Utils.longToTime(info.getEnd(),"yyyy-MM-d"));
        needJifen.setText(info.getIntegral()+"积分");
        //点击兑换按钮
        // The listener is replaced on every bind, so a recycled row always reports the item it
        // currently shows.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback registered, presses are silently ignored.
                if (onButtonChange!=null){
                    onButtonChange.onButtonChange(v,info);
                }
            }
        });

    }

    /**
     * Left empty, so any payload-based partial refresh that reaches this method leaves the row
     * unchanged.
     */
    @Override
    public void getViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

    }
    public void setOnButtonChange(AdapterItemCallBack onButtonChange){
        this.onButtonChange=onButtonChange;
    }

}
