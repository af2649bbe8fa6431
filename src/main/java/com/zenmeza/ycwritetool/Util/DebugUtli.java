/*
 * Reports whether the running build is debuggable by testing FLAG_DEBUGGABLE in the application's
 * flags.
 */
package com.zenmeza.ycwritetool.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {

    /**
     * Whether this build is debuggable.
     */
    public static boolean isDebugVersion(Context context) {
        // Masking isolates that one bit, so flags with other bits set but not this one give 0 and
        // false.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
