/*
 * Checks whether a package is installed by asking the PackageManager for its info.
 */
package com.prilara.flights.Util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    /**
     * True when the package is installed on this device.
     */
    public static boolean isPackageExisted(Context context, String targetPackage) {
        try {
            context.getPackageManager().getPackageInfo(targetPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException for a package that is absent, so that
            // case gives false.
            return false;
        }
    }
}
