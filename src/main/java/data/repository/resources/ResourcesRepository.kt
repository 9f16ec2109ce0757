/*
 * Wraps Android resource lookups behind an interface, so callers read strings, integers and
 * booleans without holding a Context.
 */
package data.repository.resources

import android.content.Context
import androidx.annotation.BoolRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import javax.inject.Inject

interface ResourcesRepository {
    fun getString(@StringRes id: Int): String
    fun getInt(@IntegerRes id: Int): Int
    fun getBoolean(@BoolRes id: Int): Boolean
}

/**
 * Each call resolves against the given Context, so values follow that context's current
 * configuration.
 */
class ResourcesRepositoryImpl @Inject constructor(private val context: Context) : ResourcesRepository {
    override fun getString(id: Int): String = context.getString(id)
    override fun getInt(id: Int): Int = context.resources.getInteger(id)
    override fun getBoolean(id: Int): Boolean = context.resources.getBoolean(id)
}
