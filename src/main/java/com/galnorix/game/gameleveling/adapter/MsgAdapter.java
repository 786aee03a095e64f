/*
 * List adapter over UserInfo whose two bind methods are both empty, so each row shows only what
 * the layout given as `resId` contains.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;

import com.galnorix.game.gameleveling.info.UserInfo;
import com.xin.lv.yang.utils.adapter.BaseRecyclerViewAdapter;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;

import java.util.List;

public class MsgAdapter extends BaseRecyclerViewAdapter<UserInfo> {
    public MsgAdapter(Context context, List<UserInfo> list, int resId) {
        super(context, list, resId);
    }
    @Override
    public void getViewHolder(BaseViewHolder holder, int position) {

    }

    @Override
    public void getViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {

    }
}
