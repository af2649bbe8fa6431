/*
 * Starts a screen of the given class from any Context; a non-Activity context such as the
 * Application gets FLAG_ACTIVITY_NEW_TASK, which Android requires there.
 */
package com.zenmeza.ycwritetool.Util;

import android.content.Context;
import android.content.Intent;

public class ActivityUtil {

    /**
     * Starts the given screen.
     */
    public static void skipActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
