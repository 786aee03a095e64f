/*
 * Fills each row of a list with one UserInfo payment record: its completion time as a date, its
 * price with a leading minus sign, and a payment-method label and icon chosen from the record's
 * payment code. All binding happens in the full `getViewHolder`; the payload variant does nothing.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.adapter.BaseRecyclerViewAdapter;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;
import com.xin.lv.yang.utils.utils.Utils;

import java.util.List;

public class MoneyAdapter extends BaseRecyclerViewAdapter<UserInfo> {

    public MoneyAdapter(Context context, List<UserInfo> list, int resId) {
        super(context, list, resId);
    }

    @Override
    public void getViewHolder(BaseViewHolder holder, int position) {
        TextView tvTime = holder.getViewById(R.id.tv_time);
        // A TextView despite its id; it carries the payment-method label, not an image.
        TextView tvImage = holder.getViewById(R.id.iv_image);
        TextView tvMoney = holder.getViewById(R.id.tv_money);
        ImageView imageView= holder.getViewById(R.id.image);
        UserInfo info = list.get(position);
        tvTime.setText(Utils.longToTime(info.getComplete_time(),"yyyy-MM-dd"));
        // Plain string concatenation, so a price of 30 shows as "-30".
        tvMoney.setText("-"+info.getPrice());
        // Payment 1 is Alipay and 2 is WeChat; any other value clears the label and the icon a
        // reused row may hold.
        int type=info.getPayment();
        if (type==1){
            tvImage.setText("支付宝支付");
            // The icon is decoded from resources again on every bind rather than cached.
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ssdk_oks_classic_alipay));
        }else if(type==2){
            tvImage.setText("微信支付");
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.wechat));
        }else {
            tvImage.setText("");
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Empty, so payload-based partial refreshes do not touch the row.
     */
    @Override
    public void getViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

    }
}
