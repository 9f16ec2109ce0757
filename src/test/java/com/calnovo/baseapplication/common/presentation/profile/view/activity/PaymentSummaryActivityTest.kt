/*
 * Tests the payment summary screen for users with a card, with PayPal and with no payment method,
 * each opened after signing that user in. Profiles live in the web service, which the tests also
 * call directly to change or read them. The screen's analytics go to the RecordedEvents rule.
 * Loads are asynchronous, so every check waits for a field to fill or a view to appear. Network
 * failures come from setOnline and are recovered through the retry control of the snackbar or the
 * error view.
 */
package com.calnovo.baseapplication.common.presentation.profile.view.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.audiencemedia.app1976.R
import com.calnovo.api.webservice.CalnovoWebService
import com.google.android.material.R as MaterialR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testutil.RecordedEvents
import testutil.setOnline
import testutil.signIn
import testutil.waitUntil

@RunWith(RobolectricTestRunner::class)
class PaymentSummaryActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val recorded = RecordedEvents()
    private val events get() = recorded.events


    private fun open(user: String): Activity {
        signIn(app, user)
        // The source-screen extra comes back as a parameter on the screen's analytics events.
        val intent = Intent(app, PaymentSummaryActivity::class.java).putExtra("EXTRA_PARAM_PAYMENT_SOURCE_SCREEN", "Settings")
        return Robolectric.buildActivity(PaymentSummaryActivity::class.java, intent).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Only a dialog that is still showing counts, so one dismissed earlier reads as null.
     */
    private fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    @Test
    fun showsCardPayPalOrTheCallToAdd() {
        val card = open("reader@example.com")
        waitUntil { card.text(R.id.tv_first_row_item) == "Jane Reader" }
        assertEquals(
            listOf("Visa card", "**** **** **** 4242", "1 Main St", "Springfield", "IL", "US"),
            listOf(R.id.tv_payment_method, R.id.tv_second_row_item, R.id.tv_address, R.id.tv_city, R.id.tv_state, R.id.tv_country)
                .map { card.text(it) }
        )

        val web = CalnovoWebService(app)
        // A last4 of 0000 is shown as stars only, with no digits.
        web.updatePaymentProfile("reader@example.com", web.getPaymentProfile("reader@example.com")!!.copy(last4 = "0000"))
        // Built without an intent, so the screen reloads for the user who is still signed in.
        val zeros = Robolectric.buildActivity(PaymentSummaryActivity::class.java).setup().get()
        waitUntil { zeros.text(R.id.tv_second_row_item) == "**** **** **** ****" }

        val payPal = open("paypal@example.com")
        waitUntil { payPal.text(R.id.tv_first_row_item) == "pa****@example.com" }
        assertEquals("PayPal", payPal.text(R.id.tv_payment_method))

        // A user with no payment profile sees the call to add one.
        val none = open("new@example.com")
        waitUntil { none.shown(R.id.payment_method_call_to_action_id) }
    }

    @Test
    fun deleteIsRefusedWithSubscriptions_confirmedDeletes_failureOffersRetry() {
        val payPal = open("paypal@example.com")
        waitUntil { payPal.shown(R.id.payment_summary_view_id) }
        payPal.click(R.id.btn_delete)
        waitUntil { latestDialog() != null }
        // Deleting PayPal while the user holds an auto-renewing subscription is refused with a
        // message that names the app.
        assertEquals(app.getString(R.string.payment_summary_auto_renewable_subscription, app.getString(R.string.application_name)),
            shadowOf(latestDialog()).message)
        // The click is tracked even though the delete is refused, with source screen Settings and
        // payment type PayPal.
        val (event, params) = events.last()
        assertEquals("ClickDeletePaymentMethod", event)
        assertEquals("Settings", params[app.getString(com.calnovo.sdk.R.string.an_param_source_screen)])
        assertEquals("PayPal", params["payment_method_type"])
        latestDialog()!!.dismiss()

        val card = open("reader@example.com")
        waitUntil { card.shown(R.id.payment_summary_view_id) }
        card.click(R.id.btn_delete)
        waitUntil { latestDialog() != null }
        // Going offline after the dialog opens makes the confirmed delete fail with the network
        // error.
        setOnline(false)
        latestDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val snackbar = { card.window.decorView.findViewById<TextView?>(MaterialR.id.snackbar_text)?.text?.toString() }
        waitUntil { snackbar() == app.getString(R.string.network_error) }
        setOnline(true)
        // The snackbar's retry repeats the delete. The screen then shows the call to add, and the
        // server holds no profile.
        card.window.decorView.findViewById<View>(MaterialR.id.snackbar_action).performClick()
        waitUntil { card.shown(R.id.payment_method_call_to_action_id) }
        assertNull(CalnovoWebService(app).getPaymentProfile("reader@example.com"))
    }

    @Test
    fun addAndEditHandOffAndReload_backReturnsOkOnlyAfterUpdate() {
        val a = open("new@example.com")
        waitUntil { a.shown(R.id.payment_method_call_to_action_id) }
        a.click(R.id.add_payment_button)
        val add = shadowOf(a).nextStartedActivityForResult
        assertEquals("UPDATE_PAYMENT_INFO" to 1003, add.intent.action!!.substringAfterLast(".") to add.requestCode)
        assertEquals("ClickAddPaymentMethod", events.last().first)
        // Gives the new user a copy of another profile with id 0, so the reload after RESULT_OK
        // has data to show.
        CalnovoWebService(app).updatePaymentProfile("new@example.com", CalnovoWebService(app).getPaymentProfile("reader@example.com")!!.copy(id = 0))
        shadowOf(a).receiveResult(add.intent, Activity.RESULT_OK, null)
        waitUntil { a.text(R.id.tv_first_row_item) == "Jane Reader" }
        a.click(R.id.btn_update)
        // The edit button opens the same update screen, with action ActionEditPaymentMethod
        // instead of ActionAddPaymentMethod.
        assertEquals("ActionEditPaymentMethod", shadowOf(a).nextStartedActivityForResult.intent.getStringExtra("action"))
        a.onBackPressed()
        // Back returns RESULT_OK because the payment method changed during this visit.
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)

        val untouched = open("reader@example.com")
        // Up on a screen whose profile never changed finishes it with RESULT_CANCELED.
        shadowOf(untouched).clickMenuItem(android.R.id.home)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).resultCode)
        assertTrue(untouched.isFinishing)
    }

    @Test
    fun offlineShowsErrorViewAndItsButtonRetries() {
        // Offline on the first load, the screen shows the error view instead of a snackbar, and
        // the view's button reloads once online.
        setOnline(false)
        val a = open("reader@example.com")
        waitUntil { a.shown(R.id.error_view_id) }
        setOnline(true)
        a.click(R.id.empty_state_view_cta_b)
        waitUntil { a.text(R.id.tv_first_row_item) == "Jane Reader" }
    }
}
