package app.database.model

/** A newsstand: the store of one country and language. */
data class Newsstand(val id: Int, val name: String, val localeCode: String)
