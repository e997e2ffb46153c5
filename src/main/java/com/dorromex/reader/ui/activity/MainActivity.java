/*
 * Hosts the app's main screen, where a bottom tab bar switches among four fragments kept in one
 * list and the toolbar title and options menu change to match the chosen tab. initData builds the
 * tabs, starts an update check whose response goes to ApkInstaller, and listens on RxBus for
 * FlagEvent to install a downloaded package. The menu and the tab listener share state: menu and
 * menuInflater stay null until onCreateOptionsMenu runs, so a tab change before that only switches
 * fragments.
 */
package com.dorromex.reader.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.base.global.http.HttpManager;
import com.base.callback.ResultCallback;
import com.blankj.utilcode.util.FragmentUtils;
import com.dorromex.reader.R;
import com.dorromex.reader.RxBus;
import com.dorromex.reader.event.FlagEvent;
import com.dorromex.reader.event.MigrationDoneEvent;
import com.dorromex.reader.event.ReadFileSystemEvent;
import com.dorromex.reader.function.category.CategoryFragment;
import com.dorromex.reader.function.store.StoreFragment;
import com.dorromex.reader.ui.base.BaseActivity;
import com.dorromex.reader.ui.fragment.BookShelfFragment;
import com.dorromex.reader.ui.fragment.MineFragment;
import com.dorromex.reader.update.ApkInstaller;
import com.dorromex.reader.update.api.UpdateApi;
import com.dorromex.reader.update.entity.UpdateEntity;
import com.dorromex.reader.utils.BookCacheInitializer;
import com.dorromex.reader.utils.CommentManager;
import com.dorromex.reader.utils.FeedbackUtils;
import com.dorromex.reader.utils.LogUtils;
import com.dorromex.reader.utils.RxTransformers;
import com.dorromex.reader.utils.SharedPrefs;
import com.dorromex.reader.utils.StringUtils;
import com.dorromex.reader.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.tl_bottom_menu)
    TabLayout tlBottomMenu;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Fragments in tab order: index 0 bookshelf, 1 store, 2 category, 3 mine. onTabSelected
     * indexes this list by tab position and onOptionsItemSelected casts index 0 to
     * BookShelfFragment, so the order must match the tab layout.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by the first back press and cleared by a callback posted 2000 ms later; a second press
     * while it is still true exits.
     */
    private boolean backPressedOnce = false;
    //更新
    private HttpManager httpHelper = new HttpManager();
    private UpdateApi updateApi = new UpdateApi();

    /**
     * Stored by onCreateOptionsMenu so the tab listener can clear and re-inflate the menu; null
     * before that call.
     */
    Menu menu;
    MenuInflater menuInflater;

    //初始化底部小导航
    private void initTabs() {
        BookShelfFragment bookShelfFragment = new BookShelfFragment();
        StoreFragment storeFragment = new StoreFragment();
        CategoryFragment categoryFragment = new CategoryFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(bookShelfFragment);
        fragments.add(storeFragment);
        fragments.add(categoryFragment);
        fragments.add(mineFragment);

        // Adds all four fragments into fl_content with index 0 shown, so the bookshelf is visible
        // first and the rest start hidden.
        FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.fl_content, 0);
        tlBottomMenu.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows the selected fragment and hides every other one in the list, so each keeps
                // its state instead of being replaced.
                FragmentUtils.showHide(fragments.get(tab.getPosition()), fragments);
                if (menuInflater != null && menu != null) {
                    menu.clear();
                    // Tab 0 gets the bookshelf menu; tabs 1 to 3 share the discover menu.
                    if (tab.getPosition() == 0) {//书架页面的menu一部分
                        menuInflater.inflate(R.menu.menu_bookshelf, menu);
                    } else {
                        menuInflater.inflate(R.menu.menu_discover, menu);
                    }
                    // A position outside 0 to 3 leaves the title unchanged.
                    if (tab.getPosition() == 0) {
                        getSupportActionBar().setTitle(R.string.app_name);
                    } else if (tab.getPosition() == 1) {
                        getSupportActionBar().setTitle(R.string.nb_store);
                    } else if (tab.getPosition() == 2) {
                        getSupportActionBar().setTitle(R.string.nb_category);
                    } else if (tab.getPosition() == 3) {
                        getSupportActionBar().setTitle(R.string.nb_mine);
                    }
                }
            }
        });
    }

    //检测升级
    private void checkUpdate() {
        // The installed version code is set on the request before it is sent.
        updateApi.setCurrentVersion(com.blankj.utilcode.util.AppUtils.getAppVersionCode());
        httpHelper.request(updateApi, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Only a successful response goes on to the update check; onError does nothing.
                handleUpdateResponse(response);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void saveDefaultSex() {
        SharedPrefs.getInstance().getString("sex");
    }

    @Override
    protected void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the toast and returns; a press at 1500 ms finds the flag
        // still true and exits; a press after 2000 ms starts over because the posted callback has
        // cleared the flag.
        if (!backPressedOnce) {
            tlBottomMenu.postDelayed(() -> backPressedOnce = false, 2000);
            backPressedOnce = true;
            Toast.makeText(this, R.string.nb_app_exit, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the book cache is migrating, a dialog the user cannot cancel covers the screen
        // until a MigrationDoneEvent arrives; an error on the stream also closes it so the screen
        // does not stay blocked.
        if (BookCacheInitializer.getInstance().migrating) {
            ProgressDialog dialog = ProgressDialog.show(this, StringUtils.convertChinese("数据更新中", this), StringUtils.convertChinese("请耐心等待，暂时不要关闭本应用", this), true, false);
            addSubscription(RxBus.getInstance()
                    .observe(MigrationDoneEvent.class)
                    .compose(RxTransformers::applyObservableSchedulers)
                    .subscribe(event -> dialog.cancel(), e -> dialog.cancel()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the inflater and menu for the tab listener; the bookshelf menu is inflated first
        // because tab 0 is the one shown on start.
        menuInflater = getMenuInflater();
        this.menu = menu;
        menuInflater.inflate(R.menu.menu_bookshelf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MainActivity", "ondestory");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        Class<?> cls = null;
        switch (item.getItemId()) {
            case R.id.action_edit:
                ((BookShelfFragment) fragments.get(0)).startEdit();
                break;

            //记录
            case R.id.action_history:
                cls = ReadHistoryListActivity.class;
                break;

            case R.id.action_upload:
                cls = BookManageListActivity.class;
                break;


            //搜索
            case R.id.action_search:
                cls = SearchActivity.class;
                break;
            case R.id.action_feedback:
                FeedbackUtils.sendFeedbackEmail(this);
                break;
            case R.id.action_readfilesystem:
                RxBus.getInstance().post(new ReadFileSystemEvent());
                break;
        }

        // Only the history, upload and search items set cls; the other cases act directly and
        // start no activity here.
        if (cls != null) {
            intent = new Intent(this, cls);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The CommentManager timer runs while this screen is paused and is stopped in onResume,
        // which then reports the screen as entered.
        CommentManager.getInstance().startTimer();
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (menu != null) {
            if (menu instanceof MenuBuilder) {
                try {
                    // Calls MenuBuilder's setOptionalIconsVisible(true) through reflection so
                    // icons show on overflow items; if the method cannot be found or invoked, the
                    // exception is printed and the panel is prepared anyway.
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Request code 1 opens FileSystemActivity only when the first permission was granted;
            // an empty result or a refusal shows a toast instead.
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, FileSystemActivity.class));
                } else {
                    ToastUtils.showToast("用户拒绝开启读写权限");
                }
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommentManager.getInstance().stopTimer(this);
        CommentManager.getInstance().onPageEntered(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Tabs are built before the update check and the FlagEvent listener; the listener installs
        // the downloaded package on the main thread and logs stream errors.
        saveDefaultSex();

        initTabs();

        checkUpdate();

        addSubscription(RxBus.getInstance()
                .observe(FlagEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(flag -> new ApkInstaller(MainActivity.this).installDownloadedApk(), e -> LogUtils.error(e)));
    }

    /*
    * 处理升级结果
    * */
    private void handleUpdateResponse(String response) {
        LogUtils.debug("result= success" + response);
        if (!TextUtils.isEmpty(response)) {
            UpdateEntity updateEntity = updateApi.convert(response);
            // A response with no download URL ends the check.
            if (TextUtils.isEmpty(updateEntity.getDownloadURL())) {
                return;
            }
            // The last path segment of the URL is passed on as the file name, e.g. files/app.apk
            // splits to [files, app.apk] and gives app.apk; a URL ending in a slash gives the
            // segment before it, since split drops trailing empty strings.
            String[] info = updateEntity.getDownloadURL().split("/");
            LogUtils.debug("downInfo" + updateEntity.getDownloadURL());
            new ApkInstaller(MainActivity.this).checkVersion(updateEntity.getLastVersion(), com.blankj.utilcode.util.AppUtils.getAppVersionCode(), info[info.length - 1], updateEntity);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK removes any activities
        // already in the task so this one becomes its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
