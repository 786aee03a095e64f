/*
 * Shows a list of OrderInfo orders in a RecyclerView, one order_item row each.
 * createRecyclerViewHolder inflates a row and wraps it in a ViewHolder whose fields are filled by
 * id. showViewHolder then fills that holder from the order at its position. state picks the status
 * text and which buttons show. typeid picks between the linear1 section and the peiLinear section,
 * and type picks the picture, platform text and service name. Taps on the two buttons go out as
 * adapter positions to the OnButtonClickListener given to setListener; with no listener set, taps
 * do nothing.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.OrderInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

public class OrderAdapter extends OnBindRecyclerAdapter<OrderInfo> {

    /**
     * Read when a click happens, not at bind time, so setting it later still reaches rows already
     * shown; null means clicks are ignored.
     */
    private OnButtonClickListener listener;

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, List<OrderInfo> list) {
        super(context, list);
    }

    /**
     * Payload-based partial updates change nothing; only the full bind in showViewHolder fills a
     * row.
     */
    @Override protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached to parent here; the RecyclerView adds it itself when it places
        // the holder.
        View view = inflater.inflate(R.layout.order_item,parent,false);
        return new ViewHolder(view);
    }

    @Override protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder vh = (ViewHolder) holder;
        OrderInfo orderInfo = list.get(position);
        // Only type 1 and type 3 choose pictures, names and platform text below; other values
        // leave those views as a reused holder last had them.
        int type = orderInfo.getType();
        // typeid 1 or 3 selects the linear1 section, and any other value selects the peiLinear
        // section.
        int typeid = orderInfo.getTypeid();
        // The inscription shows for Honor of Kings only; both ways are set, as holders are reused.
        int ming = type == 1 ? View.GONE : View.VISIBLE;
        vh.tvM.setVisibility(ming);
        vh.tvMing.setVisibility(ming);
        // Only states 1 to 6 set status text and button visibility; any other value leaves them as
        // the reused holder last showed them.
        int payState = orderInfo.getState();
        // State 1 is the only state that shows both buttons and lets the pay button be clicked.
        if(payState==1){
            vh.btQr.setText("去支付");
            vh.tvPayState.setText("待支付");
            vh.btDelete.setText("取消订单");
            vh.btQr.setVisibility(View.VISIBLE);
            vh.btDelete.setVisibility(View.VISIBLE);
            vh.btQr.setClickable(true);
        }else if(payState==2){
            vh.btQr.setText("已支付");
            vh.tvPayState.setText("已支付");
            vh.btDelete.setVisibility(View.GONE);
            vh.btQr.setVisibility(View.VISIBLE);
            vh.btQr.setClickable(false);
        }else if(payState==3){
            vh.btQr.setText("已接手");
            vh.tvPayState.setText("已接手");
            vh.btDelete.setVisibility(View.GONE);
            vh.btQr.setVisibility(View.VISIBLE);
            vh.btQr.setClickable(false);
        }else if(payState==4){
            vh.btQr.setVisibility(View.VISIBLE);
            vh.tvPayState.setText("代练完成");
            vh.btQr.setText("代练完成");
            vh.btDelete.setText("删除订单");
            vh.btDelete.setVisibility(View.GONE);
            vh.btQr.setClickable(false);
        }else if(payState==5){
            vh.btQr.setVisibility(View.VISIBLE);
            vh.btQr.setText("已完成");
            vh.tvPayState.setText("已完成");
            vh.btDelete.setText("删除订单");
            vh.btDelete.setVisibility(View.VISIBLE);
            vh.btQr.setClickable(false);
        }else if(payState==6){
            vh.btQr.setVisibility(View.VISIBLE);
            vh.tvPayState.setText("正在代练");
            vh.btDelete.setText("删除订单");
            vh.btDelete.setVisibility(View.GONE);
            vh.btQr.setText("正在代练");
            vh.btQr.setClickable(false);
        }

        // Example: type 1 with typeid 3 comes in here and reaches the inner else branch, so the
        // label reads 上赛季段位, the start field shows thedan, and both end-rank views are hidden.
        if(typeid==1||typeid==3){
            vh.peiLinear.setVisibility(View.GONE);
            vh.linear1.setVisibility(View.VISIBLE);
            // A reused holder may come from a placement row, which changes these three.
            vh.tvS.setText("起始段位: ");
            vh.tvEndDuan.setVisibility(View.VISIBLE);
            vh.wzryTvEnd.setVisibility(View.VISIBLE);
            String name = "";
            if(type==3){//王者
                if(typeid==1){//排位
                    name = "王者荣耀排位代练服务";
                    vh.tvStartDuan.setText(orderInfo.getStartdan());
                    vh.wzryTvEnd.setText(orderInfo.getEnddan());
                }
            }else if(type==1){//英雄
                if(typeid==1){
                    name = "英雄联盟排位代练服务";
                    vh.tvStartDuan.setText(orderInfo.getStartdan());
                    vh.wzryTvEnd.setText(orderInfo.getEnddan());
                }else {
                    name = "英雄联盟定位服务";
                    vh.tvS.setText("上赛季段位: ");
                   vh.tvStartDuan.setText(orderInfo.getThedan());
                   vh.wzryTvEnd.setText("暂无");
                    vh.wzryTvEnd.setVisibility(View.GONE);
                    vh.tvEndDuan.setVisibility(View.GONE);
                }
            }
            vh.orderName.setText(name);
            // Chooses the picture and platform text from type alone, independent of typeid.
            if(type==1){
                vh.gameDuan.setText("PC端");
                // decodeResource builds a new bitmap from the drawable on every bind.
                vh.imgPic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.yxlm));
            }else if(type==3){
                vh.gameDuan.setText("手机端");
                vh.imgPic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.wzry));
            }
            vh.tvMing.setText(orderInfo.getInscriptions());
            vh.tvYouhui.setText("优惠 "+orderInfo.getFavorable()+" 元");
            vh.orderPrize.setText("￥"+stringToString(orderInfo.getPrice()));
        }else {//陪练详情
            vh.peiLinear.setVisibility(View.VISIBLE);
            vh.linear1.setVisibility(View.GONE);
            if(type==1){
                vh.imgPic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.yxlm));
               vh.orderName.setText("英雄联盟大神陪玩");
               // For type 1 this field shows a game count, such as 5 as "5局"; for type 3 it shows
               // the start and end rank joined with 到.
               vh.yxlmGameJu.setText(orderInfo.getNum()+"局");
            }else if(type==3){
               vh.imgPic.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.wzry));
                vh.orderName.setText("王者荣耀陪练");
                vh.yxlmGameJu.setText(orderInfo.getStartdan()+" 到 "+orderInfo.getEnddan());
            }
           vh.yxlmTvQu.setText(orderInfo.getZonep());
           vh.yxlmGameDuan.setText(orderInfo.getZonepp());
           vh.tvYouhui.setText("优惠" +(orderInfo.getFavorable()));
           vh.orderPrize.setText("￥ "+stringToString(orderInfo.getPrice()));
            // A null or empty numprice is replaced with "0", so the amount text always has a
            // number.
            String numPrize = orderInfo.getNumprice();
            if(numPrize==null||numPrize.equals("")){
               numPrize = "0";
            }
           vh.yxlmNum.setText(stringToString(numPrize)+"元");
            vh.yxlmNum.setVisibility(View.GONE);
        }
        // A new listener replaces the old one on each bind. The position is read with
        // getAdapterPosition at click time, so a row that moved since binding reports where it is
        // now, and it reports NO_POSITION (-1) while its removal is still pending.
        vh.btDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onDelete(vh.getAdapterPosition());
                }
            }
        });
        vh.btQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onQr(vh.getAdapterPosition());
                }
            }
        });
        // Setting the listener makes the button clickable again, so only state 1 keeps it so.
        vh.btQr.setClickable(payState==1);
    }

    /**
     * Fields are package-private so the binding class in this package can assign them;
     * ButterKnife.bind fills them all from the inflated row in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.img_pic) ImageView imgPic;
        @BindView(R.id.order_name) TextView orderName;
        @BindView(R.id.tv_you) TextView tvYou;
        @BindView(R.id.game_duan) TextView gameDuan;
        @BindView(R.id.tv_s) TextView tvS;
        @BindView(R.id.tv_start_duan) TextView tvStartDuan;
        @BindView(R.id.linear1) LinearLayout linear1;
        @BindView(R.id.tv_m) TextView tvM;
        @BindView(R.id.tv_ming) TextView tvMing;
        @BindView(R.id.tv_end_duan) TextView tvEndDuan;
        @BindView(R.id.wzry_tv_end) TextView wzryTvEnd;
        @BindView(R.id.yxlm_tv_qu) TextView yxlmTvQu;
        @BindView(R.id.yxlm_game_duan) TextView yxlmGameDuan;
        @BindView(R.id.yxlm_game_ju) TextView yxlmGameJu;
        @BindView(R.id.yxlm_num) TextView yxlmNum;
        @BindView(R.id.pei_linear) LinearLayout peiLinear;
        @BindView(R.id.tv_youhui) TextView tvYouhui;
        @BindView(R.id.tv_pay_state) TextView tvPayState;
        @BindView(R.id.order_prize) TextView orderPrize;
        @BindView(R.id.bt_delete) Button btDelete;
        @BindView(R.id.bt_qr) Button btQr;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Each method receives the adapter position read at click time, which may be -1 if the row is
     * being removed.
     */
    public interface OnButtonClickListener{
        void onDelete(int i);
        void onQr(int i);
    }
}
