// Working replacement of the citypickerview library's utils.DataUtil: keeps each data type's first
// level in SharedPreferences ("citypicker_data", JSON per type); PickerFromUrl falls back to it.
package com.lljjcoder.citypickerview.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.citypickerview.model.DbInfo;

import java.util.ArrayList;
import java.util.List;

public class DataUtil {
    private final SharedPreferences sp;
    private final Gson gson = new Gson();

    private DataUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("citypicker_data", Context.MODE_PRIVATE);
    }

    public static DataUtil getInstance(Context context) {
        return new DataUtil(context);
    }

    public void saveOne(List<DbInfo> list, int type) {
        sp.edit().putString("one_" + type, gson.toJson(list)).apply();
    }

    public void deleteData(int type) {
        sp.edit().remove("one_" + type).apply();
    }

    public List<DbInfo> getOne(int type) {
        String s = sp.getString("one_" + type, null);
        List<DbInfo> list = s == null ? null : gson.<List<DbInfo>>fromJson(s, new TypeToken<List<DbInfo>>() {
        }.getType());
        return list == null ? new ArrayList<DbInfo>() : list;
    }
}
