package app.core.base.common.presentation.issue.presenter.events

/** Posted on EventBus when a purchase completed; isSingleIssue is false for a subscription or bundle. */
class PurchaseDoneEvent(val issueId: Int, val publicationId: Int, val isSingleIssue: Boolean)
