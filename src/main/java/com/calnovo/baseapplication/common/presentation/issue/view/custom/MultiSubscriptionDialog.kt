/*
 * The dialog is built from the arguments set in newInstance and starts empty. It fills its list
 * when the web service answers, and a failed request changes only the title. The request runs on a
 * BasePresenter used as a task runner, and cancelTasks is called on it in onDestroy.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.custom

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.common.presentation.application.BaseApplication
import app.core.ui.common.presentation.shop.storefront.StorefrontPresenter
import com.audiencemedia.app1976.R
import com.calnovo.api.webservice.model.response.SubscriptionDto
import com.calnovo.baseapplication.common.presentation.issue.view.activity.PurchaseConfirmationActivity
import core.presenter.BasePresenter
import java.io.IOException

/**
 * Lists the subscription offers of one type (of one publication, when given) from the web service; the offer chosen
 * opens the purchase confirmation. The purchase's result reaches the activity (request StorefrontPresenter.REQUEST_PURCHASE).
 */
class MultiSubscriptionDialog : DialogFragment() {

    private val offers = mutableListOf<SubscriptionDto>()
    /**
     * An empty BasePresenter subclass, used only to run and cancel the request.
     */
    private val tasks = object : BasePresenter() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        // No row starts checked (-1). offers and the adapter are filled together, so a tapped
        // row's index picks its SubscriptionDto.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE) ?: getString(R.string.storefront_subscription_offers))
            .setSingleChoiceItems(adapter, -1) { _, which -> openPurchase(offers[which]) }
            .create()
        val component = (requireActivity().application as BaseApplication).applicationComponent
        // A missing newsstand argument reads as null, and then the user's current newsstand is
        // used.
        val newsstandId = args.get(ARG_NEWSSTAND_ID) as Int? ?: component.userRepository().getNewsstandId()
        tasks.runTask({
            component.calnovoWebService()
                .getSubscriptions(newsstandId, args.get(ARG_PUBLICATION_ID) as Int?, args.getInt(ARG_SUBSCRIPTION_TYPE))
        }, { list ->
            offers.addAll(list)
            // Each label pairs the publication name with the product name, or with the renewal
            // frequency when the product has no name.
            adapter.addAll(list.map {
                getString(R.string.storefront_subscription_offer, it.publicationName, it.product.name ?: it.renewalFrequency)
            })
        }, {
            // An IOException counts as a network error; any other failure shows the
            // unexpected-error title.
            dialog.setTitle(if (it is IOException) R.string.network_error else R.string.unexpected_error)
        }, component.coroutineDispatchers())
        return dialog
    }

    private fun openPurchase(offer: SubscriptionDto) {
        val intent = Intent(requireContext(), PurchaseConfirmationActivity::class.java)
            .putExtra(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE, ProductPurchaseView.subscription(offer))
        // Started from the activity, not the fragment, so the result goes to the activity's
        // onActivityResult.
        requireActivity().startActivityForResult(intent, StorefrontPresenter.REQUEST_PURCHASE)
    }

    /**
     * Allows dismissing even after the host's state has been saved.
     */
    fun dismissDialog() = dismissAllowingStateLoss()

    override fun onDestroy() {
        tasks.cancelTasks()
        super.onDestroy()
    }

    companion object {
        const val TAG = "MultiSubscriptionDialog"
        private const val ARG_PUBLICATION_ID = "publicationId"
        private const val ARG_SUBSCRIPTION_TYPE = "subscriptionType"
        private const val ARG_TITLE = "title"
        private const val ARG_NEWSSTAND_ID = "newsstandId"

        /** Nulls: every publication, the default title, the current newsstand. */
        fun newInstance(publicationId: Int?, subscriptionType: Int, title: String?, newsstandId: Int?) =
            MultiSubscriptionDialog().apply {
                arguments = Bundle().apply {
                    // Optional values are put only when present, so onCreateDialog's get returns
                    // null for them.
                    publicationId?.let { putInt(ARG_PUBLICATION_ID, it) }
                    putInt(ARG_SUBSCRIPTION_TYPE, subscriptionType)
                    putString(ARG_TITLE, title)
                    newsstandId?.let { putInt(ARG_NEWSSTAND_ID, it) }
                }
            }
    }
}
