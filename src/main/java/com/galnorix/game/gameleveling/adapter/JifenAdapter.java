/*
 * Fills each row of a points list from the UserInfo at the same position: the title, the time
 * field formatted as a date, and the points with a sign. The sign comes from code, which the
 * caller sets for the whole list before rows bind.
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
import com.xin.lv.yang.utils.utils.Utils;

import java.util.List;

/**
 * Points records: what for, date and points. code 1 lists points earned ("+"), 2 points spent
 * ("-").
 */
public class JifenAdapter extends OnBindRecyclerAdapter<UserInfo> {

    /**
     * Defaults to 1, so rows show "+" until setCode(2) is called.
     */
    private int code = 1;

    public JifenAdapter(Context context, List<UserInfo> list) {
        super(context, list);
    }

    /**
     * Only rows bound after this call pick up the new sign; rows already on screen keep the old
     * sign until they are bound again.
     */
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder vh = (BaseViewHolder) holder;
        TextView name = vh.getViewById(R.id.tv_title_name);
        TextView time = vh.getViewById(R.id.tv_time);
        TextView points = vh.getViewById(R.id.tv_money);
        UserInfo info = list.get(position);
        name.setText(info.getTitle());
        time.setText(Utils.longToTime(info.getTime(), "yyyy-MM-dd"));
        // Any code other than 2 gives "+": with integral 30, code 2 shows "-30", while code 1 or 0
        // shows "+30".
        points.setText((code == 2 ? "-" : "+") + info.getIntegral());
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(R.layout.jifen_item, parent, false));
    }
}
