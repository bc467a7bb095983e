/*
 * Lists the supported app languages, with helpers that map each one to a two-letter code and parse
 * a stored enum name back, falling back to English.
 */
package app.locale

import `in`.typecast.scan10.GlobalApp

enum class Language
{
    ENGLISH, MARATHI, HINDI;

    companion object LanguageUtil
    {
        // ENGLISH falls through to the else branch and keeps the initial "en".
        fun getCode(languages: Language): String
        {
            var code = "en"
            when (languages)
            {
                MARATHI ->
                {
                    code = "mr"
                }
                HINDI ->
                {
                    code = "hi"
                }
                else ->
                {
                    // Do nothing
                }
            }
            return code
        }

        fun fromName(name: String?): Language?
        {
            // A null name fails on !! and an unknown name fails in valueOf; both are logged and
            // give ENGLISH, so the result is never actually null.
            try
            {
                return valueOf(name!!)
            }
            catch (e: Exception)
            {
                GlobalApp.app.logException(e)
            }

            return ENGLISH
        }
    }
}
