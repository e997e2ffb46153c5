/*
 * What SearchHotApi.convert parses; list stays null when the answer has no list field.
 */
package com.dorromex.reader.function.serach.bean;

import java.util.List;
import java.util.ArrayList;

/**
 * A page of hot words.
 */
public class SearchHotResponse {
    private ArrayList<SearchHotBean> list;

    public ArrayList<SearchHotBean> getList() {
        return list;
    }

    public void setList(ArrayList<SearchHotBean> list) {
        this.list = list;
    }
}
