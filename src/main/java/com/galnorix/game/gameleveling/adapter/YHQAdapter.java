/*
 * Fills coupon rows from a list of YHInfo: title, amount, minimum spend, validity period and a
 * game picture. Each bind finds the five views by id in the holder and writes that position's
 * values into them.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.xin.lv.yang.utils.adapter.BaseRecyclerViewAdapter;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;
import com.xin.lv.yang.utils.utils.Utils;

import java.util.List;

/**
 * Binds each YHInfo into the layout id passed as resId. That layout must contain the five ids
 * read below.
 */
public class YHQAdapter extends BaseRecyclerViewAdapter<YHInfo> {

    public YHQAdapter(Context context, List<YHInfo> list, int resId) {
        super(context, list, resId);
    }

    /**
     * Views are looked up by id on every bind instead of being cached in the holder.
     */
    @Override
    public void getViewHolder(BaseViewHolder holder,  int position) {
        TextView tName = holder.getViewById(R.id.yh_name);
        TextView tvPrize= holder.getViewById(R.id.yh_prize);
        TextView tvMs = holder.getViewById(R.id.yh_ms);
        TextView tvTime= holder.getViewById(R.id.yh_time);
        ImageView imageView = holder.getViewById(R.id.image_erwei);
        YHInfo yhInfo = list.get(position);

        tName.setText(yhInfo.getTitle());
        tvPrize.setText("￥"+yhInfo.getPurpose());
        tvMs.setText("满"+yhInfo.getUsemoney()+"可用");
        // Both timestamps are formatted with the yyyy-MM-dd pattern through Utils.longToTime and
        // then joined with 至.
        String start = Utils.longToTime(yhInfo.getStart(),"yyyy-MM-dd");
        String end = Utils.longToTime(yhInfo.getEnd(),"yyyy-MM-dd");
        tvTime.setText(start +"至"+end);
        // Only game 1 gets the yxlm picture; every other value, including 0, gets the wzry
        // picture.
        if(yhInfo.getGame()==1){
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.yxlm));
        }else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.wzry));
        }
    }

    /**
     * Payload-based partial binds change nothing, so only the full bind above fills a row.
     */
    @Override
    public void getViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

    }


}
