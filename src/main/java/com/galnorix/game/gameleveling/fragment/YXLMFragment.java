/*
 * Lets a user order ranked-game services in three modes: boosting, placement and companion play.
 * The user picks a region from a spinner and ranks from a two-level picker, the server returns a
 * reference price, and the choices go to the order screen. Each request posts JSON with the stored
 * token, and handler(Message) receives the reply under a what code: 11 for regions, 21 for rank
 * lists, 30 for placement price, 31 for companion price and 43 for boosting price. saveYXLM turns
 * rank lists into dbInfoList and yxlmMap, which showChooseDialog and getFromUrlTwo pass to the
 * picker. The fields type, indexType, ids, prizeMoney, isFirst and isJoup carry state between
 * picker callbacks, replies and toJoup, and toJoup will not open an order while prizeMoney is
 * zero.
 */
package com.galnorix.game.gameleveling.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
 * 英雄联盟
 */
public class YXLMFragment extends ProV4Fragment implements PickerFromUrl.GetDataFromUrl {

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.shijian_time)
    TextView shijianTime;
    @BindView(R.id.index_duan)
    TextView indexDuan;
    @BindView(R.id.mubiao_duan)
    TextView mubiaoDuan;
    @BindView(R.id.qufu_linear)
    LinearLayout qufuLinear;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.button_next)
    Button buttonNext;
    @BindView(R.id.linear_p_d)
    LinearLayout linearPD;
    @BindView(R.id.linear_p_m)
    LinearLayout linearPM;
    @BindView(R.id.jiage_prize)
    TextView jiagePrize;
    @BindView(R.id.bu_chong)
    TextView buChong;
    @BindView(R.id.yxlm_or_wzry_linear)
    LinearLayout yxlmOrWzryLinear;
    @BindView(R.id.pei_et_search)
    EditText peiEtSearch;
    @BindView(R.id.pei_index_duan)
    TextView peiIndexDuan;
    @BindView(R.id.pei_image1)
    ImageView peiImage1;
    @BindView(R.id.pei_linear)
    LinearLayout peiLinear;
    @BindView(R.id.ding_image1)
    ImageView dingImage1;
    @BindView(R.id.ding_index_duan)
    TextView dingIndexDuan;
    @BindView(R.id.ding_linear_layout)
    LinearLayout dingLinearLayout;
    @BindView(R.id.dan1)
    RadioButton dan1;
    @BindView(R.id.dan2)
    RadioButton dan2;
    @BindView(R.id.rg_dan_or_ling)
    RadioGroup rgDanOrLing;
    @BindView(R.id.linear_dw)
    LinearLayout linearDw;
    @BindView(R.id.time_linear)
    LinearLayout timeLinear;
    @BindView(R.id.linear_pl_dq)
    LinearLayout linearPlDq;

    /**
     * Created in onCreateView when the root view exists, and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Region entries flattened from reply 11, in the same order as spinnerList, so a spinner
     * position indexes the matching region id and title.
     */
    List<DInfo.X> quList;
    List<String> spinnerList;
    /**
     * Third-level rank lists keyed by second-level id, read by getFromUrlThree; saveYXLM clears it
     * on every rebuild.
     */
    Map<Integer, List<DbInfo>> threeMap;
    /**
     * Second-level ranks keyed by their top-level id. saveYXLM rebuilds it, and it reaches the
     * picker through build and getFromUrlTwo.
     */
    Map<Integer, List<DbInfo>> yxlmMap;
    /**
     * Top-level ranks in reply order, without entries whose id is 0 or whose title is empty.
     */
    List<DbInfo> dbInfoList;
    PickerFromUrl.Builder builder;
    /**
     * First- and second-level ids of the start rank (or of the companion rank in picker mode 4); 0
     * means nothing has been picked yet.
     */
    int startId1;
    int startId2;
    /**
     * Id of the selected region; stays 0 until the spinner reports a selection, and getPrize and
     * toJoup refuse to go on while it is 0.
     */
    int spinnerId;
    /**
     * Id of the price record from replies 30 and 31, sent to the order screen as the price id.
     */
    int prizeId;
    /**
     * Current unit price; 0 means no usable price and is set whenever the mode or start rank
     * changes or a price request fails.
     */
    float prizeMoney;
    /**
     * Day string from the boosting price reply, passed on to the order.
     */
    String prizeTime;
    String spinnerStr;
    /**
     * 1 or 2 from the rgDanOrLing buttons; keeps its last value when neither is checked.
     */
    int danOrLingCode;
    IDS ids;
    int type = 1;//类型：1 代练，2 陪玩，3 定位
    int indexType;//选择段位类型：1 起始段位，2 目标段位，3 定位，4 陪练大区
    /**
     * Last price record handed to show, forwarded to the order screen as an extra.
     */
    QInfo qInfo;
    /**
     * The game count read from the field in toJoup; show() and the TextWatcher read the field
     * itself.
     */
    String peiNum = "1";
    /**
     * True until getDanmu runs. It decides whether a code 21 reply is stored persistently or only
     * in Cache.dataStr, and whether the start picker reloads the stored full list.
     */
    boolean isFirst = true;
    /**
     * Set after the order screen opens, so the next target pick first restores the start-dependent
     * list from Cache.dataStr.
     */
    boolean isJoup = false;

    @Override
    public int getContentViewId() {
        return R.layout.yxlm_layout;
    }

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // The containers are created before the listeners and requests below, because replies and
        // picker callbacks write into them.
        ids = new IDS();
        quList = new ArrayList<>();
        spinnerList = new ArrayList<>();
        dbInfoList = new ArrayList<>();
        threeMap = new HashMap<>();
        yxlmMap = new HashMap<>();
        initBuild();
        // Each mode shows its own panel, hides the others and clears that mode's price, time and
        // rank labels. It then reloads ranks for the new type; note that rb2 maps to type 3 and
        // rb3 to type 2.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb1://代练
                        type = 1;
                        yxlmOrWzryLinear.setVisibility(View.VISIBLE);
                        dingLinearLayout.setVisibility(View.GONE);
                        peiLinear.setVisibility(View.GONE);
                        jiagePrize.setText("");
                        shijianTime.setText("");
                        indexDuan.setText("");
                        mubiaoDuan.setText("");
                        break;
                    case R.id.rb2://定位
                        type = 3;
                        dingLinearLayout.setVisibility(View.VISIBLE);
                        yxlmOrWzryLinear.setVisibility(View.GONE);
                        peiLinear.setVisibility(View.GONE);
                        jiagePrize.setText("");
                        shijianTime.setText("");
                        dingIndexDuan.setText("");
                        break;
                    case R.id.rb3://陪玩
                        type = 2;
                        peiLinear.setVisibility(View.VISIBLE);
                        yxlmOrWzryLinear.setVisibility(View.GONE);
                        dingLinearLayout.setVisibility(View.GONE);
                        timeLinear.setVisibility(View.VISIBLE);
                        jiagePrize.setText("");
                        shijianTime.setText("");
                        peiIndexDuan.setText("");
                        break;
                }
                // The last mode's price must not open an order of this mode.
                prizeMoney = 0;
                getYXLM(type);
            }
        });

        // Game-count field for companion mode; the price label follows the count as the user
        // types.
        peiEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing before any price has arrived only raises a hint.
                if(prizeMoney == 0){//价格未获取时提示
                    showShortToast("请选择大神段位");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A non-zero count multiplies the unit price, e.g. price 15 and "4" shows 60.
                // Clearing the field from here runs the watcher again with an empty string, which
                // shows the bare unit price.
                String str = peiEtSearch.getText().toString();
                if (!str.equals("")) {
                    if(!str.equals("0")){
                        int num = Integer.parseInt(str);
                        if (prizeMoney != 0) {
                            jiagePrize.setText(floatToString(prizeMoney * num));
                        } else {
                            // With no price yet, the typed count is discarded.
                            peiEtSearch.setText("");
                        }
                    }else {
                        showShortToast("局数不能为0");
                        peiEtSearch.setText("");
                    }

                } else {
                    jiagePrize.setText(floatToString(prizeMoney));
                }
            }
        });
        // Regions and the rank list for the default boosting mode load in parallel; either reply
        // can arrive first.
        getDaQu();
        getYXLM(type);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void handler(Message msg) {
        // Every reply is a JSON string in msg.obj, and each case acts only when its code field is
        // 200.
        String str = (String) msg.obj;
        switch (msg.what) {
            // Each group's lower list is appended to quList and its titles to spinnerList in the
            // same order, so positions stay aligned. The lists are appended to, not cleared.
            case 11://获取大区
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("category");
                        List<DInfo> list = gson.fromJson(result, new TypeToken<List<DInfo>>(){
                        }.getType());
                        if (list != null) {
                            for (DInfo t : list) {
                                List<DInfo.X> arr = t.getLower();
                                quList.addAll(arr);
                                for (DInfo.X tt : arr) {
                                    spinnerList.add(tt.getTitle());
                                }
                            }
                            initSpinner(spinnerList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 21://获取游戏所有段位
                // Closes the dialog that getYXLM opened.
                removeDialog();
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("category");
                        // Code 21 answers both getYXLM and getDanmu. isFirst tells them
                        // apart: true means the full list is persisted under key 1 whatever the
                        // type, and false means the start-dependent list is kept only in memory.
                        if(isFirst){
                            Share.saveDuan(activity, 1,result);
                        }else {
                            Log.i("wwwww","缓存到此====");
                            Cache.dataStr = result;
                        }

                        // Both branches rebuild the picker data from this reply.
                        List<DInfo> yxlmList = gson.fromJson(result, new TypeToken<List<DInfo>>(){
                        }.getType());
                        saveYXLM(yxlmList);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The type-3 branch of show takes the price and id from this record.
            case 30://获取定段金额
                removeDialog();
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("race");
                        if (result != null && !result.equals("")) {
                            QInfo qInfo = gson.fromJson(result, QInfo.class);
                            show(qInfo);
                        }
                    } else {
                        prizeMoney = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // getPeiMoney opens no dialog, so none is removed here; show sets price and id again
            // for type 2.
            case 31://获取陪玩价格
                try {
                    JSONObject json = new JSONObject(str);
                    if (json.optInt("code") == 200) {
                        String result = json.optString("partner");
                        if (result != null && !result.equals("")) {
                            QInfo qInfo = gson.fromJson(result, QInfo.class);
                            prizeMoney = qInfo.getPrice();
                            prizeId = qInfo.getId();
                            show(qInfo);
                        }
                    } else {
                        prizeMoney = 0;
                        showShortToast("请联系管理员获取参考价格");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the other replies, the whole body is parsed as the price record rather than a
            // nested field.
            case 43://获取参考价格
                removeDialog();
                try {
                    JSONObject object = new JSONObject(str);
                    if (object.optInt("code") == 200) {
                        QInfo qInfo = gson.fromJson(str, QInfo.class);
                        showPrize(qInfo);

                    } else {
                        prizeMoney = 0;
                        showShortToast("请联系管理员获取价格");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Prices depend on the region. If a start rank already exists, a new region selection requests
     * the current mode's price again.
     */
    private void initSpinner(List<String> list) {
        spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String str = (String) parent.getItemAtPosition(position);
                // Items with an empty title are ignored and leave the previous region in place.
                if (!str.equals("")) {
                    ((TextView) view).setText(quList.get(position).getTitle());
                    ((TextView) view).setTextSize(14);
                    ((TextView) view).setTextColor(ActivityCompat.getColor(activity, R.color.black));
                    // Region id and title come from quList at the same position as the clicked
                    // title.
                    spinnerId = quList.get(position).getId();
                    spinnerStr = quList.get(position).getTitle();
                    if (ids.getStartId2() != 0) {//已选择起点段位
                        if (type == 1) {//获取代练的金额
                            getPrize(ids);
                        } else if (type == 3) {//获取定位的金额

                            getDingMoney(ids.getStartId2());
                        } else if (type == 2) {//获取陪玩的金额

                            getPeiMoney();
                        }

                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebuilds picker data from scratch. For a parent with id 5 and children 51 and 52, dbInfoList
     * gets 5 and yxlmMap maps 5 to [51, 52]. Entries with id 0 or an empty title are skipped at
     * both levels, and a parent whose xia list is null gets no map entry.
     */
    @SuppressLint("UseSparseArrays")
    private void saveYXLM(List<DInfo> yxlmList) {
        dbInfoList.clear();
        yxlmMap.clear();
        threeMap.clear();
        int len = yxlmList.size();
        if (len != 0) {
            for (DInfo t : yxlmList) {
                if (t.getId() != 0 && !t.getTitle().equals("")) {
                    DbInfo dbInfo = new DbInfo();
                    dbInfo.setId(t.getId());
                    dbInfo.setText(t.getTitle());
                    dbInfoList.add(dbInfo);
                    List<DInfo.X> arr = t.getXia();
                    if (arr != null) {
                        Key key = new Key();
                        List<DbInfo> dbList = new ArrayList<>();
                        for (DInfo.X tt : arr) {
                            if (tt.getId() != 0 && !tt.getTitle().equals("")) {
                                DbInfo info = new DbInfo();
                                info.setId(tt.getId());
                                info.setText(tt.getTitle());
                                dbList.add(info);
                            }
                        }
                        yxlmMap.put(t.getId(), dbList);
                        key.setKey(t.getId());
                        key.setType(1);
                        key.setList(dbList);
                    }
                }

            }
        }
    }

    /**
     * 初始化段位选择器
     */
    public void initBuild() {
        // Registers this fragment as the picker's data source for second- and third-level lists.
        // Every showChooseDialog reuses this builder's styling.
        PickerFromUrl.setGetDataFromUrl(this);
        builder = new PickerFromUrl.Builder(activity);
        builder.titleBackgroundColor(R.color.button_color) //标题栏颜色
                .cancelTextColor(R.color.black)  //取消按钮颜色
                .confirTextColor(R.color.black)  //确认按钮颜色
                .title("选择段位")  //标题栏标题
                .textColor(R.color.black)  //默认字体颜色
                .setSelectorColor(R.color.r)  //选中字体颜色
                .titleTextColor(R.color.black)  //标题栏字体颜色
                .textSize(16)    //字体大小
                .cityCyclic(false)     //城市不循环
                .provinceCyclic(false)  //省份不循环
                .districtCyclic(false); //区/县不循环
        builder.visibleItemsCount(8);//显示多少项
    }

    /**
     * 获取段位列表
     *
     * @param id 类型
     */
    public void getYXLM(int id) {
        // Posts type 1 with the mode as typeid; the reply comes back as code 21.
        DanRequest t = new DanRequest();
        t.type = 1;
        t.typeid = id;
        String json = gson.toJson(t);
        createDialog(activity);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/dan", json, 21, Share.getToken(activity), handler);
    }

    /**
     * Posts an empty body; the region list comes back as code 11.
     */
    public void getDaQu() {
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/lolzone", "", 11, Share.getToken(activity), handler);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        if (rootView != null) {
            // Views are bound only when the base class returned a view.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * indexType is set before each picker opens, because the picker callbacks route their results
     * by it.
     */
    @OnClick({R.id.linear_p_d, R.id.linear_p_m, R.id.button_next,R.id.linear_dw, R.id.linear_pl_dq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_dw://定位
                indexType = 3;
                showChooseDialog();
                break;
            case R.id.linear_p_d://起始段位
                indexType = 1;
                // A new start rank drops the old price and makes showChooseDialog load the full
                // stored list, not the one filtered by the previous start.
                prizeMoney = 0;
                isFirst = true;
                showChooseDialog();
                break;
            case R.id.linear_p_m://目标段位

                indexType = 2;
                // A target needs a start label. After an order screen has opened, the
                // start-dependent list is restored from Cache.dataStr before the picker shows.
                if(!indexDuan.getText().toString().equals("")){
                    String str = Cache.dataStr;
                    if(!str.equals("") && isJoup){
                        List<DInfo> list = gson.fromJson(str, new TypeToken<List<DInfo>>(){
                        }.getType());
                        saveYXLM(list);
                        isJoup =false;
                    }
                    showChooseDialog();
                }else {
                    showShortToast("请选择开始段位");
                }

                break;
            case R.id.linear_pl_dq://陪练大区
                indexType = 4;
                showChooseDialog();
                break;
            case R.id.button_next:
                toJoup();
                break;
        }
    }


    @Override
    public Key getFromUrlTwo(int keyId) {
        Key key = new Key();
        key.setKey(keyId);
        key.setType(1);
        if(yxlmMap.isEmpty()){
            Log.i("wwwww","执行添加二级数据");
            yxlmMap = Cache.yxlmMap;

        }
        List<DbInfo> arr = yxlmMap.get(keyId);
        key.setList(arr);
        return key;
    }

    @Override
    public Key getFromUrlThree(int oneId, int twoId) {
        Key key = new Key();
        key.setOneId(oneId);
        key.setKey(twoId);
        key.setType(1);
        List<DbInfo> arr = threeMap.get(twoId);
        if (arr != null)
            key.setList(arr);
        return key;
    }

    /**
     * Checks the selections for the last picker mode (indexType, not type), requires a non-zero
     * price, and then opens the order screen with ids and qInfo.
     */
    private void toJoup() {
        Intent intent = new Intent(activity, TiOrderActivity.class);
        int checkedId = rgDanOrLing.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.dan1:
                danOrLingCode = 1;
                break;
            case R.id.dan2:
                danOrLingCode = 2;
                break;
        }
        ids.setDanOrLingCode(danOrLingCode);
        // spinnerId is tested first, so spinnerStr is read only after a spinner selection has set
        // both.
        if (spinnerId != 0 && !spinnerStr.equals("")) {//可以跳转

            if (indexType == 3) {//定位
                String tt = dingIndexDuan.getText().toString();
                if (tt.equals("")) {
                    showShortToast("请选择段位");
                    return;
                }
                ids.setStartStr(tt);
                ids.setEndStr("");
            } else if (indexType == 4) {//陪练大区
                // Companion orders need type 2 and a non-empty count; the count is parsed as an
                // int.
                peiNum = peiEtSearch.getText().toString();
                if (type != 2 || peiNum.equals("")) {
                    showShortToast("请填写陪练局数");
                    return;
                }
                ids.setPeiNum(Integer.parseInt(peiNum));
                String peiDuan = peiIndexDuan.getText().toString();
                ids.setStartStr(peiDuan);
                ids.setEndStr("");
            } else {//代练
                String start = indexDuan.getText().toString();
                String end = mubiaoDuan.getText().toString();

                if (start.equals("") || end.equals("")) {
                    showShortToast("请选择段位");
                    return;
                }
                ids.setStartStr(start);
                ids.setEndStr(end);
            }
            // Blocks the order until a price reply has set a non-zero price.
            if (prizeMoney == 0) {
                showShortToast("请选择段位获取参考价格");
            } else {
                ids.setYxlmOrWzry(1);
                ids.setType(type);
                ids.setPriceId(prizeId);
                ids.setMoney(prizeMoney);
                ids.setQu(spinnerId);
                ids.setDay(prizeTime);
                ids.setQuStr(spinnerStr);
                intent.putExtra("ids", ids);
                intent.putExtra("qinfo", qInfo);
                startActivity(intent);
                // Marks that the next target pick must reload the cached start-dependent list.
                isJoup = true;
            }
        } else {
            showLongToast("请选择大区服务器");
        }

    }

    /**
     * Before the first getDanmu, a start pick reloads the full list stored under key 1. Mode 4
     * shows one column, and the other modes show two levels.
     */
    public void showChooseDialog() {
        if(indexType == 1 && isFirst){
            String str = Share.getDuan(activity,1);
            if(!str.equals("")){
                List<DInfo> list = gson.fromJson(str, new TypeToken<List<DInfo>>(){
                }.getType());
                saveYXLM(list);
            }
        }
        if (indexType == 4) {

            builder.setShowOne(true);
        } else {
            builder.setShowOne(false);
            builder.onlyShowProvinceAndCity(true);
        }
        PickerFromUrl pickerFromUrl = builder.build(1, dbInfoList, yxlmMap);
        pickerFromUrl.show();
        pickerFromUrl.setOnCityItemClickListener(new PickerFromUrl.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Labels read "first-second"; mode 4 keeps only the first level.
                String str = citySelected[0] + "-" + citySelected[1];

                if (indexType == 1) {
                    indexDuan.setText(str);
                } else if (indexType == 2) {
                    mubiaoDuan.setText(str);
                } else if (indexType == 3) {
                    dingIndexDuan.setText(str);
                } else if (indexType == 4) {
                    peiIndexDuan.setText(citySelected[0]);
                }
            }

            @Override
            public void onSelectedId(Integer... sel) {
                // Stores the start ids. In boosting mode it requests a price when a target exists,
                // then loads the targets allowed from this start; for example, start (3, 31) calls
                // getDanmu(1, 31).
                if (indexType == 1) {//起点段位
                    startId1 = sel[0];
                    startId2 = sel[1];
                    if(ids != null){
                        ids.setStartId1(startId1);
                        ids.setStartId2(startId2);
                        if (type == 1) {//只有是代练的时候才可以去获取金额
                            if (ids.getEndId2() != 0) {//如果终点也已经选择了就去获取金额
                                getPrize(ids);
                            }
                            getDanmu(1,startId2);
                        }
                    }
                } else if (indexType == 2) {//目标段位

                    // The start ids are written again from the fields, so the request pairs this
                    // target with the last start.
                    ids.setStartId1(startId1);
                    ids.setStartId2(startId2);
                    ids.setEndId1(sel[0]);
                    ids.setEndId2(sel[1]);
                    if (type == 2) {//陪玩

                        getPeiMoney();

                    } else if (type == 1) {//代练

                        getPrize(ids);
                    }
                } else if (indexType == 3) {//定位

                    // Placement prices by the second-level id.
                    getDingMoney(sel[1]);
                } else if (indexType == 4) {//陪练大区
                    // The companion rank reuses the start-id fields that getPeiMoney reads.
                    startId1 = sel[0];
                    startId2 = sel[1];
                    ids.setStartId1(startId1);
                    ids.setStartId2(startId2);
                    getPeiMoney();
                }
            }

            @Override
            public void onCancel() {
                ((MainActivity)activity).hideKeyboard(((MainActivity)activity).inputMethodManager);
                // Cancelling a start pick restores the start-dependent list, if one is cached.
                if(indexType ==1){//如果取消就获取段位重新加载一下
                    String str = Cache.dataStr;
                    if(!str.equals("")){
                        List<DInfo> list = gson.fromJson(str, new TypeToken<List<DInfo>>(){
                        }.getType());
                        saveYXLM(list);
                    }
                }

            }
        });
    }

    private void getDanmu(int type, int id) {
        // Cleared before the request goes out, so the code 21 reply is kept in Cache.dataStr
        // instead of persistent storage.
        isFirst =false;
        DanmuRequest danmuRequest = new DanmuRequest();
        danmuRequest.type = type;
        danmuRequest.categoryid = id;
        String json = gson.toJson(danmuRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/danmu", json, 21, Share.getToken(activity), handler);

    }
    /**
     * 获取定段金额
     *
     * @param dingId
     */
    private void getDingMoney(int dingId) {
        // Stored as startId2 so that a later region change requests the placement price again
        // through the spinner listener.
        ids.setStartId2(dingId);
        RaceRequest d = new RaceRequest();
        d.race = dingId;
        d.zone = spinnerId;
        String json = gson.toJson(d);
        HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/race", json, 30, Share.getToken(activity), handler);

        createDialog(activity);
    }

    /**
     * 获取陪玩金额
     */
    private void getPeiMoney() {
        // startId1 of 0 means no companion rank has been chosen yet.
        if(startId1 == 0){
            showShortToast("请选择段位");
        }else {
            PartnerRequest p = new PartnerRequest();
            p.startid = startId1;
            p.startpid = startId2;
            p.zone = spinnerId;
            String json = gson.toJson(p);

            HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/lolpartner", json, 31, Share.getToken(activity), handler);
        }

    }

    /**
     * 获取代练金额
     *
     * @param ids
     */
    private void getPrize(IDS ids) {

        // Needs a region and both second-level ids; each missing piece shows its own hint instead
        // of sending a request.
        if (spinnerId == 0) {
            showShortToast("请选择大区");
        } else {
            PrizeRequest p = new PrizeRequest();
            int sId = ids.getStartId2();
            int eId = ids.getEndId2();
            if (sId == 0 || eId == 0) {
                showLongToast("请选择段位获取参考价格");
            } else {
                p.startdan = sId;
                p.enddan = eId;
                p.zone = spinnerId;
                String json = gson.toJson(p);
                HttpUtils.getInstance().postJsonWithHeader("https://www.leveling.example/App/Product/lolaccurate", json, 43, Share.getToken(activity), handler);

                createDialog(activity);
            }


        }

    }

    /**
     * A price counts only when it is non-zero and the day is non-empty; otherwise the contact hint
     * and the bu_chong label show. A zero price from the server still blocks toJoup.
     */
    private void showPrize(QInfo qInfo) {
        prizeMoney = qInfo.getPrice();
        prizeTime = qInfo.getDay();
        if (prizeMoney != 0 && !prizeTime.equals("")) {
            jiagePrize.setText(floatToString(prizeMoney));
            shijianTime.setText(String.valueOf(qInfo.getDay()));
            buChong.setVisibility(View.INVISIBLE);
        } else {
            showShortToast("请联系客服");
            buChong.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps the record for the order screen and takes the price field that matches the mode: other
     * for boosting, price and limittime for placement, and price times game count for companion.
     */
    private void show(QInfo qInfo) {
        this.qInfo = qInfo;
        if (type == 1) {
            prizeMoney = qInfo.getOther();
            if (prizeMoney != 0) {
                jiagePrize.setText(floatToString(prizeMoney));

                shijianTime.setText(qInfo.getDay());
                buChong.setVisibility(View.INVISIBLE);
            } else {
                buChong.setVisibility(View.VISIBLE);
            }
        } else if (type == 3) {//定段
            prizeMoney = qInfo.getPrice();
            prizeId = qInfo.getId();
            if (prizeMoney != 0) {
                jiagePrize.setText(floatToString(prizeMoney));
                shijianTime.setText(qInfo.getLimittime());
                buChong.setVisibility(View.INVISIBLE);
            } else {
                buChong.setVisibility(View.VISIBLE);
            }
        } else if (type == 2) {//陪练
            prizeMoney = qInfo.getPrice();
            prizeId = qInfo.getId();
            // Companion orders have no time estimate, so a slash is shown.
            shijianTime.setText("/");
            if (prizeMoney != 0) {
                // The total uses the game count in the field (empty counts as one game), e.g. price 20
                // with "3" shows 60.
                String games = peiEtSearch.getText().toString();
                jiagePrize.setText(floatToString(prizeMoney * (games.equals("") ? 1 : Integer.parseInt(games))));
                buChong.setVisibility(View.INVISIBLE);
            } else {
                buChong.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Gson serializes these fields by name, so the names must match the keys the server expects;
     * type and typeid feed the rank-list request.
     */
    private class DanRequest {
        int type;
        int typeid;
    }

    /**
     * Body of the boosting price request: start rank, target rank and region.
     */
    private class PrizeRequest {
        int startdan;
        int enddan;
        int zone;
    }

    /**
     * Body of the companion price request: both start-rank ids and the region.
     */
    private class PartnerRequest {
        int startid;
        int startpid;
        int zone;
    }

    /**
     * Body of the placement price request: rank id and region.
     */
    private class RaceRequest {
        int race;
        int zone;
    }
    /**
     * Body of the start-dependent rank-list request made by getDanmu.
     */
    public class DanmuRequest{
        int type;
        int categoryid;
    }
}
