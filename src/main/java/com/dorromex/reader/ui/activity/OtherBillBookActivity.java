/*
 * Shows one billboard's books under a title. start packs the billboard id and name into the
 * intent. initWidget sets the name as the action bar title and hands the id to a BillBookFragment
 * placed in the content container.
 */
package com.dorromex.reader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorromex.reader.R;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.ui.fragment.BillBookFragment;
import com.dorromex.reader.widget.RefreshLayout;

/**
 * One billboard: its BillBookFragment lists the books.
 */
public class OtherBillBookActivity extends BaseActivity {
    private static final String EXTRA_BILL_ID = "extra_bill_id";
    private static final String EXTRA_BILL_NAME = "extra_bill_name";

    RefreshLayout mRefreshLayout;
    RecyclerView mRvContent;

    /**
     * Both extras are read back in initWidget: the name becomes the title and the id goes to the
     * fragment's arguments.
     */
    public static void start(Context context, String billId, String billName) {
        context.startActivity(new Intent(context, OtherBillBookActivity.class)
                .putExtra(EXTRA_BILL_ID, billId)
                .putExtra(EXTRA_BILL_NAME, billName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getActionBarCompat().setTitle(getIntent().getStringExtra(EXTRA_BILL_NAME));
        // The fragment manager restores an existing fragment when the activity is recreated, so
        // the fragment is added only when the container is empty; otherwise a second list would be
        // stacked on the first.
        if (getSupportFragmentManager().findFragmentById(R.id.other_bill_book_fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.other_bill_book_fl_content, BillBookFragment.newInstance(getIntent().getStringExtra(EXTRA_BILL_ID)))
                    .commit();
        }
    }
}
