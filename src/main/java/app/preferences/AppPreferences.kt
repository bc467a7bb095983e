/*
 * Wraps the default SharedPreferences of the given context with typed properties. Each getter
 * reads straight from storage with a fixed default, and each setter writes one key through its own
 * editor.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.locale.Language

class AppPreferences(context: Context?)
{
    private val preferences: SharedPreferences
    // ------------------------- CONSTANTS ------------------------- //
    private val selectedLanguageKey = "selectedLanguage"
    private val masterDbVersionKey = "masterDbVersion"
    private val loadStartHelpKey = "loadStartHelp"
    private val rateUsCountKey = "rateUsCount"
    // ------------------------- CONSTRUCTOR ------------------------- //
    init
    {
        // All properties below read and write this single preferences file, so values persist
        // across launches.
        preferences = PreferenceManager.getDefaultSharedPreferences(context)
    }

    // ------------------------- GET-SET OPERATIONS ------------------------- //
    var masterDbVersion: Int
        get() = preferences.getInt(masterDbVersionKey, 0)
        set(dbVersion)
        {
            val editor = preferences.edit()
            editor.putInt(masterDbVersionKey, dbVersion)
            // apply updates the in-memory value at once and writes to disk in the background, so a
            // following get already sees the new number.
            editor.apply()
        }

    /**
     * Starts at 0; DashboardActivity adds one for each scanned item and stops counting once the
     * stored value is -1.
     */
    var rateUsCount: Int
        get() = preferences.getInt(rateUsCountKey, 0)
        set(count)
        {
            val editor = preferences.edit()
            editor.putInt(rateUsCountKey, count)
            editor.apply()
        }

    /**
     * Defaults to true, so it reads true until something stores false.
     */
    var loadStartHelp: Boolean
        get() = preferences.getBoolean(loadStartHelpKey, true)
        set(startHelp)
        {
            val editor = preferences.edit()
            editor.putBoolean(loadStartHelpKey, startHelp)
            editor.apply()
        }

    /**
     * Read-only here: the stored enum name is parsed by Language.fromName, so a missing key gives
     * ENGLISH and a malformed value is logged and also gives ENGLISH.
     */
    val selectedLanguage: Language?
        get()
        {
            val name = preferences.getString(selectedLanguageKey,
                                             Language.ENGLISH.name)
            return Language.fromName(name)
        }
}
