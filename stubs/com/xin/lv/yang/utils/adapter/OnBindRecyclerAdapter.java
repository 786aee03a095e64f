// Working replacement of the maker's utility library com.xin.lv.yang.utils: adapter.OnBindRecyclerAdapter, a
// RecyclerView adapter over a list with item clicks and DiffUtil updates; subclasses make and fill the holders.
package com.xin.lv.yang.utils.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xin.lv.yang.utils.utils.Utils;

import java.util.List;

public abstract class OnBindRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    public List<T> list;
    protected LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public OnBindRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType);

    protected abstract void showViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Binds a partial change (non-empty payloads). */
    protected abstract void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = createRecyclerViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, p);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int p = holder.getAdapterPosition();
                if (onItemClickListener == null || p == RecyclerView.NO_POSITION) {
                    return false;
                }
                onItemClickListener.onItemLongClick(v, p);
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        showViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            showViewHolder(holder, position);
        } else {
            updateViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Makes list hold newList's items and shows only the changes that callBack finds. */
    public void update(List<T> newList, AdapterCallBack<T> callBack) {
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callBack);
        if (list != newList) {
            list.clear();
            list.addAll(newList);
        }
        result.dispatchUpdatesTo(this);
    }

    public String floatToString(float f) {
        return Utils.floatToString(f);
    }

    public String stringToString(String s) {
        return Utils.stringToString(s);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
