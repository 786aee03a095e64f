// Working replacement of the citypickerview library's model.DbInfo: one entry of a picker level (id, text).
package com.lljjcoder.citypickerview.model;

public class DbInfo {
    private int id;
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
