// Working replacement of the citypickerview library's widget.PickerFromUrl: a dialog built in code with
// one list per level (one to three); a level missing from the given map is asked of the GetDataFromUrl
// set with setGetDataFromUrl. 确定 reports texts and ids (at least two levels: a hidden level gives its
// first item), 取消 or back reports onCancel. The library's wheels could wrap; these lists do not.
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.citypickerview.model.DbInfo;
import com.lljjcoder.citypickerview.utils.DataUtil;
import com.lljjcoder.citypickerview.utils.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PickerFromUrl {

    public interface GetDataFromUrl {
        Key getFromUrlTwo(int oneId);

        Key getFromUrlThree(int oneId, int twoId);
    }

    public interface OnCityItemClickListener {
        void onSelected(String... texts);

        void onSelectedId(Integer... ids);

        void onCancel();
    }

    private static GetDataFromUrl getDataFromUrl;

    public static void setGetDataFromUrl(GetDataFromUrl g) {
        getDataFromUrl = g;
    }

    public static class Builder {
        private final Context context;
        private int titleBackground, cancelColor, confirmColor, textColor, selectorColor, titleColor;
        private String title = "";
        private int textSize = 16;
        private int visibleItems = 5;
        private boolean showOne, onlyTwo;

        public Builder(Context context) {
            this.context = context;
        }

        // Colours are colour resources.
        public Builder titleBackgroundColor(int res) {
            titleBackground = res;
            return this;
        }

        public Builder cancelTextColor(int res) {
            cancelColor = res;
            return this;
        }

        public Builder confirTextColor(int res) {
            confirmColor = res;
            return this;
        }

        public Builder textColor(int res) {
            textColor = res;
            return this;
        }

        public Builder setSelectorColor(int res) {
            selectorColor = res;
            return this;
        }

        public Builder titleTextColor(int res) {
            titleColor = res;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder textSize(int sp) {
            textSize = sp;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            visibleItems = count;
            return this;
        }

        public Builder setShowOne(boolean one) {
            showOne = one;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean two) {
            onlyTwo = two;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** type: the data set (its first level is kept by DataUtil and used when one is empty). */
        public PickerFromUrl build(int type, List<DbInfo> one, Map<Integer, List<DbInfo>> two) {
            return new PickerFromUrl(this, type, one, two);
        }

        private int color(int res, int def) {
            return res == 0 ? def : ContextCompat.getColor(context, res);
        }
    }

    private final Builder b;
    private final Map<Integer, List<DbInfo>> two;
    private final int shown, levels;
    private final List<List<DbInfo>> lists = new ArrayList<>();
    private final int[] sel = new int[3];
    private final ListView[] views = new ListView[3];
    private final AlertDialog dialog;
    private OnCityItemClickListener listener;

    private PickerFromUrl(Builder b, int type, List<DbInfo> one, Map<Integer, List<DbInfo>> two) {
        this.b = b;
        this.two = two;
        shown = b.showOne ? 1 : b.onlyTwo ? 2 : 3;
        levels = Math.max(shown, 2);
        lists.add(new ArrayList<>(one != null && !one.isEmpty() ? one : DataUtil.getInstance(b.context).getOne(type)));
        for (int i = 1; i < levels; i++) {
            lists.add(new ArrayList<DbInfo>());
        }
        Context c = b.context;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(c);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(b.color(b.titleBackground, Color.WHITE));
        TextView cancel = text("取消", b.color(b.cancelColor, Color.BLACK));
        TextView title = text(b.title, b.color(b.titleColor, Color.BLACK));
        TextView ok = text("确定", b.color(b.confirmColor, Color.BLACK));
        title.setGravity(Gravity.CENTER);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(c);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44 * b.visibleItems)));
        for (int i = 0; i < shown; i++) {
            final int level = i;
            views[i] = new ListView(c);
            views[i].setAdapter(new LevelAdapter(level));
            views[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sel[level] = position;
                    ((BaseAdapter) views[level].getAdapter()).notifyDataSetChanged();
                    fill(level + 1);
                }
            });
            row.addView(views[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        fill(1);
        dialog = new AlertDialog.Builder(c).setView(root).create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    private void confirm() {
        dialog.dismiss();
        String[] texts = new String[levels];
        Integer[] ids = new Integer[levels];
        for (int i = 0; i < levels; i++) {
            DbInfo d = item(i);
            texts[i] = d == null ? "" : d.getText();
            ids[i] = d == null ? 0 : d.getId();
        }
        if (listener != null) {
            listener.onSelected(texts);
            listener.onSelectedId(ids);
        }
    }

    // Reloads the levels from `from` down, each at its first item.
    private void fill(int from) {
        for (int i = from; i < levels; i++) {
            sel[i] = 0;
            lists.set(i, load(i));
            if (i < shown) {
                ((BaseAdapter) views[i].getAdapter()).notifyDataSetChanged();
            }
        }
    }

    private List<DbInfo> load(int level) {
        DbInfo parent = item(level - 1);
        List<DbInfo> list = null;
        if (parent != null) {
            if (level == 1 && two != null) {
                list = two.get(parent.getId());
            }
            if (list == null && getDataFromUrl != null) {
                Key key = level == 1 ? getDataFromUrl.getFromUrlTwo(parent.getId())
                        : getDataFromUrl.getFromUrlThree(item(0).getId(), parent.getId());
                list = key == null ? null : key.getList();
            }
        }
        return list == null ? new ArrayList<DbInfo>() : new ArrayList<>(list);
    }

    private DbInfo item(int level) {
        List<DbInfo> l = lists.get(level);
        return sel[level] < l.size() ? l.get(sel[level]) : null;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(b.context);
        tv.setText(s);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, b.textSize);
        tv.setPadding(dp(12), dp(10), dp(12), dp(10));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * b.context.getResources().getDisplayMetrics().density);
    }

    private class LevelAdapter extends BaseAdapter {
        private final int level;

        LevelAdapter(int level) {
            this.level = level;
        }

        @Override
        public int getCount() {
            return lists.get(level).size();
        }

        @Override
        public DbInfo getItem(int position) {
            return lists.get(level).get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = convertView != null ? (TextView) convertView : text("", 0);
            tv.setGravity(Gravity.CENTER);
            tv.setText(getItem(position).getText());
            tv.setTextColor(position == sel[level] ? b.color(b.selectorColor, Color.RED) : b.color(b.textColor, Color.BLACK));
            return tv;
        }
    }
}
