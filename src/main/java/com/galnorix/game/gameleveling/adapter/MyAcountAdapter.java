/*
 * Shows AccountInfo rows using the `acount_item` layout. The base adapter calls
 * `createRecyclerViewHolder` to inflate a row and build a `ViewHolder`, whose constructor has
 * ButterKnife fill its four view fields. `showViewHolder` then writes the account into those
 * fields: the id text, the `getLarge` text, an icon chosen by type, and a fixed password mask.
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
import com.galnorix.game.gameleveling.info.AccountInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

/**
 * 账号信息adapter
 */

public class MyAcountAdapter extends OnBindRecyclerAdapter<AccountInfo> {

    public MyAcountAdapter(Context context, List<AccountInfo> infos) {
        super(context, infos);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {

        // `list` and `context` come from the base adapter, which received them through the
        // constructor.
        AccountInfo accountInfo = list.get(position);

        // The cast holds because every holder is built by `createRecyclerViewHolder` below.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.itemId.setText("ID "+accountInfo.getAccount());
        viewHolder.itemDuan.setText(accountInfo.getLarge());
        int type = accountInfo.getType();
        // Only types 1 and 3 set an icon; any other type leaves the ImageView with whatever image
        // it already had.
        if (type == 1) {
            viewHolder.itemHead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.yxlm));
        } else if (type == 3) {
            viewHolder.itemHead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.wzry));
        }
        // A constant mask of six asterisks, so neither the real password nor its length ever
        // reaches the screen.
        viewHolder.itemPwd.setText("******");
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Passing `parent` with `false` lets the row use the parent's layout params without
        // attaching it; the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.acount_item, parent, false);
        return new ViewHolder(view);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head)
        ImageView itemHead;
        @BindView(R.id.item_id)
        TextView itemId;
        @BindView(R.id.item_duan)
        TextView itemDuan;
        @BindView(R.id.item_pwd)
        TextView itemPwd;

        ViewHolder(View view) {
            super(view);
            // Fills the `@BindView` fields at construction, so they are ready before any
            // `showViewHolder` call.
            ButterKnife.bind(this,view);
        }
    }
}
