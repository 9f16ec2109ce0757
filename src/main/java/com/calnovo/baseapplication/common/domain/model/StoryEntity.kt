/*
 * Parcelable story of a recycler list; writeToParcel and createFromParcel must keep the same field
 * order: id, issueId, publicationId, title, imageUrl.
 */
package com.calnovo.baseapplication.common.domain.model

import android.os.Parcel
import android.os.Parcelable

data class StoryEntity(
    val id: Int,
    override val issueId: Int,
    override val publicationId: Int,
    val title: String,
    val imageUrl: String?
) : CalnovoBaseRecyclerItem {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(issueId)
        dest.writeInt(publicationId)
        dest.writeString(title)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoryEntity> {
            // Arguments are read left to right, matching the write order; a null title becomes
            // empty text, while imageUrl stays nullable.
            override fun createFromParcel(p: Parcel) =
                StoryEntity(p.readInt(), p.readInt(), p.readInt(), p.readString().orEmpty(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<StoryEntity>(size)
        }
    }
}
