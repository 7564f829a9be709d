/*
 * Checks under Robolectric which generated binding class DataBindingUtil returns for
 * activity_login, once with the default qualifiers and once with sw600dp. Both tests inflate the
 * layout through inflateLogin and compare only the runtime class of the binding.
 */
package de.weldetia.zennolin

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import de.weldetia.zennolin.databinding.ActivityLoginBindingImpl
import de.weldetia.zennolin.databinding.ActivityLoginBindingSw600dpImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The binding mapper (androidx.databinding.DataBinderMapperImpl handing on to the app's) picks the
 * binding class by the layout's tag, which differs between a layout and its -sw600dp variant.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBinderMapperTest {

    private fun inflateLogin(): ViewDataBinding {
        // The theme wrapper lets the theme attributes the layout refers to resolve during
        // inflation.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.SCAppTheme_DayNight_NoActionBar_KonApp)
        return DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_login, null, false)
    }

    @Test
    fun aTaggedLayoutGetsItsBinding() {
        assertEquals(ActivityLoginBindingImpl::class.java, inflateLogin().javaClass)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun itsSw600dpVariantGetsTheSw600dpBinding() {
        assertEquals(ActivityLoginBindingSw600dpImpl::class.java, inflateLogin().javaClass)
    }
}
