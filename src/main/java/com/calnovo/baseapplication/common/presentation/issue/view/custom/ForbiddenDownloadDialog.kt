/*
 * Builds a one-button alert saying that a download is forbidden. newInstance stores the content
 * container type and subtype as arguments. onCreateDialog picks the article message for the
 * article subtype and the issue message for any other.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.custom

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.audiencemedia.app1976.R
import com.calnovo.sdk.ForbiddenDownloadException

class ForbiddenDownloadDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the dialog was made without newInstance.
        val message = when (requireArguments().getInt(ARG_SUBTYPE)) {
            ForbiddenDownloadException.SUBTYPE_ARTICLE -> R.string.forbidden_download_article
            else -> R.string.forbidden_download_issue
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.forbidden_download_title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        const val TAG = "ForbiddenDownloadDialog"
        private const val ARG_CONTAINER_TYPE = "contentContainerType"
        private const val ARG_SUBTYPE = "contentSubtype"

        /**
         * Use this so that the arguments survive the fragment being recreated.
         */
        fun newInstance(contentContainerType: Int, contentSubtype: Int) = ForbiddenDownloadDialog().apply {
            arguments = Bundle().apply {
                putInt(ARG_CONTAINER_TYPE, contentContainerType)
                putInt(ARG_SUBTYPE, contentSubtype)
            }
        }
    }
}
