// Working replacement of the citypickerview library's utils.Key: a level's list as answered by
// PickerFromUrl.GetDataFromUrl (key = the parent id, oneId = the first-level id, type = the data set).
package com.lljjcoder.citypickerview.utils;

import com.lljjcoder.citypickerview.model.DbInfo;

import java.util.List;

public class Key {
    private int key;
    private int oneId;
    private int type;
    private List<DbInfo> list;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getOneId() {
        return oneId;
    }

    public void setOneId(int oneId) {
        this.oneId = oneId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DbInfo> getList() {
        return list;
    }

    public void setList(List<DbInfo> list) {
        this.list = list;
    }
}
