package unnamed;

import android.os.Build;

import java.lang.reflect.Field;

/**
 * Contains helper methods to check different build versions.
 */
public final class SdkLevel
{
    /**
     * Cached after the first successful read; 0 means not yet known.
     */
    private static int sdkVersion = 0;
    
    private static int loadSdkVersion() {
        if (sdkVersion > 0)
            return sdkVersion;
        // SDK 3 has no SDK_INT field, so reflection is used only for other versions.
        if (android.os.Build.VERSION.SDK.equalsIgnoreCase("3"))
            sdkVersion = 3;
        else
        try {
            Field sdkInt = android.os.Build.VERSION.class.getDeclaredField("SDK_INT");
            sdkVersion = ((Integer) sdkInt.get(null)).intValue();
        } catch (Exception _ex) {
            // A failure is not cached. isAtLeast then returns false for any positive minVersion,
            // and the next call tries again.
            return 0;
        }
        return sdkVersion;
    }

    /**
     * Returns true if the current SDK version is greater than or equal to the minVersion supplied.
     * @param minVersion The SDK version to check against.
     * @return <code>true</code> if the current build SDK is higher than or equal to that provided in <code>minVersion</code>.
     */
    public static boolean isAtLeast(int minVersion)
    {

        return loadSdkVersion() >= minVersion;
    }
}
