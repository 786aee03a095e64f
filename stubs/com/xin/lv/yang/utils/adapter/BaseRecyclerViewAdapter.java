// Working replacement of the maker's utility library com.xin.lv.yang.utils: adapter.BaseRecyclerViewAdapter, a
// RecyclerView adapter over a list whose rows all use one layout; subclasses fill a BaseViewHolder.
package com.xin.lv.yang.utils.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    public List<T> list;
    protected LayoutInflater inflater;
    private final int layoutId;

    public BaseRecyclerViewAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract void getViewHolder(BaseViewHolder holder, int position);

    /** Binds a partial change (non-empty payloads). */
    public abstract void getViewHolder(BaseViewHolder holder, int position, List<Object> payloads);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        getViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            getViewHolder(holder, position);
        } else {
            getViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Shows the items of newList instead. */
    public void updateInfo(List<T> newList) {
        if (list != newList) {
            list.clear();
            list.addAll(newList);
        }
        notifyDataSetChanged();
    }
}
