/*
 * A titled list of recycler items and banners that can be written to a Parcel. writeToParcel and
 * CREATOR must handle the fields in the same order (code, title, type, items, banners), or reading
 * would misplace them.
 */
package com.calnovo.baseapplication.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class BaseListEntity(
    val code: String,
    val title: String,
    val type: String,
    val items: List<CalnovoBaseRecyclerItem>,
    val banners: List<BaseBanner>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(title)
        dest.writeString(type)
        // writeList writes items as Parcelable values and banners as Serializable ones.
        dest.writeList(items)
        dest.writeList(banners)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseListEntity> {
            override fun createFromParcel(p: Parcel): BaseListEntity {
                val loader = BaseListEntity::class.java.classLoader
                // A null string comes back as empty text.
                val code = p.readString().orEmpty()
                val title = p.readString().orEmpty()
                val type = p.readString().orEmpty()
                // The entity's class loader is used to find the item and banner classes.
                val items = ArrayList<CalnovoBaseRecyclerItem>().also { p.readList(it, loader) }
                val banners = ArrayList<BaseBanner>().also { p.readList(it, loader) }
                return BaseListEntity(code, title, type, items, banners)
            }

            override fun newArray(size: Int) = arrayOfNulls<BaseListEntity>(size)
        }
    }
}
