/*
 * Confirmation screen after a withdrawal. It sets the back arrow and title, and button_finish
 * closes it just as the back arrow does.
 */
package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnorix.game.gameleveling.R;

/**
 * 提现成功，完成后回到钱包
 */
public class TiSuccessActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;

    @Override
    public int getContextId() {
        return R.layout.ti_success_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("提现成功");
    }

    /**
     * Must exist because ProActivity declares it abstract; nothing on this screen posts to the
     * handler.
     */
    @Override
    public void handler(Message msg) {
    }

    @OnClick(R.id.button_finish)
    public void onViewClicked() {
        finish();
    }
}
