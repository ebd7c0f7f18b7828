/*
 * Checks CrashException.isSystemCrash: an exception thrown by platform code (parseInt failing)
 * counts as the system's, even when wrapped as a cause, while one created in the test does not.
 */
package com.elvator.chat.sdk.common.tools.crash

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Which main-thread exceptions the crash guard leaves to the platform. */
class IProtectAppTest {
    @Test
    fun anExceptionFromPlatformCodeIsTheSystemsWithOrWithoutACauseAndTheAppsOwnIsNot() {
        val platform = runCatching { Integer.parseInt("x") }.exceptionOrNull()!!
        assertTrue(IProtectApp.CrashException(platform).isSystemCrash())
        assertTrue(IProtectApp.CrashException(RuntimeException(platform)).isSystemCrash())
        assertFalse(IProtectApp.CrashException(IllegalStateException("own")).isSystemCrash())
    }
}
