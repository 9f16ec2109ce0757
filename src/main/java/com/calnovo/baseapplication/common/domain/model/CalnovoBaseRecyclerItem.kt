/*
 * Parcelable recycler item identified by its publication and issue ids.
 */
package com.calnovo.baseapplication.common.domain.model

import android.os.Parcelable

interface CalnovoBaseRecyclerItem : Parcelable {
    val publicationId: Int
    val issueId: Int
}
