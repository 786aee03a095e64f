/*
 * Lists bank entries with a name and an icon loaded from a path on the service host, and code
 * picks how much else a row shows. In mode 1 the card tail and check image are hidden. In mode 2
 * both are shown: the tail is the number's last four digits, and the check image follows state 2.
 * Any other code leaves visibility as a reused row last had it, and setCode affects only rows
 * bound after it, so callers must refresh the adapter after a change.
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
import com.galnorix.game.gameleveling.info.BankInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.ImageUtil;

import java.util.List;

public class BankChooseAdapter extends OnBindRecyclerAdapter<BankInfo> {
    /**
     * Display mode, 1 by default: 1 hides the tail and check image, 2 shows them.
     */
    private int code = 1;

    public BankChooseAdapter(Context context, List<BankInfo> list) {
        super(context, list);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        BankInfo info = list.get(position);
        VH vh = (VH) holder;

        vh.tvBankName.setText(info.getTitle());
        // getIcon is appended straight to the host name, so it is expected to be a path; 0 is
        // passed as the placeholder.
        ImageUtil.getInstance().loadImageNoTransformation(context,vh.imagePic, 0,"https://www.leveling-service.example"+info.getIcon());
        if (code==1){
            vh.tvBankNum.setVisibility(View.GONE);
            vh.imageChoose.setVisibility(View.GONE);
        }else if (code==2){
            vh.imageChoose.setVisibility(View.VISIBLE);
            vh.tvBankNum.setVisibility(View.VISIBLE);
            // getNumber must not be null here, or the equals call below throws.
            String endStr = info.getNumber();
            // Only numbers longer than five characters are shown, cut to the last four:
            // "6222001234" shows 尾号:1234. Empty or shorter numbers show no tail.
            if (!(endStr.equals("")||endStr.length()<=5)){
                endStr = endStr.substring(endStr.length()-4 ,endStr.length());
                vh.tvBankNum.setText("尾号:"+endStr);
            }else {
                vh.tvBankNum.setText("");
            }
            int state = info.getState();
            // Only state 2 shows the check image; other states clear the one a reused row may hold.
            if (state==2){
                vh.imageChoose.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.check_y));
            }else {
                vh.imageChoose.setImageDrawable(null);
            }
        }

    }

    /**
     * Payload updates leave the row as it is; only full binds change it.
     */
    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view =inflater.inflate(R.layout.bank_item,parent,false);
        VH vh = new VH(view);
        return vh;
    }
    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.item_bank_name)
        TextView tvBankName;
        @BindView(R.id.item_bank_number)
        TextView tvBankNum;
        @BindView(R.id.image_choose)
        ImageView imageChoose;
        @BindView(R.id.item_image_pic)
        ImageView imagePic;

        public VH(View view) {
            super(view);
            // Fills the four fields through BankChooseAdapter$VH_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
