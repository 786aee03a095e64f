// Working replacement of the maker's utility library com.xin.lv.yang.utils: adapter.AdapterCallBack, a DiffUtil
// callback over an old and a new list; subclasses say which items and contents are the same.
package com.xin.lv.yang.utils.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

public abstract class AdapterCallBack<T> extends DiffUtil.Callback {

    protected List<T> oldList;
    protected List<T> newList;

    public AdapterCallBack(List<T> oldList, List<T> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList == null ? 0 : newList.size();
    }
}
