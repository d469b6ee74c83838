/*
 * Carries a service availability error code. For the two install-related codes, it can send the
 * user to an app store page for the health service package. hasResolution checks that a store is
 * installed. resolve picks a store by country code and starts a VIEW intent; the country code is
 * read through system properties via reflection and cached in ProfileValidator.
 */
package com.samsung.android.service.health.tracking;

import util.ProfileValidator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Locale;

public class HealthTrackerException extends Exception
{
    public static final int PACKAGE_NOT_INSTALLED = 0;
    public static final int OLD_PLATFORM_VERSION = 1;
    /**
     * Defaults to -1 and neither constructor sets it, so hasResolution and resolve act only after
     * a direct assignment to this field.
     */
    public int errorCode = -1;
    /**
     * Stays null when the exception is built with the message constructor.
     */
    public PackageManager packageManager;

    public HealthTrackerException(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public HealthTrackerException(String value) {
        super(value);
    }

    public int getErrorCode()
    {
        return this.errorCode;
    }

    public boolean hasResolution()
    {
        int errorCode = this.errorCode;
        PackageManager packageManager = this.packageManager;

        boolean result = false;
        // True only for code 0 or 1 with at least one of the two store packages installed. For
        // example, code 1 with neither store installed gives false, and code -1 always gives
        // false.
        if (((errorCode == PACKAGE_NOT_INSTALLED) || (errorCode == OLD_PLATFORM_VERSION))
                && ((ProfileValidator.isPackageInstalled(packageManager, "com.android.vending")) || (ProfileValidator.isPackageInstalled(packageManager, "com.sec.android.app.samsungapps"))))
        {
            result = true;
        }
        return result;
    }

    public void resolve(Activity activity)
    {
        if (activity == null) {
            throw new IllegalArgumentException("The input argument is null");
        }
        Context context = activity.getBaseContext();
        if (context == null) {
            throw new IllegalArgumentException("The input activity is wrong");
        }

        int errorCode = this.errorCode;
        if ((errorCode == PACKAGE_NOT_INSTALLED) || (errorCode == OLD_PLATFORM_VERSION))
        {
            String marketUrl;

            String countryCode;
            // A country code already cached in ProfileValidator is used directly, so later calls
            // skip the reflection lookup.
            if (!TextUtils.isEmpty(ProfileValidator.countryCode)) {
                countryCode = ProfileValidator.countryCode;
            } else {
                final String propertyName = "ro.csc.countryiso_code";
                try {
                    // The vendor properties class is tried first. A checked failure such as
                    // ClassNotFoundException falls back to the platform SystemProperties, while a
                    // RuntimeException is logged and rethrown.
                    Class<?> systemPropertiesClass = Class.forName("android.os.SemSystemProperties");
                    Method systemPropertiesGet = systemPropertiesClass.getMethod("get", String.class);
                    String psp = systemPropertiesGet.invoke(systemPropertiesClass, propertyName).toString();
                    if ((psp != null) && (!psp.isEmpty())) {
                        ProfileValidator.countryCode = psp.toUpperCase(Locale.US);
                    }
                } catch (RuntimeException e) {
                    Log.i("Util", e.getMessage());
                    throw e;
                } catch (Exception e) {
                    try {
                        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        Method systemPropertiesGet = systemPropertiesClass.getMethod("get", String.class);
                        String psp = systemPropertiesGet.invoke(systemPropertiesClass, propertyName).toString();
                        if ((psp != null) && (!psp.isEmpty())) {
                            ProfileValidator.countryCode = psp.toUpperCase(Locale.US);
                        }
                    } catch (RuntimeException ex) {
                        Log.i("Util", ex.getMessage());
                        throw ex;
                    } catch (Exception ex) {
                        // Both lookups failed with checked exceptions. The cached code stays
                        // empty, and the default below applies.
                        Log.i("Util", "[getCountryCode] Fail to read CountryCode from SEP & Sdl");
                    }
                }
                if (!TextUtils.isEmpty(ProfileValidator.countryCode)) {
                    countryCode = ProfileValidator.countryCode;
                } else {
                    // Default used when no property gave a value. It is not written to the cache,
                    // so the next call tries reflection again.
                    countryCode = "KR";
                }
            }
            // Locale.CHINA.getCountry() is CN. There the vendor store is preferred when it is
            // installed; elsewhere the web store package comes first and the vendor store is the
            // fallback.
            if (countryCode.equalsIgnoreCase(Locale.CHINA.getCountry())
                    && (ProfileValidator.isPackageInstalled(this.packageManager, "com.sec.android.app.samsungapps")))
            {
                marketUrl = "samsungapps://ProductDetail/com.samsung.android.service.health";
            } else if (ProfileValidator.isPackageInstalled(this.packageManager, "com.android.vending")) {
                marketUrl = "https://play.google.com/store/apps/details?id=com.samsung.android.service.health";
            } else if (ProfileValidator.isPackageInstalled(this.packageManager, "com.sec.android.app.samsungapps")) {
                marketUrl = "samsungapps://ProductDetail/com.samsung.android.service.health";
            } else {
                marketUrl = "";
            }
            // No store is installed, so this throws instead of starting an intent with an empty
            // URI.
            if (marketUrl.equals("")) {
                throw new IllegalStateException("No app store found , cannot resolve");
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(marketUrl));
            activity.startActivity(intent);
        } else {
            // Other codes are only logged, and no intent is started.
            Log.i("HealthTrackerException", "Error Code " + this.errorCode);
        }
    }
}
