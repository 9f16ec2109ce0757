/*
 * A parcelable list row for one issue, built from raw field values or straight from an issue DTO,
 * and carried between screens in a Parcel. Only the two ids are required; the issue name,
 * publication name and cover URL may be null.
 */
package app.core.common.presentation.issue.model

import android.os.Parcel
import android.os.Parcelable
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.baseapplication.common.domain.model.CalnovoBaseRecyclerItem

data class IssueRecyclerItem(
    override val issueId: Int,
    override val publicationId: Int,
    val issueName: String?,
    val publicationName: String?,
    val coverUrl: String?
) : CalnovoBaseRecyclerItem {

    constructor(issue: IssueItemDto) : this(issue.id, issue.publicationId, issue.name, issue.publicationName, issue.coverUrl)

    override fun describeContents() = 0

    /**
     * Field order here must match the read order in createFromParcel: two ints, then three
     * strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(issueId)
        dest.writeInt(publicationId)
        dest.writeString(issueName)
        dest.writeString(publicationName)
        dest.writeString(coverUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IssueRecyclerItem> {
            override fun createFromParcel(p: Parcel) =
                IssueRecyclerItem(p.readInt(), p.readInt(), p.readString(), p.readString(), p.readString())

            override fun newArray(size: Int) = arrayOfNulls<IssueRecyclerItem>(size)
        }
    }
}
