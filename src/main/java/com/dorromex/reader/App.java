package com.dorromex.reader;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.base.AppInitializer;

/**
 * The application: sets up the HTTP layer and the utilities before any screen starts.
 */
public class App extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppInitializer.INSTANCE.init(this, (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
