// Working replacement of the maker's utility library com.xin.lv.yang.utils: recyclerviewside.SwipeMenuAdapter, the
// adapter of a SwipeMenuRecyclerView: puts each row's content view and its menu into a SwipeMenuLayout.
package com.xin.lv.yang.utils.recyclerviewside;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private SwipeMenuRecyclerView recyclerView;

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** realContentView is the row (content and menu); views are found in it by id. */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        if (rv instanceof SwipeMenuRecyclerView) {
            recyclerView = (SwipeMenuRecyclerView) rv;
        }
    }

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (recyclerView == null || recyclerView.creator == null) {
            return onCompatCreateViewHolder(content, viewType);
        }
        SwipeMenu right = new SwipeMenu();
        recyclerView.creator.onCreateMenu(new SwipeMenu(), right, viewType);
        final SwipeMenuLayout row = new SwipeMenuLayout(content, right);
        final VH holder = onCompatCreateViewHolder(row, viewType);
        for (int i = 0; i < row.menu.getChildCount(); i++) {
            final int menuPosition = i;
            row.menu.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnSwipeMenuItemClickListener listener = recyclerView.listener;
                    if (listener != null) {
                        listener.onItemClick(row, holder.getAdapterPosition(), menuPosition,
                                SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onViewRecycled(VH holder) {
        // A reused row starts closed.
        holder.itemView.scrollTo(0, 0);
    }
}
