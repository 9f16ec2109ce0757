package app.core.ui.extensions.helpers

object StringHelper {
    /** Image paths may come without a scheme ("//host/cover.jpg"); those are loaded over https. */
    fun getImageUrl(path: String): String = if (path.startsWith("//")) "https:$path" else path

    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
