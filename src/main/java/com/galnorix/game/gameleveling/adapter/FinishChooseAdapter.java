/*
 * Shows the chosen entries, each with a title, a round icon and a delete button. A delete tap only
 * reports the row's current adapter position to onDelete; the list changes only if that listener
 * calls removeData. removeData removes the entry without any notify call, so the caller must
 * refresh the view itself. showInfo replaces all entries and refreshes.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.YXInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;
import com.xin.lv.yang.utils.utils.ImageUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FinishChooseAdapter extends OnBindRecyclerAdapter<YXInfo> {
    public FinishChooseAdapter(Context context, List<YXInfo> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        final YXInfo info=list.get(position);
        final ViewHolder vh=(ViewHolder)holder;
        vh.chooseYx.setText(info.getTitle());
        // Icon paths are joined to the service host, and R.drawable.head is the placeholder.
        ImageUtil.getInstance().loadImageByTransformation(context,vh.imageView,"https://www.leveling-service.example"+info.getIcon(),R.drawable.head,new CropCircleTransformation(context));
        vh.imageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onDelete!=null){
                    // The position is read at click time rather than taken from bind, so a shifted
                    // row reports where it is now; while changes are pending it can be -1, and the
                    // listener receives that as well.
                    onDelete.delete(vh.getAdapterPosition());
                }
            }
        });
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.finish_choose_item,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.choose_yx)
        TextView chooseYx;
        @BindView(R.id.image_head)
        ImageView imageView;
        @BindView(R.id.img_delete)
        ImageView imageDelete;
        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public void showInfo(List<YXInfo> arr){
        list.clear();
        list.addAll(arr);
        notifyDataSetChanged();
    }

    public void removeData(int adapterPosition){
        // No notify call follows, so the removed row stays on screen until the caller refreshes.
        list.remove(adapterPosition);
    }

    public OnDelete getOnDelete() {
        return onDelete;
    }

    public void setOnDelete(OnDelete onDelete) {
        this.onDelete = onDelete;
    }

    /**
     * Public and also set through setOnDelete; while it is null, delete taps do nothing.
     */
    public OnDelete onDelete;

    public interface OnDelete{
        public void delete(int position);
    }
}
