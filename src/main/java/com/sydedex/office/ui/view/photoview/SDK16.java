/*
 * Runs a runnable on a view's next animation frame through the View method added in Jelly Bean
 * (API 16).
 */
package com.sydedex.office.ui.view.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }
}
