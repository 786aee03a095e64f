/*
 * Presents service categories as a cover-flow carousel with a row of indicator dots and a contact
 * button. initAllMembersView posts an empty-bodied category request. handler(Message) accepts the
 * reply only when its code is 200 and the category array is non-empty, and then init builds one
 * rounded image page and one dot per category. Selecting a page updates the dot row and the title
 * from arrList. Tapping a page opens ServiceDetailsActivity with that category's id and the whole
 * category list, which that screen turns into tabs.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.galnorix.game.gameleveling.net.Contact;
import com.xin.lv.yang.utils.adapter.CoverFlowAdapter;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.index_linear)
    LinearLayout indexLinear;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_home_shuf)
    RelativeLayout rlHomeShuf;
    @BindView(R.id.button_lianxi)
    Button buttonLianxi;

    /**
     * Adapter is both the pager's content and its page-change listener, and it reports selections
     * back through setOnPageSelectListener.
     */
    CoverFlowAdapter adapter;
    List<View> viewList;
    /**
     * Keeps the parsed categories so the page-select listener and the click handler can look up a
     * title, or pass the list on, by position.
     */
    ArrayList<UserInfo> arrList;

    @Override
    public int getContextId() {
        return R.layout.sh_kf_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        initTool(toolBar);
        title.setText("售后/客服");
        getService();


    }

    @OnClick(R.id.button_lianxi)
    public void onViewClicked() {
        toQQ(Contact.QQ);
    }

    /**
     * Opens a chat with the given number through a custom URI only when the package tested by
     * checkApkExist is installed; otherwise a short toast is shown and nothing else happens.
     */
    private void toQQ(String qq) {
        if (checkApkExist(this, "com.tencent.mobileqq")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1"));
            startActivity(intent);
        } else {
            Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Request code shared by getService and the matching case in handler(Message).
     */
    private final static int CATEGORY_CODE = 40;

    private void getService() {

        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/task/category", "", CATEGORY_CODE, token, handler);

    }

    /**
     * Precondition: arr is non-empty, because the initial title reads arr.get(0); handler(Message)
     * only calls this after checking that.
     */
    private void init(ArrayList<UserInfo> arr) {
        arrList = arr;
        viewList = new ArrayList<>();
        final int len = arr.size();
        for (final UserInfo t : arr) {
            View view = getLayoutInflater().inflate(R.layout.image, null);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ServiceActivity.this, ServiceDetailsActivity.class);
                    // These two extras are read back by ServiceDetailsActivity as the id of the
                    // tab to select ("type") and the list of tabs ("name").
                    intent.putExtra("type", t.getId());
                    intent.putParcelableArrayListExtra("name", arrList);
                    startActivity(intent);
                }
            });
            ImageUtil.getInstance().loadImageByTransformation(this, imageView, "https://www.app-server.example" + t.getIcon(), 0, new RoundedCornersTransformation(this, 16, 4));
            viewList.add(view);
        }

        // One dot per category, and only the first starts enabled: with three categories the dots
        // start as on, off, off, and the selector drawable shows the difference.
        for (int i = 0; i < len; i++) {
            ImageView v = new ImageView(this);
            if (i == 0) {
                v.setEnabled(true);
            } else {
                v.setEnabled(false);
            }
            v.setPadding(0, 0, 10, 0);
            v.setImageResource(R.drawable.view_green_selecter);
            indexLinear.addView(v);
        }
        tvTitleName.setText(arr.get(0).getTitle());
        adapter = new CoverFlowAdapter(viewList, this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);
        // Keeps up to five pages on each side of the current one attached, so the cover-flow
        // neighbours stay laid out instead of being destroyed.
        viewPager.setOffscreenPageLimit(5);

        // Touches on the surrounding layout are forwarded to the pager, so swipes that start
        // outside the pager's own bounds still turn it.
        rlHomeShuf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        adapter.setOnPageSelectListener(new CoverFlowAdapter.OnPageSelectListener() {
            @Override
            public void select(int position) {
                // The position from the adapter indexes both the dot row and arrList, which were
                // built in the same order as the pages.
                bangImageView(indexLinear, position);
                tvTitleName.setText(arrList.get(position).getTitle());
            }
        });
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what) {
            case CATEGORY_CODE:
                try {
                    JSONObject json = new JSONObject(str);

                    // Any other code, a missing category field or an empty list leaves the screen
                    // without a carousel.
                    if (json.optInt("code") == 200) {
                        String result = json.optString("category");
                        ArrayList<UserInfo> list = gson.fromJson(result, new TypeToken<ArrayList<UserInfo>>() {
                        }.getType());
                        if (list != null && !list.isEmpty()) {

                            init(list);

                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
