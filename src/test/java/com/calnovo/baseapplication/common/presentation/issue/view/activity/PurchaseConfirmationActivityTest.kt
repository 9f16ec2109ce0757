/*
 * Tests the purchase confirmation screen for a single issue and a subscription of the same
 * publication, each opened with a ProductPurchaseView extra after signing a user in. The test
 * instance subscribes itself to the default EventBus, so every PurchaseDoneEvent the screen posts
 * lands in a list, and that list is how a completed purchase is detected. Registration in setUp
 * and removal in tearDown must pair up, because the bus keeps the subscriber registered across
 * tests otherwise. Prices, coupons and profile details load asynchronously, so checks wait for the
 * total text before acting. The ThreeDSecure verifier is a shared static that one test switches
 * and tearDown restores.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.activity

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.base.common.presentation.issue.model.ProductPurchaseView.IssuePurchaseView
import app.core.base.common.presentation.issue.model.ProductPurchaseView.SubscriptionPurchaseView
import app.core.base.common.presentation.issue.presenter.events.PurchaseDoneEvent
import app.core.billing.domain.model.ProductPurchaseType
import com.audiencemedia.app1976.R
import com.braintreepayments.api.ThreeDSecure
import com.google.android.material.R as MaterialR
import com.calnovo.api.webservice.CalnovoWebService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testutil.setOnline
import testutil.signIn
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class PurchaseConfirmationActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<PurchaseDoneEvent>()
    /**
     * Publication 101 and issue 1002 with no subscription id. The title passed here is shown as
     * the cart subtitle.
     */
    private val issue = ProductPurchaseView(
        ProductPurchaseType.SingleIssue, 101, 1002, publicationName = "Garden Life",
        issuePurchaseView = IssuePurchaseView("//img.example.com/1.jpg", "Summer 2024")
    )
    /**
     * Same publication and issue plus subscription id 2001. Its subscription view gets nulls, yet
     * the subtitle later reads 12 issues, so that text comes from the screen's own load.
     */
    private val subscription = ProductPurchaseView(
        ProductPurchaseType.Subscription, 101, 1002, 2001, "Garden Life", subscriptionPurchaseView = SubscriptionPurchaseView(null, null)
    )

    @Subscribe
    fun onPurchaseDone(event: PurchaseDoneEvent) {
        events += event
    }

    @Before
    fun setUp() = EventBus.getDefault().register(this)

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        // Restores the refusing verifier so each later test starts with unverified purchases
        // refused, whatever this test set.
        ThreeDSecure.verifier = ThreeDSecure.REFUSING
    }

    /**
     * A null user skips signing in and leaves the screen on its signed-out path. Otherwise the
     * user is signed in before the activity is created.
     */
    private fun open(product: ProductPurchaseView, user: String? = "reader@example.com"): Activity {
        user?.let { signIn(app, it) }
        val intent = Intent(app, PurchaseConfirmationActivity::class.java).putExtra(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE, product)
        return Robolectric.buildActivity(PurchaseConfirmationActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * A nullable lookup, so polling before a snackbar appears yields null instead of throwing.
     */
    private fun Activity.snackbar() = window.decorView.findViewById<TextView?>(MaterialR.id.snackbar_text)?.text?.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun Activity.submitCoupon(code: String) {
        // Opens the coupon dialog only when none is showing, so a second submit after a rejection
        // reuses the open dialog.
        if (ShadowDialog.getLatestDialog()?.isShowing != true) click(R.id.add_coupon)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.purchase_coupon_input).text = code
        // The outcome appears either in the dialog's error view or in the screen's totals.
        dialog.findViewById<View>(R.id.coupon_loading_button).performClick()
    }

    @Test
    fun showsProductProfileAndPrice_restrictedPublicationCloses() {
        val a = open(issue)
        // Waiting on the total first means the remaining fields are read after the load has filled
        // them.
        waitUntil { a.text(R.id.tv_total) == "USD 4.99" }
        assertEquals(
            listOf("Garden Life", "Summer 2024", "Jane Reader", "**** **** **** 4242", "Springfield", "IL", "US", "USD 0.00"),
            listOf(R.id.tv_cart_title, R.id.tv_cart_subtitle, R.id.tv_first_row_item, R.id.tv_second_row_item,
                R.id.tv_city, R.id.tv_state, R.id.tv_country, R.id.tv_vat).map { a.text(it) }
        )
        assertEquals("Buy issue", a.findViewById<Toolbar>(R.id.toolbar).title)

        val s = open(subscription)
        waitUntil { s.text(R.id.tv_cart_subtitle) == "12 issues" && s.text(R.id.tv_total) == "USD 39.99" }

        // Publication 103, issue 1006 is restricted. The screen shows an alert, and pressing its
        // positive button finishes the activity.
        val restricted = open(ProductPurchaseView(ProductPurchaseType.SingleIssue, 103, 1006))
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { restricted.isFinishing }
    }

    @Test
    fun couponAppliesRejectsAndIsRemoved() {
        val a = open(issue)
        waitUntil { a.text(R.id.tv_total) == "USD 4.99" }
        a.submitCoupon("nope")
        // A rejected code shows the error inside the still-open dialog and leaves the total
        // unchanged.
        waitUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.purchase_coupon_error).visibility == View.VISIBLE }
        assertEquals("USD 4.99", a.text(R.id.tv_total))

        a.submitCoupon("half")
        // Coupon half takes 2.50 off 4.99, leaving 2.49. The applied line shows the discount with
        // a minus sign.
        waitUntil { a.text(R.id.tv_total) == "USD 2.49" }
        assertEquals("-USD 2.50", a.text(R.id.coupon_applied_total))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // While a coupon is applied the add button is hidden. Deleting the coupon restores both
        // the full total and the button.
        assertFalse(a.shown(R.id.add_coupon))

        a.click(R.id.delete_coupon)
        waitUntil { a.text(R.id.tv_total) == "USD 4.99" }
        assertTrue(a.shown(R.id.add_coupon))
    }

    @Test
    fun purchaseIsRefusedUnpaid_andCompletesWhenVerified() {
        val a = open(issue)
        waitUntil { a.text(R.id.tv_total) == "USD 4.99" }
        a.click(R.id.btn_purchase)
        // With the refusing verifier, the purchase fails with the generic error snackbar and posts
        // no event.
        waitUntil { a.snackbar() == app.getString(R.string.unexpected_error) }
        assertTrue(events.isEmpty())

        // A verifier that accepts every check lets the second attempt finish the activity with
        // RESULT_OK and post one PurchaseDoneEvent.
        ThreeDSecure.verifier = ThreeDSecure.Verifier { true }
        a.click(R.id.btn_purchase)
        waitUntil { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The single posted event carries issue 1002, publication 101 and the single-issue flag.
        assertEquals(listOf(Triple(1002, 101, true)), events.map { Triple(it.issueId, it.publicationId, it.isSingleIssue) })
    }

    @Test
    fun editPaymentProfileReloads_andLinksOpenPages() {
        val a = open(subscription)
        waitUntil { a.text(R.id.tv_total) == "USD 39.99" }
        a.click(R.id.edit_payment_info)
        val edit = shadowOf(a).nextStartedActivityForResult
        // Only the action text after the last dot is compared, so the package prefix is ignored.
        // The request code must be 1001.
        assertEquals("UPDATE_PAYMENT_INFO" to 1001, edit.intent.action!!.substringAfterLast(".") to edit.requestCode)
        val web = CalnovoWebService(app)
        // The country is changed on the server before the edit result arrives, and RESULT_OK must
        // make the screen load the profile again.
        web.updatePaymentProfile("reader@example.com", web.getPaymentProfile("reader@example.com")!!.copy(countryCode = "GB"))
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, null)
        // GB adds 20% VAT, so the subscription total moves from 39.99 to 47.99 (20% of 39.99
        // rounds to 8.00).
        waitUntil { a.text(R.id.tv_country) == "GB" && a.text(R.id.tv_total) == "USD 47.99" }

        val consent = a.findViewById<TextView>(R.id.purchase_consent)
        // The consent text is a Spanned whose links are ClickableSpans. Each link is clicked in
        // turn and the view intents it starts are collected.
        val links = (consent.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        links.forEach { it.onClick(consent) }
        // generateSequence stops at the first null, so this drains every queued started activity
        // and keeps only the ACTION_VIEW ones.
        val urls = generateSequence { shadowOf(a).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.map { it.dataString }
        assertEquals(setOf("https://www.example.com/terms", "https://www.example.com/cancel-anytime"), urls.toSet())
    }

    @Test
    fun offlineShowsNetworkErrorAndRetryLoads() {
        // The first load fails while offline. The snackbar's retry is pressed only after going
        // online again.
        setOnline(false)
        val a = open(issue)
        waitUntil { a.snackbar() == app.getString(R.string.network_error) }
        setOnline(true)
        a.window.decorView.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        waitUntil { a.text(R.id.tv_total) == "USD 4.99" }
    }

    @Test
    fun payPalInGbPaysVat_andFullCouponNeedsNoPayment() {
        val a = open(issue, "paypal@example.com")
        // This user's profile is charged 20% VAT: 4.99 plus 1.00 gives 5.99.
        waitUntil { a.text(R.id.tv_total) == "USD 5.99" }
        assertEquals("USD 1.00" to "VAT 20%", a.text(R.id.tv_vat) to a.text(R.id.tv_vat_label))
        // The PayPal account is masked after its first two characters.
        assertEquals("pa****@example.com", a.text(R.id.tv_first_row_item))
        // A full coupon brings the total to 0.00, and the purchase then completes although the
        // verifier still refuses.
        a.submitCoupon("FREE100")
        waitUntil { a.text(R.id.tv_total) == "USD 0.00" }
        a.click(R.id.btn_purchase)
        waitUntil { a.isFinishing }
        assertEquals(1, events.size)
    }

    @Test
    fun signedOutAsksSignIn_noProfileAsksPaymentMethod_cancelCloses() {
        // With no user, the screen starts sign-in for a result at once, with request code 1003.
        val a = open(issue, null)
        val signIn = shadowOf(a).nextStartedActivityForResult
        assertEquals("SIGN_IN" to 1003, signIn.intent.action!!.substringAfterLast(".") to signIn.requestCode)
        signIn(app, "new@example.com")
        shadowOf(a).receiveResult(signIn.intent, Activity.RESULT_OK, null)
        // After the sign-in result the new user's profile loads asynchronously. Since that user
        // has none, the screen asks to add a payment method, also with code 1003.
        waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
        val add = shadowOf(a).nextStartedActivityForResult
        assertEquals("UPDATE_PAYMENT_INFO" to 1003, add.intent.action!!.substringAfterLast(".") to add.requestCode)
        assertEquals("ActionAddPaymentMethod", add.intent.getStringExtra("action"))
        // Cancelling the add-payment step finishes the screen at once, so no wait is needed.
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_CANCELED, null)
        assertTrue(a.isFinishing)
    }
}
