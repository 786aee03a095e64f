/*
 * Shows the app name and the installed versionName, read from the package manager, under a
 * toolbar; it sends no requests, so its message handler stays empty.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.galnorix.game.gameleveling.R;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.about_name)
    TextView aboutName;
    @BindView(R.id.about_version)
    TextView aboutVersion;

    @Override
    public int getContextId() {
        return R.layout.about_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("关于我们");
        aboutName.setText(R.string.app_name);
        try {
            // getPackageInfo with flags 0 is enough to get versionName; if it throws, aboutVersion
            // is left unchanged and the trace is printed.
            aboutVersion.setText("版本号: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handler(Message msg) {
    }
}
