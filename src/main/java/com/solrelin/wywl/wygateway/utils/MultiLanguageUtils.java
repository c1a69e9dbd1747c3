/*
 * Applies a stored language and country pair to a context's resources, and stores it when asked.
 * changeLanguage applies a new locale and then saves it, or blanks both stored keys when both
 * arguments are empty. attachBaseContext and the activity-created callback read the pair back and
 * reapply it only when both parts are non-empty; the callback also skips it when the current
 * locale already matches. All paths end in setAppLanguage, which changes the configuration of the
 * given context's existing Resources object. getSystemLanguage reads the device-wide configuration
 * rather than the app's.
 */
package com.solrelin.wywl.wygateway.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v4.os.ConfigurationCompat;
import android.support.v4.os.LocaleListCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.solrelin.wywl.wygateway.cache.SPutils;

import java.util.Locale;

public class MultiLanguageUtils {

    /**
     * Lifecycle callbacks in which only onActivityCreated does anything; every other hook is
     * empty.
     */
    public static Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            //获取保存的设置
            String spLanguage = (String) SPutils.get(activity, "sp_language", "");
            String spCountry = (String) SPutils.get(activity, "sp_country", "");
            LogUtils.e(spLanguage);
            // Both stored parts must be non-empty; if either is missing, the activity keeps
            // whatever configuration it already has.
            if(!TextUtils.isEmpty(spLanguage) && !TextUtils.isEmpty(spCountry)){
                LogUtils.d("spLanguage=" + spLanguage + ";spCountry=" + spCountry);

                //判断是否和上次保存的记录一样
                if (!isSameWithSetting(activity)) {
                    MultiLanguageUtils.setAppLanguage(activity, new Locale(spLanguage, spCountry));
                }
            }

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }
        @Override
        public void onActivityResumed(Activity activity) {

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
        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    /*
     * attachBaseContext 需要调用于多语言配置
     */
    public static Context attachBaseContext(Context context) {
        String spLanguage = (String) SPutils.get(context, "sp_language", "");
        String spCountry = (String) SPutils.get(context, "sp_country", "");
        // The same context object is returned on every path; the locale is changed by mutating its
        // resources' configuration, not by wrapping the context.
        if(TextUtils.isEmpty(spLanguage) || TextUtils.isEmpty(spCountry)){
            return context;
        }

        LogUtils.d("spLanguage=" + spLanguage + ";spCountry=" + spCountry);

        setAppLanguage(context, new Locale(spLanguage, spCountry));

        return context;
    }

    /**
     * 改变语言
     *
     * @param context 上下文
     * @param language 语言
     * @param country 国家
     */
    public static void changeLanguage(Context context, String language, String country) {

        // Keys are cleared only when both arguments are empty, and the current resources
        // configuration is left as it is; if just one is empty, the else branch still builds a
        // locale, such as language "en" with an empty country.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            SPutils.put("sp_language", "");
            SPutils.put("sp_country", "");
        } else {
            Locale newLocale = new Locale(language, country);
            MultiLanguageUtils.setAppLanguage(context, newLocale);

            //保存设置语言的语言
            MultiLanguageUtils.saveLanguageSetting(context, newLocale);
        }

    }

    /*
     *  获取 app应该设置的语言
     */
    public static Locale getAppLocale(Context context) {
        Locale appLocale;
        int sdkVersion = Build.VERSION.SDK_INT;
        Configuration config = context.getResources().getConfiguration();
        // API 24 and later expose a locale list, and its first entry is the active one; older
        // versions only have the single config.locale field.
        if (sdkVersion >= Build.VERSION_CODES.N) {
            appLocale = config.getLocales().get(0);
        } else {
            appLocale = config.locale;
        }

        return appLocale;
    }

    /*
     * 获取系统语言
     * 需要 android.support.v4.os.ConfigurationCompat
     */
    public static LocaleListCompat getSystemLanguage() {
        // Resources.getSystem() gives system-level resources, so this reflects the device setting
        // and not the override made by setAppLanguage.
        return ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());
    }

    public static boolean isSameWithSetting(Context context) {
        Locale appLocale = getAppLocale(context);
        String currentLanguage = appLocale.getLanguage();
        String currentCountry = appLocale.getCountry();

        //获取保存的设置
        String spLanguage = (String) SPutils.get(context, "sp_language", "");
        String spCountry = (String) SPutils.get(context, "sp_country", "");

        //判断是否和上次保存的记录一样
        boolean isSame;
        // Plain string equality; stored values come from Locale.getLanguage() and getCountry() in
        // saveLanguageSetting, so they use the same normalized form as the locale read back from
        // the configuration.
        if (currentLanguage.equals(spLanguage) && currentCountry.equals(spCountry)) {
            isSame = true;
        } else {
            isSame = false;
        }

        return isSame;
    }

    /**
     * Stores the locale's own normalized codes, e.g. new Locale("EN", "us") is saved as "en" and
     * "US".
     */
    public static void saveLanguageSetting(Context context, Locale lc) {
        SPutils.put("sp_language", lc.getLanguage());
        SPutils.put("sp_country", lc.getCountry());
    }

    private static void setAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        // On API 24 and later this also replaces the process-wide default LocaleList and Locale;
        // the context returned by createConfigurationContext is discarded, so the visible effect
        // comes from updateConfiguration below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);
            Locale.setDefault(locale);
            context.createConfigurationContext(config);
        } else {
            config.locale = locale;
        }

        resources.updateConfiguration(config, dm);
    }

}
