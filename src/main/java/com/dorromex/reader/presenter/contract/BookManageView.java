package com.dorromex.reader.presenter.contract;

import com.dorromex.reader.model.bean.CollBookBean;

import java.util.List;

/**
 * The book management list: the shelf loaded, a book removed.
 */
public interface BookManageView {
    void finishRefresh(List<CollBookBean> collBookBeans);

    void finishDelete(CollBookBean collBookBean);
}
