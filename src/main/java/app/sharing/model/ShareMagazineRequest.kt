/*
 * Carries the issue and publication ids and names that issue sharing reads.
 */
package app.sharing.model

data class ShareMagazineRequest(
    val issueId: Int,
    val issueName: String,
    val publicationId: Int,
    val publicationName: String
)
