/*
 * Shows AccountInfo rows in a swipe-menu list, using the same `acount_item` layout and the same
 * display rules as `MyAcountAdapter`. `onCreateContentView` inflates the row content, and
 * `onCompatCreateViewHolder` wraps the view it receives in a `BaseViewHolder`. `onBindViewHolder`
 * then looks the views up by id on each bind and fills them.
 */
package com.galnorix.game.gameleveling.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.AccountInfo;
import com.xin.lv.yang.utils.adapter.BaseViewHolder;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenuAdapter;

import java.util.List;

public class MySwipeAdapter extends SwipeMenuAdapter<BaseViewHolder> {

    Context context;
    /**
     * Held by reference, as the constructor only assigns it; the caller's later changes to this
     * list show up after the adapter is notified.
     */
    List<AccountInfo> list;

    public MySwipeAdapter(Context context, List<AccountInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        //创建侧滑菜单Item内容布局
        View view = LayoutInflater.from(context).inflate(R.layout.acount_item, null);
        return view;
    }

    @Override
    public BaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new BaseViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
            ImageView itemHead = holder.getViewById(R.id.item_head);
            TextView itemId = holder.getViewById(R.id.item_id);
            TextView itemDuan = holder.getViewById(R.id.item_duan);
            TextView itemPwd = holder.getViewById(R.id.item_pwd);

        AccountInfo accountInfo = list.get(position);
        itemId.setText("ID "+accountInfo.getAccount());
        itemDuan.setText(accountInfo.getLarge());
        int type = accountInfo.getType();
        // As in `MyAcountAdapter`, only types 1 and 3 set an icon; other types keep the previous
        // image.
        if (type == 1) {
            itemHead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.yxlm));
        } else if (type == 3) {
            itemHead.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.wzry));
        }
        itemPwd.setText("******");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return list == null ? 0 : list.size();
    }
}
