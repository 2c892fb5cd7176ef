/*
 * Tests ThreadContextUtils with a Named element that writes its name into the shared value current
 * and logs each update and restore. A context without thread-context elements gives the
 * noThreadElements marker. With one element, current is set and then restored. With two, restores
 * run in reverse, so current ends where it began. Each test resets current first, because the
 * companion value carries over between tests.
 */
package app.threads

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadContextTest {
    // Each element puts its name in the shared value and logs what it does
    class Named(val name: String, val log: MutableList<String>) :
        AbstractCoroutineContextElement(Key(name)), ThreadContextElement<String> {
        /**
         * Keys compare by name, so Named elements with different names both stay in one context.
         */
        data class Key(val name: String) : CoroutineContext.Key<Named>

        override fun updateThreadContext(context: CoroutineContext): String {
            log += "update $name"
            /**
             * The value replaced here comes back as oldState in restoreThreadContext.
             */
            val old = current
            current = name
            return old
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            log += "restore $name to $oldState"
            current = oldState
        }
    }

    companion object {
        var current = "none"
    }

    @Test
    fun noElementsChangeNothing() {
        val state = ThreadContextUtils.updateThreadContext(CoroutineName("x"), null)
        assertSame(ThreadContextUtils.noThreadElements, state)
        ThreadContextUtils.restoreThreadContext(EmptyCoroutineContext, state)
    }

    @Test
    fun oneElementIsSetAndRestored() {
        val log = mutableListOf<String>()
        current = "none"
        val context = CoroutineName("x") + Named("a", log)
        val state = ThreadContextUtils.updateThreadContext(context, null)
        assertEquals("a", current)
        ThreadContextUtils.restoreThreadContext(context, state)
        assertEquals("none", current)
        assertEquals(listOf("update a", "restore a to none"), log)
    }

    @Test
    fun severalElementsAreRestoredInReverseOrder() {
        val log = mutableListOf<String>()
        current = "none"
        // The CoroutineName between the two shows that elements without thread context are
        // skipped.
        val context = Named("a", log) + CoroutineName("x") + Named("b", log)
        val state = ThreadContextUtils.updateThreadContext(context, null)
        assertEquals("b", current)
        ThreadContextUtils.restoreThreadContext(context, state)
        assertEquals("none", current)
        assertEquals(listOf("update a", "update b", "restore b to a", "restore a to none"), log)
    }
}
