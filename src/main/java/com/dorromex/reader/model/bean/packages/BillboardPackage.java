/*
 * Gson fills the male and female billboard lists by reflection, since no setters exist; a side
 * absent from the JSON leaves its getter returning null.
 */
package com.dorromex.reader.model.bean.packages;

import com.dorromex.reader.model.bean.BillboardBean;

import java.io.Serializable;
import java.util.List;

/**
 * The billboards for boys and for girls.
 */
public class BillboardPackage implements Serializable {
    private List<BillboardBean> male;
    private List<BillboardBean> female;

    public List<BillboardBean> getMale() {
        return male;
    }

    public List<BillboardBean> getFemale() {
        return female;
    }
}
