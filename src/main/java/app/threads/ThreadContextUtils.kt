/*
 * Applies and later undoes the per-thread state of every ThreadContextElement in a coroutine
 * context. updateThreadContext returns what restoreThreadContext needs to undo its work. That is a
 * marker when there are no elements, the old value when there is one element, and a snapshot of
 * elements and old values when there are several. Both calls must use the same context.
 */
package app.threads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

object ThreadContextUtils {

    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        // The update applied nothing, so there is nothing to undo.
        if (oldState === noThreadElements) {
            return
        }
        if (oldState is ThreadContextSnapshot) {
            // Restore in the reverse order of the update
            for (index in oldState.elements.indices.reversed()) {
                oldState.elements[index]!!.restoreThreadContext(
                    context,
                    oldState.values[index]
                )
            }
            return
        } else {
            // A single element: find the first thread context element in the context
            (context.fold<ThreadContextElement<*>?>(null) { acc, element ->
                if (acc == null && element is ThreadContextElement<*>) element else acc
            } as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
        }
    }

    // Returns 0 when there are no elements, the element itself when there is one, else the count
    fun countThreadContextElements(context: CoroutineContext): Any =
        context.fold<Any?>(0) { count, element ->
            if (element is ThreadContextElement<*>) {
                // When count already holds the single element from an earlier step, the cast fails
                // and yields 1. The second element therefore makes the count 2, and each later
                // element adds 1.
                val acc = count as? Int ?: 1
                if (acc == 0) element else acc + 1
            } else {
                count
            }
        }!!

    fun updateThreadContext(
        context: CoroutineContext,
        oldState: Any?
    ): Any? {
        // A caller that has already counted can pass that result in oldState to skip the counting
        // fold.
        val countOrElement = oldState ?: countThreadContextElements(context)
        return if (countOrElement === 0) {
            noThreadElements
        } else if (countOrElement is Int) {
            // Fills the snapshot in fold order, storing each element's value from before its
            // update at the same index as the element. restoreThreadContext relies on that
            // pairing.
            context.fold(ThreadContextSnapshot(context, countOrElement)) { state, element ->
                if (element is ThreadContextElement<*>) {
                    state.values[state.index] =
                        (element as ThreadContextElement<Any?>).updateThreadContext(state.context)
                    state.elements[state.index++] = element
                }
                state
            }
        } else {
            (countOrElement as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }

    val noThreadElements = Symbol("NO_THREAD_ELEMENTS")
}
