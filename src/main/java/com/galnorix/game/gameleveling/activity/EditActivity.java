/*
 * Lets the user add, edit and delete game accounts on one screen. On start it loads the user's
 * saved accounts into a swipe list and, through the spinner callback, the region and rank lists
 * for the chosen game. Each request passes a code (10 accounts, 11 regions and ranks, 12 save, 45
 * delete) that comes back as msg.what in handler, which parses the reply and updates the shared
 * fields. The region and rank pickers can open only after initBuild has run on a code 11 reply.
 * save posts the form with the region, rank and account ids that the pickers and showInfo have
 * stored.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.model.DbInfo;
import com.lljjcoder.citypickerview.utils.DataUtil;
import com.lljjcoder.citypickerview.utils.Key;
import com.lljjcoder.citypickerview.widget.PickerFromUrl;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.MySwipeAdapter;
import com.galnorix.game.gameleveling.info.AccountInfo;
import com.xin.lv.yang.utils.recyclerviewside.Closeable;
import com.xin.lv.yang.utils.recyclerviewside.OnSwipeMenuItemClickListener;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenu;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenuCreator;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenuItem;
import com.xin.lv.yang.utils.recyclerviewside.SwipeMenuRecyclerView;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * 游戏账号编辑
 */

public class EditActivity extends ProActivity {
    private static final int CHOOSE_CODE = 121;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.game_spinner)
    AppCompatSpinner gameSpinner;
    @BindView(R.id.game_da_qu)
    TextView gameDaQu;
    @BindView(R.id.game_acount)
    EditText gameAcount;
    @BindView(R.id.game_password)
    EditText gamePassword;
    @BindView(R.id.game_phone)
    EditText gamePhone;
    @BindView(R.id.game_zhi_hero)
    EditText gameZhiHero;
    /**
     * Order matters: the first entry maps to game id 1 and position 0, anything else to game id 3
     * and position 1, in both onItemSelected and getIndexFromList.
     */
    String[] gameStr = {"英雄联盟", "王者荣耀"};
    @BindView(R.id.game_recycler)
    SwipeMenuRecyclerView gameRecycler;
    @BindView(R.id.img_duan_choose)
    ImageView imgDuanChoose;
    @BindView(R.id.save_button)
    Button saveButton;
    @BindView(R.id.show_duan)
    TextView showDuan;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    int gameId = 1;
    //选择联动的代码
    int moreCode = 4;
    List<DbInfo> qInfoList;
    /**
     * Maps each top-level region id to its sub-regions, feeding the picker's second column.
     */
    Map<Integer, List<DbInfo>> twoMap;
    PickerFromUrl.Builder builder;
    List<DbInfo> duanList;
    /**
     * Selected sub-region id; 0 means none chosen, and save refuses to post while it is 0.
     */
    int quId;
    /**
     * Selected rank id; 0 means none chosen, and save still posts it as 0.
     */
    int duanId;
    String resultQuStr;
    MySwipeAdapter adapter;
    List<AccountInfo> list;
    /**
     * Row waiting for delete confirmation; set only when the user confirms, so the code 45 reply
     * removes that row.
     */
    int position;
    /**
     * 0 posts the form as a new account; a non-zero id set by showInfo posts it as an update to
     * that account.
     */
    int accountId = 0;


    @Override
    public int getContextId() {
        return R.layout.edit_text_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("添加游戏账号");
        qInfoList = new ArrayList<>();
        duanList = new ArrayList<>();
        twoMap = new ArrayMap<>();
        gameSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, gameStr));
        // The account list loads at once, while the region request starts from the spinner
        // listener.
        getGame();
        gameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) view).setTextSize(14);
                String s = (String) parent.getItemAtPosition(position);
                // The old id is kept so that choosing the same game, or the game showInfo already
                // set, keeps the region text and id.
                int oldGameId = gameId;
                if (s.equals(gameStr[0])) {
                    gameId = 1;
                    moreCode = 4;
                } else {
                    gameId = 3;
                    moreCode = 5;
                }
                if (gameId != oldGameId) {
                    //换了游戏，原来的大区作废
                    quId = 0;
                    gameDaQu.setText("");
                }
                // The rank is always cleared, because each game has its own rank list that is
                // reloaded below.
                showDuan.setText("");
                duanId = 0;
                getGameQu(gameId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void getGameQu(int gameId) {

        // Gson turns the field name gameid into the JSON key, so renaming the field changes what
        // the server receives.
        GameAreaRequest request = new GameAreaRequest();
        request.gameid = gameId;
        String json = gson.toJson(request);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameservice.example/App/Member/large", json, 11, token, handler);

    }

    /**
     * 获取游戏账户信息
     */
    private void getGame() {
        UserAccountsRequest userRequest = new UserAccountsRequest();
        userRequest.uid = uid;
        String json = gson.toJson(userRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameservice.example/App/Member/gameaccount", json, 10, token, handler);
    }

    @Override
    public void handler(Message msg) {
        String str = (String) msg.obj;
        JSONObject json;
        switch (msg.what) {
            case 10:
                try {
                    json = new JSONObject(str);
                    // A missing or empty array, or one that parses to no items, leaves the current
                    // list and adapter as they were.
                    String result = json.optString("gameaccount");
                    if (result != null && !result.equals("")) {
                        List<AccountInfo> list = gson.fromJson(result, new TypeToken<List<AccountInfo>>() {
                        }.getType());
                        if (list != null && list.size() != 0) {
                            initAdapter(list);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 11:
                // All three collections are cleared first so that regions and ranks from the
                // previous game never mix with the new ones, even when the reply is empty or fails
                // to parse.
                qInfoList.clear();
                duanList.clear();
                twoMap.clear();
                if (str != null && !str.equals("")) {
                    try {
                        json = new JSONObject(str);
                        JSONArray arr = json.optJSONArray("large");
                        if (arr != null) {
                            int len = arr.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject object = arr.optJSONObject(i);
                                String title = object.optString("title");
                                int quId = object.optInt("id");
                                DbInfo dbInfo = new DbInfo();
                                dbInfo.setId(quId);
                                dbInfo.setText(title);
                                qInfoList.add(dbInfo);
                                // Each top-level region carries its sub-regions under plarge; a
                                // region with none still gets an empty list in twoMap, so the
                                // picker finds a list for every id it offers.
                                JSONArray plargeArr = object.optJSONArray("plarge");
                                List<DbInfo> list = new ArrayList<>();

                                if (plargeArr != null) {
                                    for (int j = 0; j < plargeArr.length(); j++) {
                                        JSONObject plObject = plargeArr.optJSONObject(j);
                                        DbInfo qInfo = new DbInfo();
                                        qInfo.setId(plObject.optInt("id"));
                                        qInfo.setText(plObject.optString("title"));
                                        list.add(qInfo);
                                    }

                                }

                                twoMap.put(quId, list);
                            }
                        }

                        // Ranks form a flat list, shown later as a one-column picker.
                        JSONArray duanArr = json.optJSONArray("dan");
                        if (duanArr != null) {
                            int len = duanArr.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject jsonObject = duanArr.optJSONObject(i);
                                DbInfo duanQInfo = new DbInfo();
                                duanQInfo.setId(jsonObject.optInt("id"));
                                duanQInfo.setText(jsonObject.optString("title"));
                                duanList.add(duanQInfo);
                            }

                        }

                        // The picker is built only after both lists are filled, so its builder
                        // stays null until the first good reply.
                        initBuild();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;
            case 12:
                // The progress dialog opened by save is closed before parsing, so it also closes
                // when the reply is not valid JSON.
                removeDialog();
                try {
                    json = new JSONObject(str);
                    int code = json.optInt("code");
                    if (code == 200) {
                        showToastShort(json.optString("msg"));
                        // On success the list is reloaded from the server and the form goes back
                        // to add mode.
                        getGame();
                        clearForm();
                    } else {
                        showToastShort(json.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 45://  删除账号
                try {
                    json = new JSONObject(str);
                    int code = json.optInt("code");
                    if (code == 200) {
                        showToastShort("删除成功");
                        // position was set in the confirm handler of the dialog; the local list
                        // and the adapter are changed together so the row indexes stay in line.
                        list.remove(position);
                        adapter.notifyItemRemoved(position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void clearForm() {
        // the cleared form adds a new account again
        accountId = 0;
        gameAcount.setText("");
        gamePassword.setText("");
        gamePhone.setText("");
        gameZhiHero.setText("");
    }

    /**
     * 初始化信息列表
     *
     * @param list
     */
    private void initAdapter(List<AccountInfo> list) {
        // This list is shared with the adapter, so removing from it and notifying the adapter
        // keeps the list and the rows the same.
        this.list = list;
        adapter = new MySwipeAdapter(EditActivity.this, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        gameRecycler.setLayoutManager(linearLayoutManager);
        // The method runs again after every save, and the check stops a new divider from being
        // stacked on each reload.
        if (gameRecycler.getItemDecorationCount() == 0) {
            gameRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        gameRecycler.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(EditActivity.this)
                        .setText("删除")
                        .setTextColor(Color.BLACK)
                        .setTextSize(18)
                        .setBackgroundColor(ActivityCompat.getColor(EditActivity.this, R.color.button_color))
                        .setWidth(WRAP_CONTENT)
                        .setHeight(MATCH_PARENT);
                // Delete is added before Edit, giving menu positions 0 and 1, which
                // showDialogDeleteOrEdit relies on.
                swipeRightMenu.addMenuItem(deleteItem);
                SwipeMenuItem edit = new SwipeMenuItem(EditActivity.this)
                        .setText("编辑")
                        .setTextColor(Color.BLACK)
                        .setWidth(WRAP_CONTENT)
                        .setTextSize(18)
                        .setBackgroundColor(ActivityCompat.getColor(EditActivity.this, R.color.prize_color))
                        .setHeight(MATCH_PARENT);
                swipeRightMenu.addMenuItem(edit);

            }
        });
        gameRecycler.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                showDialogDeleteOrEdit(adapterPosition, menuPosition);
            }
        });
        gameRecycler.setAdapter(adapter);
    }

    /**
     * 编辑或者删除的弹窗
     *
     * @param adapterPosition
     * @param menuPosition
     */
    public void showDialogDeleteOrEdit(final int adapterPosition, final int menuPosition) {
        // The account is read when the dialog opens, so the confirm buttons act on the row that
        // was swiped.
        final AccountInfo accountInfo = list.get(adapterPosition);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        // Any menu position other than 0 or 1 gets a dialog with only the cancel button.
        if (menuPosition == 0) {
            builder.setMessage("是否删除此账号?").setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    position = adapterPosition;
                    delete(accountInfo);
                }
            });
        } else if (menuPosition == 1) {
            builder.setMessage("是否修改此账号?").setPositiveButton("修改", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showInfo(accountInfo);
                }
            });
        }
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 删除
     *
     * @param accountInfo
     */
    private void delete(AccountInfo accountInfo) {
        // Only the server id is sent; the row is removed from the list when the code 45 reply
        // reports 200.
        int id = accountInfo.getId();
        AccountDeleteRequest deleteRequest = new AccountDeleteRequest();
        deleteRequest.id = id;
        String json = gson.toJson(deleteRequest);
        HttpUtils.getInstance().postJsonWithHeader("https://www.gameservice.example/App/Member/gameaccountdelete", json, 45, token, handler);
    }

    /**
     * 显示要修改的信息
     *
     * @param info
     */
    private void showInfo(AccountInfo info) {
        // Puts the form into update mode for this account until clearForm sets the id back to 0.
        accountId = info.getId();
        //游戏在此先定下，下拉框稍后的回调就不会清掉账号的大区
        gameId = info.getType();
        gameSpinner.setSelection(getIndexFromList(info.getGame()), true);
        // The region text and id come from the account, but duanId is not restored here, and the
        // spinner listener still resets the rank and reloads the regions for that game.
        gameDaQu.setText(info.getLarge());
        quId = info.getLargeid();
        gameZhiHero.setText(info.getRolename());
        gameAcount.setText(info.getAccount());
        gamePassword.setText(info.getPass());
        gamePhone.setText(info.getPhone());
    }

    /**
     * Matches by substring: a name containing the first game's name gives 0 and any other name
     * gives 1; for example, a name equal to the second entry gives 1.
     */
    private int getIndexFromList(String game) {
        if (!game.contains(gameStr[0])) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.img_daqu_choose, R.id.img_duan_choose, R.id.save_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_daqu_choose:
                showQu();
                break;
            case R.id.img_duan_choose:
                showDan();
                break;
            case R.id.save_button:
                save();
                break;
        }
    }

    /**
     * Fields are checked in order (account, password, phone, role name, region) and only the first
     * empty one is reported; the rank is not required.
     */
    private void save() {
        String gameAccount = gameAcount.getText().toString();
        if (gameAccount.equals("")) {
            showToastShort("请输入游戏账号");
        } else {
            String gamePwd = gamePassword.getText().toString();
            if (gamePwd.equals("")) {
                showToastShort("请输入密码");
            } else {
                String phone = gamePhone.getText().toString();
                if (phone.equals("")) {
                    showToastShort("请输入电话号码");
                } else {
                    String hero = gameZhiHero.getText().toString();
                    if (hero.equals("")) {
                        showToastShort("请输入您的角色名称");
                    } else {
                        if (quId == 0) {
                            showToastShort("请选择大区");
                        } else {
                            AccountAddRequest request = new AccountAddRequest();
                            request.uid = uid;
                            // accountId decides add or update on the same endpoint: 0 after
                            // clearForm or at start, the account's id after showInfo.
                            request.id = accountId;
                            request.game = gameId;
                            request.dan = duanId;
                            request.large = quId;
                            request.phone = phone;
                            request.account = gameAccount;
                            request.pass = gamePwd;
                            request.rolename = hero;
                            String json = gson.toJson(request);
                            HttpUtils.getInstance().postJsonWithHeader("https://www.gameservice.example/App/Member/gameaccountadd", json, 12, token, handler);
                            // The dialog opens after the request is posted and is closed by
                            // removeDialog in the code 12 branch.
                            showDialog();
                        }
                    }
                }
            }
        }
    }

    public void initBuild() {
        // The stored list for this key is deleted before saving, so the picker reads only the
        // current game's top-level regions.
        DataUtil.getInstance(this).deleteData(moreCode);
        DataUtil.getInstance(this).saveOne(qInfoList, moreCode);
        // The callback is set statically on PickerFromUrl; it supplies the second column from
        // twoMap and an empty Key for the third column, because regions only have two levels.
        PickerFromUrl.setGetDataFromUrl(new PickerFromUrl.GetDataFromUrl() {
            @Override
            public Key getFromUrlTwo(int keyId) {
                Key key = new Key();
                key.setKey(keyId);
                key.setType(moreCode);
                // An id missing from twoMap gives a null list; every id in qInfoList has an entry
                // because the parse loop adds one for each region.
                key.setList(twoMap.get(keyId));
                return key;
            }


            @Override
            public Key getFromUrlThree(int oneId, int twoId) {
                return new Key();
            }
        });
        builder = new PickerFromUrl.Builder(this);
        builder.titleBackgroundColor(R.color.button_color)
                .cancelTextColor(R.color.black)
                .confirTextColor(R.color.black)
                .textColor(R.color.black)
                .setSelectorColor(R.color.colorAccent)
                .provinceCyclic(false)
                .cityCyclic(false)
                .title("选择段位")
                .titleTextColor(R.color.black)
                .onlyShowProvinceAndCity(true)
                .setShowOne(false)
                .visibleItemsCount(8);
    }

    private void showQu() {
        if (builder == null) {
            showToastShort("暂无大区信息");
            return;
        }
        // Each tap builds a new picker from the current lists, so the picker shows the latest
        // reply without any rebuild here.
        final PickerFromUrl pickerFromUrl = builder.build(moreCode, qInfoList, twoMap);
        pickerFromUrl.show();
        pickerFromUrl.setOnCityItemClickListener(new PickerFromUrl.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Index 1 is the sub-region column; for example, choosing a region and then one of
                // its sub-regions shows and stores the sub-region, never the top-level region.
                gameDaQu.setText(citySelected[1]);
            }

            @Override
            public void onSelectedId(Integer... sel) {
                quId = sel[1];

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 选择段位
     */
    private void showDan() {
        if (builder == null) {
            showToastShort("暂无段位信息");
            return;
        }
        // The one-column flag is set just for this build and reset right after, so a later showQu
        // still gets two columns.
        builder.setShowOne(true);
        // Ranks have no second level, so no map is passed.
        final PickerFromUrl pickerFromUrl = builder.build(moreCode, duanList, null);
        builder.setShowOne(false);
        pickerFromUrl.show();
        pickerFromUrl.setOnCityItemClickListener(new PickerFromUrl.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                showDuan.setText(citySelected[0]);
            }

            @Override
            public void onSelectedId(Integer... sel) {
                duanId = sel[0];
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * These request classes are serialized by Gson, and each field name becomes a JSON key the
     * server reads, so fields must not be renamed.
     */
    private class UserAccountsRequest {
        int uid;
    }

    private class GameAreaRequest {
        int gameid;
    }

    /**
     * Posted as the save body: id 0 adds an account and a non-zero id updates it; large is the
     * sub-region id and dan may be 0.
     */
    private class AccountAddRequest {
        int uid;
        int id;
        int game;
        int dan;
        int large;
        String phone;
        String rolename;
        String account;
        String pass;
    }

    private class AccountDeleteRequest {
        int id;

    }
}
