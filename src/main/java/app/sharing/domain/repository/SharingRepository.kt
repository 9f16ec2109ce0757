/*
 * Shares a magazine issue as plain text through the system chooser and hands out the two article
 * sharing listeners. The issue text is the publication name and the issue name. When a sharing
 * domain is configured, a second line with an https link to that issue is added.
 */
package app.sharing.domain.repository

import android.content.Context
import android.net.Uri
import app.sharing.listener.DefaultSharingListener
import app.sharing.listener.DomainSharingListener
import app.sharing.listener.SharingListener
import app.sharing.listener.shareText
import app.sharing.model.ShareMagazineRequest
import data.repository.ConfigurationRepository
import javax.inject.Inject

interface SharingRepository {
    fun share(request: ShareMagazineRequest)
    fun getDomainSharingListener(): SharingListener?
    fun getDefaultSharingListener(): SharingListener?
}

class SharingRepositoryImpl @Inject constructor(
    private val context: Context,
    private val configurationRepository: ConfigurationRepository
) : SharingRepository {

    override fun share(request: ShareMagazineRequest) {
        // Read on each share, so a change in configuration shows up on the next share.
        val domain = configurationRepository.getSharingDomain()
        val text = StringBuilder("${request.publicationName}: ${request.issueName}")
        // With an empty domain only the name line is sent, for example "Weekly: Issue 12". With
        // domain D and issue id 42 the next line is https on host D with path issue/42.
        if (domain.isNotEmpty()) {
            text.append('\n').append(
                Uri.Builder().scheme("https").authority(domain).appendPath("issue")
                    .appendPath(request.issueId.toString()).build()
            )
        }
        // The issue name doubles as the chooser title and the subject.
        shareText(context, request.issueName, text.toString())
    }

    /**
     * A new listener is built on each call, so it takes the domain configured at that moment.
     */
    override fun getDomainSharingListener(): SharingListener =
        DomainSharingListener(configurationRepository.getSharingDomain())

    override fun getDefaultSharingListener(): SharingListener = DefaultSharingListener()
}
