/*
 * Shows a list of coupons parsed from the JSON in the launching intent's "name" extra and sends
 * the tapped coupon back to the caller. The ProActivity hooks drive the flow: getContextId
 * supplies the layout, and initAllMembersView fills the list and wires the click.
 * initAllMembersView uses the toolbar, title and recycler fields, so they must already be bound
 * when it runs.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.ChooseYhAdapter;
import com.galnorix.game.gameleveling.info.YHInfo;
import com.xin.lv.yang.utils.adapter.OnBindRecyclerAdapter;

import java.util.List;

/**
 * 选择优惠券：extra "name" 为优惠券列表JSON，返回选中的 YHInfo（"name"）
 */
public class ChooseYouActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @Override
    public int getContextId() {
        // The layout must contain tool_bar, title and recycler_view, because the binding class
        // requires all three.
        return R.layout.choose_you_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("选择优惠券");
        // The TypeToken keeps the List<YHInfo> element type, which a plain class literal would
        // lose. The list is final so the click listener below can index into it.
        final List<YHInfo> list = gson.fromJson(getIntent().getStringExtra("name"), new TypeToken<List<YHInfo>>() {
        }.getType());
        ChooseYhAdapter adapter = new ChooseYhAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnBindRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // The tapped coupon goes back under the same "name" key used for the input. The
                // caller reads it from the result Intent once RESULT_OK arrives.
                data.putExtra("name", list.get(position));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    public void handler(Message msg) {
    }
}
