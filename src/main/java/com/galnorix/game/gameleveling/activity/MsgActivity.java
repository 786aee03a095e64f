/*
 * Shows the member's messages as swipeable pages. initAllMembersView posts a news request carrying
 * the user id, and handler(Message) parses the reply into MsgInfo objects when what is 15.
 * initAdapter then inflates one page per message into a ViewPager with a fold transition. Each
 * page's read button opens MsgDetailsActivity with the message id under the "name" extra. The list
 * field holds the page views and is read by the inline PagerAdapter, so initAllMembersView creates
 * it before getNews sends the request.
 */
package com.galnorix.game.gameleveling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.MsgInfo;
import com.xin.lv.yang.utils.anim.FoldTransformer;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.utils.ImageUtil;
import com.xin.lv.yang.utils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    /**
     * Page views in display order; the adapter indexes into it by position, so page n is the view
     * built for the nth message.
     */
    List<View> list;
    @BindView(R.id.msg_view_pager)
    ViewPager msgViewPager;

    @Override
    public int getContextId() {
        return R.layout.msg_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("消息中心");
        list = new ArrayList<>();
        getNews();

    }

    /**
     * The request code 15 passed to postJsonWithHeader is the value handler(Message) switches on
     * to recognise this reply, so changing one means changing the other.
     */
    private void getNews() {
        NewsRequest u = new NewsRequest();
        u.uid = uid;
        String json = gson.toJson(u);
        HttpUtils.getInstance().postJsonWithHeader("https://www.app-server.example/App/Member/news", json, 15, token, handler);
    }

    /**
     * Serialised by Gson into a body with a single uid field.
     */
    private class NewsRequest {
        int uid;
    }

    /**
     * Builds every page up front instead of recycling views, so one inflated view exists per
     * message for the life of the pager.
     */
    public void initAdapter(List<MsgInfo> arr) {
        for (final MsgInfo t : arr) {
            View view = getLayoutInflater().inflate(R.layout.msg_item, null);
            show(view, t);
            list.add(view);

        }
        msgViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list == null ? 0 : list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are the views themselves, so instantiateItem returns the view and an
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(list.get(position));

                return list.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

                // Removes the same cached view that instantiateItem added; the view stays in list
                // and is added again when the pager comes back to that position.
                container.removeView(list.get(position));
            }
        });
        msgViewPager.setPageTransformer(true, new FoldTransformer());

    }

    private void show(View view, final MsgInfo msgInfo) {
        TextView titleTime = view.findViewById(R.id.title_time);
        TextView name = view.findViewById(R.id.msg_title);
        TextView time = view.findViewById(R.id.msg_time);
        ImageView imageView = view.findViewById(R.id.msg_pic);
        TextView tvContent = view.findViewById(R.id.content);
        LinearLayout tvYue = view.findViewById(R.id.msg_yuedu);
        tvYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MsgActivity.this, MsgDetailsActivity.class);
                intent.putExtra("name", msgInfo.getId());
                startActivity(intent);
            }
        });

        // Both date labels come from the same timestamp: a short month-day header and a full
        // year-month-day date.
        titleTime.setText(Utils.longToTime(msgInfo.getTime(), "MM月dd日"));
        name.setText(msgInfo.getTitle());
        time.setText(Utils.longToTime(msgInfo.getTime(), "yyyy年MM月dd日"));
        // The icon path is relative and is joined to the server origin before loading, together
        // with the msg_bg drawable resource.
        ImageUtil.getInstance().loadImageNoTransformation(this, imageView, R.drawable.msg_bg, "https://www.app-server.example" + msgInfo.getIcon());
        tvContent.setText(msgInfo.getDescribe());
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        switch (msg.what) {
            case 15:
                // The body is parsed directly as a JSON array of messages, with no status-code
                // wrapper around it.
                List<MsgInfo> arr = gson.fromJson(str, new TypeToken<List<MsgInfo>>() {
                }.getType());

                initAdapter(arr);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
