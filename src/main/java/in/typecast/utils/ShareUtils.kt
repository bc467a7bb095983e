/*
 * Sends text, and for some targets an image, to one specific messaging or social app through an
 * ACTION_SEND intent bound to that app's package. When the app isn't installed, it falls back to
 * the system share chooser. Each app-specific entry point checks installation with
 * isPackageInstalled first, and catches and logs any exception instead of letting it reach the
 * caller.
 */
package `in`.typecast.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import `in`.typecast.scan10.GlobalApp
import `in`.typecast.scan10.R

class ShareUtils {

    companion object {

        /**
         * Share the text to whatsapp
         */
        fun shareToWhatsApp(context: Context, shareText: String, uri: Uri? = null) {
            try {
                // When isPackageInstalled reports false, or the package lookup itself fails, the
                // share goes to the generic chooser instead, which carries only the text.
                if (isPackageInstalled("com.whatsapp")) {
                    val whatsappIntent = Intent(Intent.ACTION_SEND)
                    whatsappIntent.type = "text/plain"
                    whatsappIntent.setPackage("com.whatsapp")
                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(whatsappIntent)
                } else {
                    shareTextChooser(context, shareText)
                }
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
        }

        /**
         * Share the text to twitter
         */
        fun shareToTwitter(context: Context, shareText: String, uri: Uri? = null) {
            try {
                if (isPackageInstalled("com.twitter.android")) {
                    val twitterIntent = Intent(Intent.ACTION_SEND)
                    twitterIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    twitterIntent.type = "text/plain"
                    // With an image uri, the uri goes in EXTRA_STREAM and the type changes from
                    // text/plain to image/jpeg while the text extra stays set; with a null uri the
                    // intent stays text-only.
                    uri?.let {
                        twitterIntent.putExtra(Intent.EXTRA_STREAM, it)
                        twitterIntent.type = "image/jpeg"
                    }
                    // The read-grant flag lets the target app open a content uri passed in
                    // EXTRA_STREAM without holding its own permission for it.
                    twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    twitterIntent.setPackage("com.twitter.android")
                    context.startActivity(twitterIntent)
                } else {
                    shareTextChooser(context, shareText)
                }
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
        }

        /**
         * Share the text to messenger
         */
        fun shareToMessenger(context: Context, shareText: String, uri: Uri? = null) {
            try {
                // The first package in this when wins, so the second is used only when the first
                // is absent; a null result, meaning neither is installed, sends the text to the
                // chooser.
                val messengerPackage = when {
                    isPackageInstalled("com.facebook.orca") -> "com.facebook.orca"
                    isPackageInstalled("com.facebook.mlite") -> "com.facebook.mlite"
                    else -> null
                }
                if (messengerPackage != null) {
                    val messengerIntent = Intent(Intent.ACTION_SEND)
                    messengerIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    messengerIntent.type = "text/plain"
                    messengerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    messengerIntent.setPackage(messengerPackage)
                    context.startActivity(messengerIntent)
                } else {
                    shareTextChooser(context, shareText)
                }
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
        }

        /**
         * Share the text to instagram
         */
        fun shareToInstagram(context: Context, shareText: String, uri: Uri? = null) {
            try {
                if (isPackageInstalled("com.instagram.android")) {
                    val instagramIntent = Intent(Intent.ACTION_SEND)
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                    instagramIntent.type = "text/plain"
                    // Same image handling as the Twitter share: a given uri is attached as
                    // EXTRA_STREAM and switches the type to image/jpeg.
                    uri?.let {
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, it)
                        instagramIntent.type = "image/jpeg"
                    }
                    instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    instagramIntent.setPackage("com.instagram.android")
                    context.startActivity(instagramIntent)
                } else {
                    shareTextChooser(context, shareText)
                }
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
        }

        /**
         * Open the text sharing chooser dialog
         */
        fun shareTextChooser(context: Context, shareText: String) {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                // createChooser makes the system show its picker every time rather than reusing a
                // default app, and the picker is titled from the share_via string with no format
                // arguments.
                context.startActivity(
                    Intent.createChooser(
                        shareIntent,
                        StringFormatter.formatString(R.string.share_via)
                    )
                )
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
        }

        /**
         * Verify the package is installed or not
         */
        fun isPackageInstalled(packageName: String): Boolean {
            try {
                // The lookup goes through the application's package manager, not the caller's
                // context; a missing package makes getPackageInfo throw, and that throw is the
                // only way to reach false, so each absent app is also logged as an exception.
                GlobalApp.app.packageManager.getPackageInfo(
                    packageName,
                    PackageManager.GET_META_DATA
                )
                return true
            } catch (e: Exception) {
                GlobalApp.app.logException(e)
            }
            return false
        }
    }

}
