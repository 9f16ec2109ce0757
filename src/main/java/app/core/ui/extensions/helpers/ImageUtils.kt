/*
 * Loads a URL into an ImageView through Glide, which applies the given bitmap transformation and
 * ties the request to the view's lifecycle.
 */
package app.core.ui.extensions.helpers

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

object ImageUtils {
    fun loadImage(imageView: ImageView, url: String, transformation: BitmapTransformation) {
        Glide.with(imageView).load(url).transform(transformation).into(imageView)
    }
}
