package com.dorromex.reader.ui.activity;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.widget.SelectorView;

/**
 * 书评: the discussion board with its filter row.
 */
public class BookDiscussionActivity extends BaseActivity {
    SelectorView mSvSelector;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_discussion;
    }
}
