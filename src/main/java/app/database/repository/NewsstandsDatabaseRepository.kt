/*
 * Gets the user's current newsstand from a local SQLite cache and fills the cache from the web
 * service on a miss. getCurrentNewsstand reads the newsstand id from the user repository and looks
 * it up. Only when the id is missing does it fetch the full list, upsert every row, and look the
 * id up once more.
 */
package app.database.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.api.repository.NewsstandsApiRepository
import app.database.model.Newsstand
import domain.repository.user.UserRepository
import javax.inject.Inject

interface NewsstandsDatabaseRepository {
    suspend fun getCurrentNewsstand(): Newsstand
}

/** The SQLite table `newsstands`, filled from the web service when it lacks the user's newsstand. */
class NewsstandsDatabaseRepositoryImpl @Inject constructor(
    context: Context,
    private val userRepository: UserRepository,
    private val newsstandsApiRepository: NewsstandsApiRepository
) : NewsstandsDatabaseRepository {

    /**
     * Schema version 1 is created in onCreate; onUpgrade does nothing, so raising the version
     * leaves the existing table as it is.
     */
    private val helper = object : SQLiteOpenHelper(context, "newsstands.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) =
            db.execSQL("CREATE TABLE newsstands (id INTEGER PRIMARY KEY, name TEXT NOT NULL, locale_code TEXT NOT NULL)")

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    override suspend fun getCurrentNewsstand(): Newsstand {
        val id = userRepository.getNewsstandId()
        return find(id) ?: run {
            newsstandsApiRepository.getNewsstands().forEach {
                val values = ContentValues().apply {
                    put("id", it.id)
                    put("name", it.name)
                    put("locale_code", it.localeCode)
                }
                // CONFLICT_REPLACE overwrites a row with the same id, so a refill also refreshes
                // rows that are already stored.
                helper.writableDatabase.insertWithOnConflict("newsstands", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            // Thrown when the fetched list doesn't hold the user's id either, for example id 7
            // against a list of ids 1 to 5.
            find(id) ?: throw NoSuchElementException("No newsstand $id")
        }
    }

    /**
     * The id is bound as a text argument and use closes the cursor; a row maps by column order:
     * id, name, locale_code.
     */
    private fun find(id: Int): Newsstand? =
        helper.readableDatabase.rawQuery("SELECT id, name, locale_code FROM newsstands WHERE id = ?", arrayOf(id.toString()))
            .use { if (it.moveToFirst()) Newsstand(it.getInt(0), it.getString(1), it.getString(2)) else null }
}
