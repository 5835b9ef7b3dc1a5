// Stand-in for the hekr push library's ROM helper (not on Maven Central), written from the app's
// callers: names the phone's system by its maker (vivo -> "VIVO", OPPO -> "OPPO", Meizu -> "FLYME",
// Xiaomi -> "MIUI", Huawei -> "EMUI", any other -> the maker's name in capitals).
package com.hekr.push;

import android.os.Build;

import java.util.Locale;

public class RomUtil {

    public static String getName() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        switch (maker) {
            case "MEIZU":
                return "FLYME";
            case "XIAOMI":
                return "MIUI";
            case "HUAWEI":
                return "EMUI";
            default:
                return maker;
        }
    }
}
