package app.ui.binding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {

    // An activity's inflater, as the screens use: FragmentContainerView inflates only there.
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
    private val inflater = activity.layoutInflater

    /** Every binding class of both packages, found on the class path. */
    private fun bindingClasses(pkg: String): List<Class<*>> =
        javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList()
            .flatMap { File(it.toURI()).list()!!.toList() }
            .filter { Regex(".*Binding\\.class").matches(it) }.distinct()
            .map { Class.forName("$pkg.${it.removeSuffix(".class")}", true, javaClass.classLoader) }

    @Test
    fun everyBindingInflatesItsLayoutWithEveryRequiredView() {
        val classes = bindingClasses("app.ui.binding") + bindingClasses("app.ui.common.binding")
        assertEquals(42, classes.size)
        // A missing view makes bind throw "Missing required view", a view of the wrong class a
        // ClassCastException; both are collected with the binding's name.
        val failures = classes.mapNotNull { cls ->
            try {
                if (cls == PurchaseConfirmationFooterBinding::class.java) {
                    PurchaseConfirmationFooterBinding.inflate(inflater, FrameLayout(activity))
                } else {
                    cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                }
                null
            } catch (e: InvocationTargetException) {
                "${cls.simpleName}: ${generateSequence(e.targetException) { it.cause }.last()}"
            }
        }
        assertEquals(emptyList<String>(), failures)

        // The purchase screen binds its merged footer from its own root, and clones the cart
        // summary into a ConstraintSet, which needs an id on every child.
        val screen = ActivityPurchaseConfirmationBinding.inflate(inflater)
        PurchaseConfirmationFooterBinding.bind(screen.root)
        val cartSummary = screen.purchaseCartSummaryViewId.purchaseCartSummaryView as ConstraintLayout
        ConstraintSet().apply { clone(cartSummary); applyTo(cartSummary) }
    }
}
