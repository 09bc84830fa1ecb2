// Stand-in for RxPermissions (old getInstance API; not served here): asks the Activity for runtime permissions
// and emits whether all are granted, checked again when the Activity resumes after the system dialog.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Returns true at once when every permission is held; otherwise it requests them and re-checks on
 * the Activity's next resume, completing with no value if the Activity is destroyed first.
 */
public class RxPermissions {
    private final Activity activity;

    private RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public static RxPermissions getInstance(Context context) {
        // Each call makes a new instance, and the Context must be an Activity.
        return new RxPermissions((Activity) context);
    }

    private boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public Observable<Boolean> request(final String... permissions) {
        if (granted(permissions)) return Observable.just(true);
        final PublishSubject<Boolean> result = PublishSubject.create();
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                if (a != activity) return;
                app.unregisterActivityLifecycleCallbacks(this);
                result.onNext(granted(permissions));
                result.onCompleted();
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a != activity) return;
                app.unregisterActivityLifecycleCallbacks(this);
                result.onCompleted();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
        ActivityCompat.requestPermissions(activity, permissions, 1);
        return result;
    }
}
