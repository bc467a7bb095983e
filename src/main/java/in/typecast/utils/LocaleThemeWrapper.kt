/*
 * Builds a context that carries the language chosen in the app's preferences, and keeps that
 * locale when AppCompat later applies an override configuration. wrapWithLocale sets the JVM
 * default locale, writes the locale into the configuration in the way that suits the API level,
 * derives the localized context, and wraps it with the app theme.
 */
package `in`.typecast.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ContextThemeWrapper
import app.locale.Language
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R
import java.util.Locale

class LocaleThemeWrapper(base: Context) : ContextThemeWrapper(base, R.style.AppTheme) {

    // AppCompat lays the application's configuration over this wrapper; the chosen locale stays.
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        setConfigLocale(overrideConfiguration, baseContext.resources.configuration.locale)
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    companion object {
        /**
         * Wraps context with using LocaleThemeWrapper
         * by setting user selected language to context configuration.
         *
         * @param con App context
         */
        fun wrapWithLocale(con: Context): ContextThemeWrapper {
            var context = con
            val res = context.resources
            val config = res.configuration
            val language = GlobalApp.app.preferences.selectedLanguage
            // The !! makes a null selectedLanguage throw here; the Locale is built from the
            // language code alone, with no country.
            val locale = Locale(Language.LanguageUtil.getCode(language!!))
            Locale.setDefault(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                setConfigLocale(config, locale)
            } else {
                setLegacyLocale(config, locale)
            }
            // From API 17 a new configuration context is created and the layout direction follows
            // the locale, so right-to-left languages mirror their layouts; older releases rewrite
            // the existing resources in place instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLayoutDirection(locale)
                context = context.createConfigurationContext(config)
            } else {
                context.resources
                    .updateConfiguration(config, context.resources.displayMetrics)
            }
            return LocaleThemeWrapper(context)
        }

        fun setLegacyLocale(config: Configuration, locale: Locale) {
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun setConfigLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

    }

}
