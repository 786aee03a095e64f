/*
 * Binds a list of UserInfo entries into service_item rows, writing only each entry's title into
 * tv_title_name; none of the other UserInfo fields are shown.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

/**
 * After-sales tasks of one category, one title per row; a tap goes to the item click listener.
 */
public class ServiceAdapter extends OnBindRecyclerAdapter<UserInfo> {

    public ServiceAdapter(Context context, List<UserInfo> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView name = ((BaseViewHolder) holder).getViewById(R.id.tv_title_name);
        // list is the base adapter's list, read by position, so its order and size must match what
        // the adapter was last told about.
        name.setText(list.get(position).getTitle());
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView.
        return new BaseViewHolder(inflater.inflate(R.layout.service_item, parent, false));
    }
}
