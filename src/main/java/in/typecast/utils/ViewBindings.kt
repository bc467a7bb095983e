package `in`.typecast.utils

import android.view.View
import android.widget.ImageView
import `in`.typecast.scan10.GlobalApp

/**
 * A drawable name that does not resolve hides the view instead of leaving an old image visible;
 * one that resolves shows it again.
 */
fun ImageView.bindViewImage(imageResourceName: String) {
    GlobalApp.app.getResourceId(imageResourceName, "drawable")?.let {
        this.setImageResource(it)
        this.visibility = View.VISIBLE
    } ?: run {
        this.visibility = View.GONE
    }
}

fun View.bindViewVisibility(value: Boolean?) {
    // A null value is treated like false, so the view is GONE.
    visibility = if (value == true) View.VISIBLE else View.GONE
}
