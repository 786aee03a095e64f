/*
 * Shows a two-page game section with a banner of up to four ad images, a chat contact entry and a
 * guide dialog. The base class inflates the layout, binds the views and then calls
 * initAllMembersView, which builds the pager, ties the radio group to it and sends the ad request.
 * The reply comes back through handler with what 20. It fills adList, the chat number and
 * guideText, which onViewClicked and showXiaDan read later. Click targets are wired by ButterKnife
 * to onViewClicked, and once onDestroyView releases the bindings the view fields are null.
 */
package com.galnorix.game.gameleveling.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.MyViewPager;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.activity.WebViewActivity;
import com.galnorix.game.gameleveling.info.QInfo;
import com.galnorix.game.gameleveling.net.Contact;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.fragment.BaseV4Fragment;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayFragment extends ProV4Fragment {

    @BindView(R.id.yxlm)
    RadioButton yxlm;
    @BindView(R.id.wzry)
    RadioButton wzry;
    @BindView(R.id.type_radio_group)
    RadioGroup typeRadioGroup;
    @BindView(R.id.yxlm_or_wzry_content)
    MyViewPager yxlmOrWzryContent;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.qq_image)
    ImageView qqImage;
    @BindView(R.id.tv_xia)
    TextView tvXia;
    @BindView(R.id.image_id1)
    ImageView imageId1;
    @BindView(R.id.image_id2)
    ImageView imageId2;
    @BindView(R.id.image_id3)
    ImageView imageId3;
    @BindView(R.id.image_id4)
    ImageView imageId4;
    @BindView(R.id.ad_linear_layout)
    LinearLayout adLinearLayout;//广告加载
    @BindView(R.id.qq_frame_layout)
    LinearLayout qqFrameLayout;
    Unbinder unbinder;
    /**
     * Both pager pages, created once in initAllMembersView; position 0 is the YXLM page and
     * position 1 the WZRY page, matching the radio group switch.
     */
    List<BaseV4Fragment> list;
    FragmentManager manager;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestScrollView;//ScrollView
    @BindView(R.id.scroll_linear)
    LinearLayout scrollLinear;
    /**
     * Chat number from the last parsed reply; when it is null or empty, a tap on the chat entry
     * shows a toast instead of opening a chat.
     */
    String QQ;
    /**
     * Ads currently in the banner, set by showAds; the click branches index it by image slot, so
     * image_id1 uses element 0 and image_id4 uses element 3.
     */
    List<QInfo> adList;
    /**
     * Guide text from the reply, shown by showXiaDan; it stays empty until a reply arrives, so an
     * early tap shows an empty dialog.
     */
    String guideText = "";
    /**
     * Kept as a field so the close icon's listener can dismiss its dialog; each tap on tv_xia
     * replaces it with a new dialog.
     */
    Dialog xiaDialog;

    @Override
    public int getContentViewId() {
        return R.layout.play_fragment;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        list = new ArrayList<>();
        manager = getChildFragmentManager();

        list.add(new YXLMFragment());
        list.add(new WZRYFragment());
        showViewPager();
        // listen to the radio button to switch the page item
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking yxlm moves the pager to page 0 and wzry to page 1, with animation; any
                // other id leaves the page unchanged.
                switch (checkedId) {
                    case R.id.yxlm:
                        yxlmOrWzryContent.setCurrentItem(0, true);
                        break;
                    case R.id.wzry:
                        yxlmOrWzryContent.setCurrentItem(1, true);
                        break;
                }
            }
        });
        // Sent last, once the pager is ready; the reply is handled later in handler, so the banner
        // keeps its laid-out state until then.
        getAd();
    }

    /**
     * display page item
     */
    private void showViewPager() {
        //设置ViewPager数据源
        yxlmOrWzryContent.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the same instance on every call, because the fragments are created once
                // in initAllMembersView rather than per position.
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });

        // Starts on page 0, the page tied to the yxlm button.
        yxlmOrWzryContent.setCurrentItem(0, true);
    }

    /**
     * ad information bar
     */
    public void showAds(List<QInfo> info) {
        // Reveals the container holding the banner, and stores the list so later clicks can map
        // image slots back to ads.
        scrollLinear.setVisibility(View.VISIBLE);
        adList = info;
        int width = getW(activity);
        // Each banner image is a 3:1 strip; for example, a width of 1080 gives a height of 360.
        int height = width / 3;
        // The ad count picks how many of the four fixed slots are filled. With 2 ads only imageId1
        // and imageId2 are sized and loaded, and slots 3 and 4 keep their layout defaults.
        switch (info.size()) {
            case 1: {
                imageId1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                // Icon paths from the reply are relative and are appended to the site root;
                // corners are rounded with radius 12 and margin 0.
                imageUtil.loadImageByTransformation(activity, imageId1, "https://www.leveling.example" + info.get(0).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
            }
            break;
            case 2: {
                imageId1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId1, "https://www.leveling.example" + info.get(0).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId2, "https://www.leveling.example" + info.get(1).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
            }
            break;
            case 3: {
                imageId1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId1, "https://www.leveling.example" + info.get(0).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId2, "https://www.leveling.example" + info.get(1).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId3.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId3, "https://www.leveling.example" + info.get(2).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
            }
            break;
            case 4: {
                imageId1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId1, "https://www.leveling.example" + info.get(0).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId2, "https://www.leveling.example" + info.get(1).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId3.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId3, "https://www.leveling.example" + info.get(2).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId4.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId4, "https://www.leveling.example" + info.get(3).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
            }
            break;
            // Five or more ads fill all four slots and the rest are ignored; when called from
            // handler the list holds at least one ad.
            default: {
                imageId1.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId1, "https://www.leveling.example" + info.get(0).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId2.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId2, "https://www.leveling.example" + info.get(1).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId3.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId3, "https://www.leveling.example" + info.get(2).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
                imageId4.setLayoutParams(new LinearLayout.LayoutParams(width, height));
                imageUtil.loadImageByTransformation(activity, imageId4, "https://www.leveling.example" + info.get(3).getIcon(), 0, new RoundedCornersTransformation(activity, 12, 0));
            }
            break;
        }


    }

    /**
     * Posts an empty body with the stored token; 20 is the what code of the reply message, and
     * handler matches on it to parse the reply.
     */
    public void getAd() {
       HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/index","",20, Share.getToken(activity),handler);
    }

    @Override
    protected void handler(Message msg) {
        // msg.obj carries the raw reply text; only what 20, the code passed in getAd, is handled,
        // and other messages are ignored.
        String str = (String) msg.obj;
        switch (msg.what) {
            case 20: {
                Log.i("result", "广告返回" + "----" + str);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                  // Ads are shown only when code is 200, while the chat number and guide below are
                  // read from any reply that parses, whatever its code.
                  if (jsonObject.optInt("code")==200) {
                      String ad = jsonObject.optString("ad");
                      // This local list shadows the field; showAds copies it into the field.
                      List<QInfo> adList = gson.fromJson(ad, new TypeToken<List<QInfo>>() {
                      }.getType());
                      // showAds needs the activity for sizing and image loading, the bound views
                      // and at least one ad, so it is skipped if the fragment is detached, its views
                      // are unbound or the reply has no ad.
                      if (activity != null && scrollLinear != null && adList != null && adList.size() != 0)
                          showAds(adList);
                  }
                  // optString gives an empty string for a missing key; the static copy in
                  // Contact.QQ makes the number readable without this fragment.
                  QQ = jsonObject.optString("qq");
                  Contact.QQ = QQ;
                  guideText=jsonObject.optString("guide");
                  // tvQq is null after the view is unbound, so a reply that arrives after
                  // onDestroyView only updates the fields.
                  if (QQ != null && !QQ.equals("") && tvQq != null)
                      tvQq.setText(QQ);

                } catch (JSONException e) {
                    // A reply that is not valid JSON leaves the ads, the chat number and the guide
                    // text as they were.
                    e.printStackTrace();
                }
            }
            break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout, binds it and runs initAllMembersView before this binding is
        // made.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        assert view != null;
        // Released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super has released the base class's own binding; after this the bound view
        // fields are null, which handler checks before touching them.
        unbinder.unbind();
    }

    @OnClick({R.id.qq_frame_layout, R.id.tv_xia, R.id.image_id1, R.id.image_id2, R.id.image_id3, R.id.image_id4})
    public void onViewClicked(View view) {
        // The view id picks the action; each image slot opens the ad at the same index in adList,
        // so these taps rely on showAds having stored enough ads.
        switch (view.getId()) {
            case R.id.qq_frame_layout:
                // The chat is opened only if the package named here is installed; otherwise a
                // toast is shown.
                if (checkApkExist(activity, "com.tencent.mobileqq")) {
                    if (QQ == null || QQ.equals("")) {
                        showShortToast("暂无在线客服");
                    } else {
                        // Opens a chat through the mqqwpa URI scheme, with QQ as the uin
                        // parameter.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + QQ + "&version=1")));
                    }
                } else {
                    Toast.makeText(activity, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_xia:
                showXiaDan(guideText);
                break;
            case R.id.image_id1: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                // The whole QInfo is passed under the key name, so QInfo must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("name",adList.get(0));
                startActivity(intent);
            }
            break;
            case R.id.image_id2: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("name", adList.get(1));
                startActivity(intent);
            }
            break;
            case R.id.image_id3: {
                // Slot 3 hands off to the shopping app when it is installed, instead of using the
                // in-app web view.
                if (checkApkExist(activity, "com.taobao.taobao")) {
                    toTaoBaoApp(adList.get(2));
                } else {
                    showShortToast("请安装淘宝app");
                }
            }
            break;
            case R.id.image_id4: {
                Intent intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("name", adList.get(3));
                startActivity(intent);
            }
            break;

        }
    }

    private void playVoice(QInfo qInfo) {
        String path = "";
        Uri uri = Uri.parse(path);
        MediaPlayer player = MediaPlayer.create(activity, uri);
        player.start();
    }

    /**
     * Opens the ad's url with whichever app handles ACTION_VIEW for it.
     */
    private void playVideo(QInfo qInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(qInfo.getUrl()));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Launches a fixed shop URI through the app's scheme; startActivity throws
     * ActivityNotFoundException if nothing handles it, so the caller checks installation first.
     */
    private void toTaoBaoApp(QInfo qInfo) {
        String url = "taobao://shop.m.taobao.com/shop/shop_index.htm?shop_id=000000000&spm=a230r.7195193.1997079397.8.Pp3ZMM&point";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * The layout is inflated without a parent because the dialog supplies its own window; the text
     * is set after show, which updates the dialog already on screen.
     */
    private void showXiaDan(String s) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.xia_layout, null);
        ImageView xiaDelete = (ImageView) view.findViewById(R.id.xia_delete);
        TextView xiaContent = (TextView) view.findViewById(R.id.xia_content);
        builder.setView(view);
        xiaDialog = builder.create();
        xiaDialog.show();
        xiaContent.setText(s);
        xiaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog stored in xiaDialog, which is the one from the latest tap.
                xiaDialog.dismiss();
            }
        });
    }

    /**
     * Needs onCreateView to have run, since handler and nestScrollView are set there. Posting
     * queues the scroll behind work already waiting on the main looper, so it runs after that work
     * instead of immediately.
     */
    public void toBottom() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                nestScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }
        });


    }
}
