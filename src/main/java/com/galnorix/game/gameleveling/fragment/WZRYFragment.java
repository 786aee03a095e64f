/*
 * Lets the user pick a start rank and a target rank for game kind 3, then gets a reference price
 * before opening the order screen. getWZRY posts the rank request, and handler case 22 turns the
 * returned category JSON into dataList and twoMap through saveWZRY; those lists feed the
 * PickerFromUrl built in showChooseDialog. Picking a start rank stores startId1 and startId2 and
 * calls getDanmu, whose reply also arrives as what 22 but is stored in Cache.wzryStr, where the
 * target picker reloads it from. Price replies (what 23 or 31) go to show, which sets prizeMoney,
 * and toJoup starts TiOrderActivity only when both ranks are set and prizeMoney is non-zero.
 */
package com.galnorix.game.gameleveling.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.model.DbInfo;
import com.lljjcoder.citypickerview.utils.DataUtil;
import com.lljjcoder.citypickerview.utils.Key;
import com.lljjcoder.citypickerview.widget.PickerFromUrl;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.activity.MainActivity;
import com.galnorix.game.gameleveling.activity.TiOrderActivity;
import com.galnorix.game.gameleveling.info.DInfo;
import com.galnorix.game.gameleveling.info.IDS;
import com.galnorix.game.gameleveling.info.QInfo;
import com.galnorix.game.gameleveling.net.Cache;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PickerFromUrl.GetDataFromUrl so the picker can ask this fragment for lower-level
 * lists; initBuild registers the instance through the static setter.
 */
