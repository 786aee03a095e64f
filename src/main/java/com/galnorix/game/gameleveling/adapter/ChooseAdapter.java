/*
 * Lists selectable entries with a name, a round icon and a checkbox, and reports only user-made
 * check changes to an AddList. Each bind resets the box from the item's check flag. A touch then
 * sets isTouch, so the next change callback counts as the user's: it writes the flag back to the
 * item and calls add. removeCheck and indexOf let the owner uncheck an item from elsewhere by id
 * and rebind so the box follows, and update swaps in a whole new list.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class ChooseAdapter extends OnBindRecyclerAdapter<YXInfo> {
    // Set when the user touches a checkbox, so programmatic setChecked calls are ignored
    private boolean isTouch=false;
    public ChooseAdapter(Context context, List<YXInfo> list) {
        super(context, list);
    }

    @Override
    protected void showViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh=(VH)holder;
        final YXInfo info=list.get(position);
        vh.yxName.setText(info.getTitle());
        ImageUtil.getInstance().loadImageByTransformation(context,vh.yxHead, "https://www.leveling-service.example"+info.getIcon(), R.drawable.load,new CropCircleTransformation(context));
        Log.i("wwwww","wwwwcheck===="+info.isCheck());
        // The listener from this holder's previous binding is taken off first, so setChecked is
        // never reported for that item, even with isTouch left set by a touch that toggled nothing.
        vh.choose.setOnCheckedChangeListener(null);
        vh.choose.setChecked(info.isCheck());
        // Returning false leaves the touch to the checkbox, so it still toggles itself and fires
        // the change listener.
        vh.choose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTouch=true;
                return false;
            }
        });
        vh.choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no AddList set, user taps are not written back to the item, and isTouch
                // stays set.
                if(addList!=null&&isTouch){
                    info.setCheck(isChecked);
                    addList.add(info,isChecked);
                    // Reset after one report, so a later programmatic change is not taken for a
                    // touch.
                    isTouch=false;
                }
            }
        });
    }

    @Override
    protected void updateViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    protected RecyclerView.ViewHolder createRecyclerViewHolder(ViewGroup parent, int viewType) {
        View convertView=inflater.inflate(R.layout.choose_item,parent,false);
        VH vh=new VH(convertView);
        return vh;
    }

    static class VH extends RecyclerView.ViewHolder{
        @BindView(R.id.yx_head)
        ImageView yxHead;
        @BindView(R.id.yx_name)
        TextView yxName;
        @BindView(R.id.choose)
        CheckBox choose;
        private VH(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * The list is cleared before the copy, so passing the adapter's own list in would leave it
     * empty.
     */
    public void update(List<YXInfo> arr){
        list.clear();
        list.addAll(arr);
        notifyDataSetChanged();
    }

    public interface AddList{
        public void  add(YXInfo yxInfo,boolean isCheck);
    }

    private AddList addList;

    public AddList getAddList() {
        return addList;
    }

    public void setAddList(AddList addList) {
        this.addList = addList;
    }

    public void removeData(int adapterPosition){
        // A position outside the list throws; otherwise every row is rebound.
        list.remove(adapterPosition);
        notifyDataSetChanged();
    }

    /**
     * info is unchecked even if no entry shares its id; when one does, the entry at that index is
     * replaced by info itself before the refresh.
     */
    public void removeCheck(YXInfo info){
        info.setCheck(false);
        int index=indexOf(info);
        if(index!=-1){
            Log.i("wwwww","执行到此数据");
            list.remove(index);
            list.add(index,info);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first entry with the same getId, or -1 if none; for ids 4, 7 and 9,
     * an item with id 7 gives 1.
     */
    public int indexOf(YXInfo info){
        int len=list.size();
        for(int i=0;i<len;i++){
            YXInfo yxInfo=list.get(i);
            if(yxInfo.getId()==info.getId()){
                return i;
            }}
           return -1;
    }

}
