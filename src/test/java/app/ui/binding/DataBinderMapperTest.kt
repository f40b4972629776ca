/*
 * Checks under Robolectric that the app's data-binding mapper turns inflated layouts into the
 * right generated bindings. The first test inflates an activity, a dialog and a list item, then
 * compares each binding field's view id with the id in the layout. The second gives a view the tag
 * of another layout and expects the mapper to refuse it with its own message.
 */
package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.robolectric.RuntimeEnvironment
import com.cmcc.hbb.android.app.hbbqm.DataBinderMapperImpl
import com.cmcc.hbb.android.app.hbbqm.all.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBinderMapperTest {
    /**
     * The theme is set before any inflation, so themed attributes in these layouts can resolve.
     */
    private val context = RuntimeEnvironment.getApplication().apply {
        setTheme(R.style.AppTheme)
    }
    private val inflater = LayoutInflater.from(context)

    /**
     * Inflating into a throwaway FrameLayout without attaching reads the root's layout params and
     * leaves the view free.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate(inflater, layout, FrameLayout(context), false)

    @Test
    fun activityDialogAndItemLayoutsBindTheirViewsThroughTheAppMapper() {
        val home = inflate<HomeBaseBinding>(R.layout.activity_main)
        assertEquals(R.id.v_banner, home.bannerView.id)
        assertEquals(R.id.tv_level, home.levelText.id)
        // getBinding on the root returns this same object, which shows the binding is stored on
        // its root view.
        assertSame(home, DataBindingUtil.getBinding<HomeBaseBinding>(home.root))

        val dialog = inflate<AgreementDialogBaseBinding>(R.layout.dialog_first_permission)
        assertEquals(R.id.tv_agree, dialog.agreeText.id)
        assertEquals(R.id.tv_disagree, dialog.disagreeText.id)

        val item = inflate<ItemBinding>(R.layout.item_story)
        assertEquals(R.id.iv_item, item.itemImage.id)
        assertEquals(R.id.iv_item_select, item.itemSelectImage.id)

        // activity_find_rule merges include_find_rule into three tagged containers: three bindings
        val findRule = inflate<ImageEditBaseBinding>(R.layout.activity_find_rule)
        // Each included container's binding is reached through the nullable itemOne or itemThree.
        // Its views must have the outer binding's layoutTop or layoutBottom as their direct
        // parent.
        assertSame(findRule.layoutTop, findRule.itemOne!!.icon1.parent)
        assertSame(findRule.layoutBottom, findRule.itemThree!!.icon12.parent)
    }

    @Test
    fun aViewWithTheWrongTagGetsTheMappersOwnException() {
        val view = inflater.inflate(R.layout.item_story, null)
        // The view is inflated with a plain LayoutInflater, not DataBindingUtil, so no binding
        // exists yet and the tag can be replaced before the mapper reads it.
        view.tag = "layout/item_album_0"
        // runCatching keeps the thrown exception, so its type and exact message can be compared.
        // getDataBinder is called directly with a null component.
        val error = runCatching { DataBinderMapperImpl().getDataBinder(null, view, R.layout.item_story) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        assertEquals("The tag for item_story is invalid. Received: layout/item_album_0", error!!.message)
    }
}
