/*
 * Checks the validators' return convention: 0 means the input passes, and any other value is the
 * string resource id of the message to show.
 */
package de.weldetia.zennolin.utils

import de.weldetia.zennolin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InputValidationUtilsTest {

    /** The proxy settings accept the ports 1 to 65535 only. */
    @Test
    fun portMustBeInRange() {
        assertEquals(0, InputValidationUtils.validatePort("8080"))
        assertEquals(0, InputValidationUtils.validatePort("65535"))
        assertEquals(R.string.input_validation_invalid_port, InputValidationUtils.validatePort("0"))
        assertEquals(R.string.input_validation_invalid_port, InputValidationUtils.validatePort("65536"))
        // Text that is not a number gets the same message as an out-of-range port instead of an
        // exception.
        assertEquals(R.string.input_validation_invalid_port, InputValidationUtils.validatePort("port"))
        // Text of spaces only counts as empty.
        assertEquals(R.string.field_cannot_be_empty, InputValidationUtils.validateNotEmpty("  "))
    }
}
