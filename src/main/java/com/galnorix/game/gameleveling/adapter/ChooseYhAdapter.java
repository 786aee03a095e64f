/*
 * Lists voucher rows with a title, an amount, a minimum-spend line and an image chosen by game.
 * The amounts go through the inherited floatToString before the fixed text is added. The yhTime
 * field is bound but not set here, so it keeps its layout text.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

public class ChooseYhAdapter extends OnBindRecyclerAdapter<YHInfo> {
    public ChooseYhAdapter(Context context, List<YHInfo> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        YHInfo info=list.get(position);
        vh.yhName.setText(info.getTitle());
        // The amount gets a ￥ prefix, and the minimum spend is wrapped in the fixed 满 and 可用 text.
        vh.yhPrize.setText("￥"+floatToString(info.getPurpose()));
        vh.yhMs.setText("满"+floatToString(info.getUsemoney())+"可用");
        // Game 1 gets one drawable, and every other value, including 0, gets the other.
        if(info.getGame()==1){
            // Each bind decodes the drawable into a new bitmap.
            vh.imageErwei.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.yxlm));
        }else {
            vh.imageErwei.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.wzry));
        }

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.yh_item,parent,false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {

    }
    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.yh_name)
        TextView yhName;
        @BindView(R.id.yh_prize)
        TextView yhPrize;
        @BindView(R.id.yh_ms)
        TextView yhMs;
        @BindView(R.id.yh_time)
        TextView yhTime;
        @BindView(R.id.image_erwei)
        ImageView imageErwei;
        public VH(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
