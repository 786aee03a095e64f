/*
 * Lets the user build a list of chosen heroes from a server catalogue split into category tabs,
 * and hands that list back to the calling screen. The intent's "code" picks the game, and "name"
 * carries any earlier picks. getHeroFen asks for the categories (message 26); handler passes them
 * to init, which builds the tabs and asks for the first category's heroes (message 27); show then
 * ticks the heroes already chosen. saveList and newlist are two lists kept in the same order, and
 * addData diffs the old list against the new one to refresh the lower list of chosen heroes.
 * Confirming returns saveList.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.adapter.ChooseAdapter;
import com.galnorix.game.gameleveling.adapter.FinishChooseAdapter;
import com.galnorix.game.gameleveling.info.YXInfo;
import com.xin.lv.yang.utils.adapter.AdapterCallBack;
import com.xin.lv.yang.utils.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseActivity extends ProActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.choose_yx)
    RecyclerView chooseYx;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    ChooseAdapter adapter;
    List<YXInfo> list;
    public List<YXInfo> saveList;
    public List<YXInfo> newlist;
    List<YXInfo> fenList;

    FinishChooseAdapter finishChooseAdapter;
    int code;

    @Override
    public int getContextId() {
        return R.layout.list_view_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("选择英雄");
        tvTijiao.setText("确认");
        tvTijiao.setVisibility(View.VISIBLE);
        list = new ArrayList<>();
        newlist = new ArrayList<>();
        Intent intent = getIntent();
        // A missing extra gives 0; getHeroFen only sends a request for 1 or 3, so with 0 no tabs
        // ever appear.
        code = intent.getIntExtra("code", 0);
        // Null when the caller passed no earlier picks; it is replaced with an empty list so later
        // size checks and loops need no null guard.
        saveList = intent.getParcelableArrayListExtra("name");
        if (saveList == null) {
            saveList = new ArrayList<>();
        }
        // newlist starts with the same entries as saveList, so the first diff in addData sees no
        // change.
        newlist.addAll(saveList);
        getHeroFen();
        initAdapter();
        initChoose();
        tvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection is refused: a toast is shown, both lists are cleared and the
                // lower list is refreshed instead of closing.
                if (saveList.size() != 0) {
                    Intent data = new Intent();
                    // The cast holds because both the intent extra and the fallback above are
                    // ArrayList instances.
                    data.putParcelableArrayListExtra("name", (ArrayList<? extends Parcelable>) saveList);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    showCustomToast("请选择英雄", R.drawable.logo80);
                    saveList.clear();
                    newlist.clear();
                    addData();
                }

            }
        });
    }

    private void initChoose() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseYx.setLayoutManager(manager);
        chooseYx.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        finishChooseAdapter = new FinishChooseAdapter(this, saveList);
        // Swiping a row in the lower list removes that hero. The callback also allows dragging,
        // but onMove only returns true.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                //允许上下的滑动
                final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                //允许左右的滑动
                final int swipeFlag = ItemTouchHelper.START | ItemTouchHelper.END;
                return makeMovementFlags(dragFlag, swipeFlag);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The entry is read from saveList before anything is removed, so this position
                // still points at the swiped hero. Then the catalogue tick is cleared, and the
                // same index is dropped from newlist and the adapter.
                int position = viewHolder.getAdapterPosition();
                adapter.removeCheck(saveList.get(position));
                remove(position);
                finishChooseAdapter.removeData(position);
                finishChooseAdapter.notifyItemRemoved(position);

            }
        });
        helper.attachToRecyclerView(chooseYx);
        chooseYx.setAdapter(finishChooseAdapter);
        finishChooseAdapter.setOnDelete(new FinishChooseAdapter.OnDelete() {

            // Delete from the row's own control, with the same steps as a swipe: clear the
            // catalogue tick, then drop the index from the adapter and from newlist.
            @Override
            public void delete(int position) {
                adapter.removeCheck(saveList.get(position));
                finishChooseAdapter.removeData(position);
                finishChooseAdapter.notifyItemRemoved(position);
                remove(position);

            }

        });

    }

    /**
     * Removes by index, not by id, which relies on newlist keeping the same order as saveList.
     */
    public void remove(int position) {
        newlist.remove(position);
    }

    /**
     * 获取两大英雄
     */
    public void getHeroFen() {
        // Both games reply under message 26, so one case in handler parses either category list.
        if (code == 1) {
            HttpUtils.getInstance().postJsonWithHeader("https://www.game.example/App/Product/lolrole", "", 26, token, handler);
        } else if (code == 3) {
            HttpUtils.getInstance().postJsonWithHeader("https://www.game.example/App/Product/wzryrole", "", 26, token, handler);
        }

    }

    /**
     * 设置类型
     *
     * @param list
     */
    public void init(List<YXInfo> list) {
        // Kept so the tab listener can map a tab's position back to its category. Tabs are added
        // in list order, so tab i is fenList entry i.
        this.fenList = list;
        for (YXInfo t : list) {
            tabLayout.addTab(tabLayout.newTab().setText(t.getTitle()));

        }
        // The listener is added after the tabs. Selecting the first tab during addTab therefore
        // fires nothing, which is why the first category is loaded by hand below.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getHero(fenList.get(tab.getPosition()).getId());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Safe because handler only calls init with a non-empty list.
        getHero(list.get(0).getId());
    }

    /**
     * 获取英雄列表
     *
     * @param id
     */
    private void getHero(int id) {
        // Gson writes the single field as the request body, for example id 5 becomes {"id":5}.
        HeroRequest h = new HeroRequest();
        h.id = id;
        String json = gson.toJson(h);
        // Any code other than 1 falls through to the second game's hero list. Both replies arrive
        // as message 27.
        if (code == 1) {
            HttpUtils.getInstance().postJsonWithHeader("https://www.game.example/App/Product/lolrolex", json, 27, token, handler);

        } else {
            //获取王者荣耀的列表
            HttpUtils.getInstance().postJsonWithHeader("https://www.game.example/App/Product/wzryrolex", json, 27, token, handler);

        }

    }

    private class HeroRequest {
        int id;
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new ChooseAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // Called when a catalogue row is ticked or unticked. A tick adds the hero only if its id
        // is not chosen yet, so repeated ticks make no duplicates.
        adapter.setAddList(new ChooseAdapter.AddList() {
            @Override
            public void add(YXInfo t, boolean isCheck) {
                if (isCheck) {
                    if (!isExist(t.getId())) {
                        newlist.add(t);
                        addData();
                    }
                } else {
                    // An untick finds the hero's position in saveList and removes that same index
                    // from both lists, keeping them aligned. A hero that is not chosen gives -1
                    // and is ignored.
                    int index = indexOfSaved(t.getId());
                    if (index != -1) {
                        finishChooseAdapter.notifyItemRemoved(index);
                        saveList.remove(index);
                        newlist.remove(index);

                    }
                }
            }

        });
    }

    private void addData() {
        // saveList is the old side of the diff and newlist the new side. Rows match by id and
        // count as unchanged when both title and id are equal.
        finishChooseAdapter.update(newlist, new AdapterCallBack<YXInfo>(saveList, newlist) {
            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return saveList.get(oldItemPosition).getId()
                        == newList.get(newItemPosition).getId();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                YXInfo beanOld = saveList.get(oldItemPosition);
                YXInfo beanNew = newList.get(newItemPosition);
                return beanOld.getTitle().equals(beanNew.getTitle())
                        && beanOld.getId() == beanNew.getId();
            }
        });
    }

    /**
     * Linear search that returns the first matching position, or -1 when no chosen hero has this
     * id.
     */
    private int indexOfSaved(int id) {
        int len = saveList.size();
        for (int i = 0; i < len; i++) {
            YXInfo tt = saveList.get(i);
            if (tt.getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void handler(Message msg) {
        // The HTTP helper delivers the raw response text in obj, and what tells the category reply
        // (26) from the hero reply (27).
        String str = (String) msg.obj;
        switch (msg.what) {
            case 26:
                try {

                    JSONObject json = new JSONObject(str);
                    // This local code hides the activity's game code field, which stays unchanged.
                    int code = json.optInt("code");
                    if (code == 200) {
                        String result = json.optString("category");
                        List<YXInfo> list = gson.fromJson(result, new TypeToken<List<YXInfo>>() {
                        }.getType());
                        // A null or empty category list builds no tabs and loads no heroes.
                        if (list != null && list.size() != 0) {
                            init(list);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 27:
                try {

                    JSONObject json = new JSONObject(str);
                    int code = json.optInt("code");
                    if (code == 200) {
                        String result = json.optString("roles");
                        List<YXInfo> arr = gson.fromJson(result, new TypeToken<List<YXInfo>>() {
                        }.getType());
                        // An empty hero list clears the catalogue rows. A reply without code 200
                        // leaves the current rows as they are.
                        if (arr != null && arr.size() != 0) {
                            show(arr);
                        } else {
                            list.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Each hero's tick is set from saveList, so switching tabs keeps the current picks ticked. For
     * example, with saveList holding ids 3 and 7 and a reply holding ids 3, 4 and 7, ids 3 and 7
     * come back ticked.
     */
    private void show(List<YXInfo> arr) {
        for (YXInfo t : arr) {
            int id = t.getId();
            if (isExist(id)) {
                t.setCheck(true);
            } else {
                t.setCheck(false);
            }
        }
        adapter.update(arr);
    }

    private boolean isExist(int id) {
        for (YXInfo tt : saveList) {
            if (tt.getId() == id) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from this activity's views.
        ButterKnife.bind(this);
    }
}
