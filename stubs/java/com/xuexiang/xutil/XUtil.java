// Stand-in for XUtil's XUtil: holds the application and keeps track of the open activities.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class XUtil {

    private static Application sContext;
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private XUtil() {
    }

    public static void init(Application application) {
        sContext = application;
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // the resumed one goes to the top
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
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

    public static Context getContext() {
        // Gives null before init; XUtil throws an ExceptionInInitializerError here instead, asking
        // for init to be called first.
        return sContext;
    }

    /**
     * The activity on top, or null
     */
    public static Activity getTopActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /**
     * 退出应用：关闭所有界面
     */
    public static void exitApp() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            activity.finish();
        }
    }
}
