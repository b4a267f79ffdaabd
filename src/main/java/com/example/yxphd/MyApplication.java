/*
 * Stores the application object in a static field when the process starts, so static helpers can
 * read string resources such as the product ids that requests send. It also keeps a static list of
 * activities that add and remove themselves.
 */
package com.example.yxphd;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the list of open activities and gives the product ids that requests send.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private static List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Both getters need onCreate to have run first, since instance is null until then.
     */
    public static String getAppPackageID() {
        return instance.getString(R.string.app_package_id);
    }

    public static String getAppPackageIDUP2() {
        return instance.getString(R.string.app_package_id_up2);
    }
}