public class WZRYFragment extends ProV4Fragment implements PickerFromUrl.GetDataFromUrl {

    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.time_linear)
    LinearLayout timeLinear;
    @BindView(R.id.yxlm_or_wzry_linear)
    LinearLayout yxlmOrWzryLinear;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.index_duan)
    TextView indexDuan;
    @BindView(R.id.linear_p_d)
    LinearLayout linearPD;
    @BindView(R.id.mubiao_duan)
    TextView mubiaoDuan;
    @BindView(R.id.linear_p_m)
    LinearLayout linearPM;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.jiage_prize)
    TextView jiagePrize;
    @BindView(R.id.shijian_time)
    TextView shijianTime;
    @BindView(R.id.bu_chong)
    TextView buChong;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb3)
    RadioButton rb3;
    Unbinder unbinder;
    /**
     * Configured once in initBuild and reused; showChooseDialog builds a fresh picker from it each
     * time with the current lists.
     */
    PickerFromUrl.Builder builder;
    List<DbInfo> dataList;
    /**
     * Maps each first-level rank id to its list of second-level entries, filled by saveWZRY and
     * read by the picker and by getFromUrlTwo.
     */
    Map<Integer, List<DbInfo>> twoMap;
    /**
     * 1 while the start-rank picker is in use and 2 for the target picker; it chooses which
     * TextView and which id path a selection updates.
     */
    int indexType;
    IDS ids;
    /**
     * Reference price from the last price reply; 0 means no usable price, and toJoup refuses to
     * continue while it stays 0.
     */
    float prizeMoney;
    /**
     * First-level and second-level ids of the chosen start rank; 0 means no start rank is chosen,
     * which blocks the target picker and the partner price.
     */
    int startId1;
    int startId2;
    /**
     * Last price reply passed to show, forwarded to TiOrderActivity as the "qinfo" extra.
     */
    QInfo qInfo;
    /**
     * 1 selects boosting (price from getOther via wzrypaiwei) and 2 selects partner (price from
     * getPrice via wzrypartner); it is also sent as typeid in the rank request.
     */
    int type = 1;//默认是代练、1
    /**
     * Decides where a what-22 response is stored: true writes it to Share, false to Cache.wzryStr.
     * getDanmu sets it to false, and a start-rank click or a mode change sets it back to true.
     */
    boolean isFirst = true;

    @Override
    public int getContentViewId() {
        return R.layout.wzry_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initBuild();
        ids = new IDS();
        // The lists must exist before getWZRY at the end of this method, because its reply clears
        // and refills them in saveWZRY.
        twoMap = new HashMap<>();
        dataList = new ArrayList<>();

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1:
                        //代练
                        type = 1;
                        jiagePrize.setText("");
                        shijianTime.setText("");
                        prizeMoney = 0.0f;
                        indexDuan.setText("");
                        mubiaoDuan.setText("");
                        ids.setStartId2(0);
                        ids.setEndId2(0);
                        startId1 = 0;
                        startId2 = 0;
                        break;
                    // Unlike boosting, this case leaves startId1 and ids' start ids as they were
                    // and clears only startId2 and the target end id.
                    case R.id.rb3://陪练
                        type = 2;

                        jiagePrize.setText("");
                        shijianTime.setText("");
                        prizeMoney = 0.0f;

                        indexDuan.setText("");
                        mubiaoDuan.setText("");
                        ids.setEndId2(0);
                        startId2 = 0;
                        break;
                }
                // Reloads the rank list for the newly checked mode; the response also arrives as
                // what 22 and replaces the full list the start picker restores.
                isFirst = true;
                getWZRY();
            }
        });

        getWZRY();

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handler(Message msg) {
        String result = (String) msg.obj;
        switch (msg.what) {
            // Both the rank list and the getDanmu response arrive here. The "category" array
            // is stored according to isFirst before it is turned into picker lists.
            case 22:

                removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");//返回结果状态

                    if (code == 200) {//代表成功
                        String resultStr = jsonObject.optString("category");
                        if (isFirst) {
                            Share.saveDuan(activity, 3, resultStr);
                        } else {
                            Cache.wzryStr = resultStr;
                        }
                        // The string just stored is the one parsed, so a later reload from Share
                        // or Cache yields the same lists.
                        List<DInfo> list = gson.fromJson(resultStr, new TypeToken<List<DInfo>>() {
                        }.getType());
                        if (list != null) {
                            saveWZRY(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23://根据ids，获取价格和时间
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");//返回结果状态

                    if (code == 200) {//代表成功
                        // The boosting price sits in the "kings" field; a null parse or a non-200
                        // code sets prizeMoney to 0, so toJoup stops at the price check.
                        String resultStr = jsonObject.optString("kings");

                        QInfo qInfo = gson.fromJson(resultStr, QInfo.class);
                        if (qInfo != null) {
                            show(qInfo);
                        } else {
                            prizeMoney = 0.0f;
                            showShortToast("请联系管理员获取参考价格");
                        }
                    } else {
                        prizeMoney = 0.0f;
                        showShortToast("请联系管理员获取参考价格");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Unlike case 23, the whole response object is parsed as QInfo rather than a nested
            // field.
            case 31:
                //判断code，
                removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        if (result != null && !result.equals("")) {
                            QInfo qInfo = gson.fromJson(result, QInfo.class);
                            show(qInfo);
                        }
                    } else {
                        prizeMoney = 0.0f;
                        showShortToast("请联系管理员获取参考价格");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Boosting reads getOther and partner reads getPrice. A zero price shows "暂无", no time and
     * the supplement hint, and leaves prizeMoney at 0 so toJoup refuses to continue.
     */
    private void show(QInfo qInfo) {
        this.qInfo = qInfo;
        if (type == 1) {
            prizeMoney = qInfo.getOther();
            if (prizeMoney != 0) {
                jiagePrize.setText(floatToString(prizeMoney));
                shijianTime.setText(String.valueOf(qInfo.getDay()));
                // INVISIBLE rather than GONE keeps the supplement hint's space in the layout while
                // it is hidden.
                buChong.setVisibility(View.INVISIBLE);
            } else {
                jiagePrize.setText("暂无");
                shijianTime.setText("");
                buChong.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {
            prizeMoney = qInfo.getPrice();
            if (prizeMoney != 0) {
                jiagePrize.setText(floatToString(prizeMoney));
                shijianTime.setText(String.valueOf(qInfo.getDay()));
                buChong.setVisibility(View.INVISIBLE);
            } else {
                jiagePrize.setText("暂无");
                shijianTime.setText("");
                buChong.setVisibility(View.VISIBLE);
            }
        }
    }


    //-----------------------------联动部分---------------------------

    public void initBuild() {
        // Registers this fragment as the static data source, so getFromUrlTwo and getFromUrlThree
        // answer the picker's lookups.
        PickerFromUrl.setGetDataFromUrl(this);
        builder = new PickerFromUrl.Builder(activity);
        //设置顶部标题的背景颜色
        builder
                .titleBackgroundColor(R.color.button_color)
                //设置顶部标题栏"取消"按钮的文字颜色
                .cancelTextColor(R.color.black)
                //设置顶部标题栏"确定"按钮的文字颜色
                .confirTextColor(R.color.black)
                //设置顶部标题
                .title("选择段位")
                .textColor(R.color.black)
                //设置滚轮选中行的颜色
                .setSelectorColor(R.color.r)
                //设置顶部标题的字体颜色
                .titleTextColor(R.color.black)
                //设置item字体的大小
                .textSize(16)
                .cityCyclic(false)
                .provinceCyclic(false)
                .districtCyclic(false);
        builder.visibleItemsCount(8);

    }

    /**
     * Posts a body such as {"type":3,"typeid":2} in partner mode, with the saved token, as what
     * 22; the dialog opened here is closed in handler case 22.
     */
    public void getWZRY() {
        // Deletes DataUtil's data for kind 3, the same number used as the request type and the
        // picker type, before a fresh list is requested.
        DataUtil.getInstance(activity).deleteData(3);

        createDialog(activity);
        TypeRequest typeRequest = new TypeRequest();
        typeRequest.type = 3;
        typeRequest.typeid = type;
        String json = gson.toJson(typeRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/dan", json, 22,
                Share.getToken(activity), handler);
    }

    @Override
    public Key getFromUrlTwo(int key) {
        Key key1 = new Key();
        key1.setType(3);
        key1.setOneId(key);
        key1.setList(twoMap.get(key));
        return key1;
    }

    @Override
    public Key getFromUrlThree(int key1, int key2) {
        return new Key();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            // Binding happens only when the superclass returned a view, and the views stay bound
            // until onDestroyView unbinds them.
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.button_next, R.id.linear_p_d, R.id.linear_p_m})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_p_d://段位开始
                indexType = 1;//点开的是开始段位
                // Setting isFirst makes showChooseDialog rebuild the full list from Share, since
                // an earlier getDanmu reply may have replaced dataList and twoMap.
                isFirst = true;
                showChooseDialog();
                break;
            case R.id.linear_p_m://段位结束
                indexType = 2;//是结束段位
                // The target picker needs a start rank first, and it rebuilds its lists from the
                // getDanmu reply kept in Cache.wzryStr when that string is non-empty.
                if (startId1 != 0 && startId2 != 0) {
                    String resultStr = Cache.wzryStr;
                    if (!resultStr.equals("")) {
                        List<DInfo> list = gson.fromJson(resultStr, new TypeToken<List<DInfo>>() {
                        }.getType());
                        saveWZRY(list);
                    }
                    showChooseDialog();
                } else {
                    showShortToast("请选择开始段位");
                }
                break;
            case R.id.button_next:
                toJoup();
                break;
        }
    }


    private void toJoup() {
        Intent intent = new Intent(activity, TiOrderActivity.class);
        String resultIndex = indexDuan.getText().toString();
        String resultEnd = mubiaoDuan.getText().toString();
        if (resultIndex.equals("") || resultEnd.equals("")) {
            showShortToast("请选择段位");
        } else {
            // Both rank strings are stored in ids before the price check, so they are already set
            // even when the price check stops the order.
            ids.setStartStr(resultIndex);
            ids.setEndStr(resultEnd);
            if (prizeMoney == 0) {
                showShortToast("请选择段位获取参考价格");
            } else {
                // 3 marks this game for the order screen, which receives ids with the mode and
                // price together with the last qInfo.
                ids.setYxlmOrWzry(3);
                ids.setType(type);
                ids.setMoney(prizeMoney);

                intent.putExtra("ids", ids);
                intent.putExtra("qinfo", qInfo);
                startActivity(intent);
            }
        }

    }

    /**
     * For the start picker with isFirst set, the lists are rebuilt from the copy saved in Share
     * slot 3; the target picker uses whatever dataList and twoMap already hold.
     */
    public void showChooseDialog() {
        if (indexType == 1) {
            if (isFirst) {
                //请求数据
                String resultStr = Share.getDuan(activity, 3);
                if (!resultStr.equals("")) {
                    List<DInfo> list = gson.fromJson(resultStr, new TypeToken<List<DInfo>>() {
                    }.getType());
                    saveWZRY(list);
                }
            }
        }

        builder.onlyShowProvinceAndCity(true);//只显示省市，不显示区县
        // Type 3 with the current dataList and twoMap; onlyShowProvinceAndCity limits the wheel to
        // two levels, so the callbacks receive two values.
        PickerFromUrl pickerFromUrl = builder.build(3, dataList, twoMap);
        pickerFromUrl.show();

        pickerFromUrl.setOnCityItemClickListener(new PickerFromUrl.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Joins the two picked titles, for example first-level "A" and second-level "A1"
                // give "A-A1".
                String result = citySelected[0] + "-" + citySelected[1];
                if (indexType == 1) {//点的是开始段位
                    indexDuan.setText(result);
                } else if (indexType == 2) {//点的是目标段位
                    mubiaoDuan.setText(result);
                }
            }

            @Override
            public void onSelectedId(Integer... sel) {
                if (indexType == 1) {//起始段位
                    // For a pick of first-level id 5 and second-level id 51, startId1 becomes 5
                    // and startId2 becomes 51.
                    startId1 = sel[0];
                    startId2 = sel[1];

                    // A price is requested here only when a target was already chosen, that is,
                    // when the start is changed after the target.
                    if (ids != null && ids.getEndId2() != 0) {
                        ids.setStartId1(startId1);
                        ids.setStartId2(startId2);
                        if (type == 1) {//代练
                            getPrize(ids);
                        } else if (type == 2) {//陪练
                            getPeiMoney();
                        }
                    }

                    // getDanmu clears isFirst, so its reply goes to Cache.wzryStr and refills the
                    // lists the target picker will show.
                    getDanmu(3, startId2);//获取弹幕

                } else if (indexType == 2) {//目标段位
                    // The current start ids are copied into ids together with the target, so the
                    // price request sees both ends.
                    ids.setStartId1(startId1);
                    ids.setStartId2(startId2);
                    ids.setEndId1(sel[0]);
                    ids.setEndId2(sel[1]);

                    if (type == 2) {//陪练
                        getPeiMoney();
                    } else if (type == 1) {//代练
                        getPrize(ids);
                    }
                }
            }

            // Casts the host to MainActivity, so this fragment must sit in MainActivity when the
            // picker is cancelled.
            @Override
            public void onCancel() {
                ((MainActivity) activity).hideKeyboard(((MainActivity) activity).inputMethodManager);
            }
        });
    }

    private void getDanmu(int type, int id) {
        // Cleared before posting so that handler case 22 stores this reply in Cache.wzryStr
        // instead of overwriting the full list in Share.
        isFirst = false;
        DanmuRequest danmuRequest = new DanmuRequest();
        danmuRequest.type = type;
        danmuRequest.categoryid = id;
        String json = gson.toJson(danmuRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/danmu", json, 22,
                Share.getToken(activity), handler);
    }


    /**
     * Posts the start second-level id and ids' end second-level id to the partner endpoint as what
     * 31, and only when both start ids are non-zero.
     */
    private void getPeiMoney() {
        PeiRequest peiRequest = new PeiRequest();
        if (startId1 != 0 && startId2 != 0) {
            peiRequest.startdan = startId2;
            peiRequest.enddan = ids.getEndId2();
            String json = gson.toJson(peiRequest);
            HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/wzrypartner", json, 31,
                    Share.getToken(activity), handler);
        } else {
            showShortToast("请选择段位获取参考价格");
        }

    }


    /**
     * Equal second-level ids show a toast, clear the price and clear the field of the picker just
     * used; because equality is tested first, two zero ids also take this path.
     */
    private void getPrize(IDS ids) {
        PrizeRequest prizeRequest = new PrizeRequest();
        int startId = ids.getStartId2();
        int endId = ids.getEndId2();
        if (startId == endId) {
            showLongToast("目标段位不能低于当前段位，请重新选择");
            jiagePrize.setText("");
            prizeMoney = 0.0f;
            if (indexType == 1) {//点的是开始段位
                indexDuan.setText("");
            } else if (indexType == 2) {//点的是目标段位
                mubiaoDuan.setText("");
            }
            return;
        }

        // Either id still 0 means one end is not chosen yet, so no request is sent.
        if (startId == 0 || endId == 0) {
            return;
        }

        prizeRequest.startdan = startId;
        prizeRequest.enddan = endId;
        String json = gson.toJson(prizeRequest);

        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/wzrypaiwei", json, 23,
                Share.getToken(activity), handler);
    }


    /**
     * Rebuilds both levels from the parsed list; for example
     * [{id:5,title:"A",xia:[{id:51},{id:52}]}] gives dataList [5 "A"] and twoMap {5:[51,52]}.
     */
    private void saveWZRY(List<DInfo> list) {
        dataList.clear();
        twoMap.clear();
        for (DInfo dInfo : list) {
            DbInfo infoOne = new DbInfo();
            infoOne.setId(dInfo.getId());
            infoOne.setText(dInfo.getTitle());
            dataList.add(infoOne);

            List<DInfo.X> list1 = dInfo.getXia();
            if (list1 != null) {
                Key key = new Key();
                List<DbInfo> dbInfoList = new ArrayList<>();
                for (DInfo.X x : list1) {
                    DbInfo infoTwo = new DbInfo();
                    infoTwo.setId(x.getId());
                    infoTwo.setText(x.getTitle());
                    dbInfoList.add(infoTwo);
                    // The same list object is put on every pass, so after the loop the map holds
                    // all second-level entries for this first-level id.
                    twoMap.put(dInfo.getId(), dbInfoList);

                    key.setKey(dInfo.getId());
                    key.setType(3);
                    key.setList(dbInfoList);

                    List<DInfo.X> list2 = x.getPxia();
                    //添加三级数据
                    if (list2 != null && list2.size() != 0) {
                        Key key1 = new Key();
                        key1.setType(3);
                        key1.setOneId(dInfo.getId());
                        key1.setKey(x.getId());
                        List<DbInfo> list3 = new ArrayList<>();
                        for (DInfo.X y : list2) {
                            DbInfo infoThree = new DbInfo();
                            infoThree.setId(y.getId());
                            infoThree.setText(y.getTitle());
                            list3.add(infoThree);
                        }
                        // Third-level entries go to the shared Cache.threeMap keyed by
                        // second-level id; this method does not clear it, so entries are only
                        // replaced id by id.
                        Cache.threeMap.put(x.getId(), list3);
                        key1.setList(list3);
                    }

                }
            }

        }
    }


    /**
     * Request bodies are serialized by gson, so these field names become the JSON keys, and
     * renaming a field changes what the server receives.
     */
    private class TypeRequest {
        int type;
        int typeid;
    }

    private class PrizeRequest {
        int startdan;
        int enddan;
    }

    private class PeiRequest {
        int startdan;
        int enddan;
    }

    public class DanmuRequest {
        int type;
        int categoryid;
    }
}
