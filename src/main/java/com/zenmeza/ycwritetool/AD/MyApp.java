/*
 * Keeps one process-wide Application instance that opens the app's single greenDAO session on the
 * file ycwritetool.db and tracks every live Activity through lifecycle callbacks. The static
 * getters return whatever onCreate stored, so they yield null if called before onCreate has run.
 * The SqlUtil classes reach the session through getInstance().getDaoSession(), and exit() finishes
 * each tracked screen.
 */
package com.zenmeza.ycwritetool.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.zenmeza.ycwritetool.Bean.SQL.DaoMaster;
import com.zenmeza.ycwritetool.Bean.SQL.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the app's context, its one database session and the open screens.
 */
public class MyApp extends Application {
    private static MyApp mMyApp;
    private DaoSession mDaoSession;
    private final List<Activity> mActivityList = new ArrayList<>();

    public static MyApp getInstance() {
        return mMyApp;
    }

    public static Context getContext() {
        return mMyApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mMyApp = this;
        // The helper's onCreate builds the tables the first time the file is opened; getWritableDb
        // opens the database synchronously here, on the main thread, before any screen starts.
        mDaoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "ycwritetool.db").getWritableDb()).newSession();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Screens are added on creation and removed on destruction, so the list holds
                // exactly the screens not yet destroyed.
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * Closes every open screen.
     */
    public void exit() {
        // Iterates over a copy so that removals made by onActivityDestroyed cannot disturb the
        // loop over mActivityList.
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }
}
