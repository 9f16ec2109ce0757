/*
 * Persists the library's issues and the set of archived issue ids in a private SharedPreferences
 * file. The issues are stored as one JSON array string, and each save replaces it whole. The
 * archived ids are kept as a string set: setArchived reads the current set, adds or removes the
 * given ids, and writes the result back.
 */
package app.library.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import javax.inject.Inject

data class LibraryIssue(val id: Int, val publicationId: Int, val name: String, val publicationName: String)

/** The user's library as the app keeps it: the issues the library sync brought and the archived mark. */
class LibraryRepository @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("library", Context.MODE_PRIVATE)

    fun getIssues(): List<LibraryIssue> {
        // An unset key reads as an empty array, so before the first save getIssues returns an
        // empty list.
        val array = JSONArray(preferences.getString(KEY_ISSUES, "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            LibraryIssue(it.getInt("id"), it.getInt("publicationId"), it.getString("name"), it.getString("publicationName"))
        }
    }

    fun saveIssues(issues: List<LibraryIssue>) {
        val array = JSONArray()
        issues.forEach {
            array.put(JSONObject().put("id", it.id).put("publicationId", it.publicationId)
                .put("name", it.name).put("publicationName", it.publicationName))
        }
        preferences.edit().putString(KEY_ISSUES, array.toString()).apply()
    }

    /**
     * Ids are stored as strings, and toInt throws on any entry that isn't a decimal integer.
     */
    fun getArchivedIds(): Set<Int> = preferences.getStringSet(KEY_ARCHIVED, emptySet())!!.map { it.toInt() }.toSet()

    fun setArchived(issueIds: Collection<Int>, archived: Boolean) {
        // Example: archived {1, 2} with setArchived([2, 3], false) leaves {1}; with true the
        // result is {1, 2, 3}.
        val ids = if (archived) getArchivedIds() + issueIds else getArchivedIds() - issueIds.toSet()
        preferences.edit().putStringSet(KEY_ARCHIVED, ids.map { it.toString() }.toSet()).apply()
    }

    private companion object {
        const val KEY_ISSUES = "issues"
        const val KEY_ARCHIVED = "archived_issues"
    }
}
