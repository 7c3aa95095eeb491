package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume

/** The element that marks a producer's coroutine context; [KEY] finds it there. */
interface JobElement : CoroutineContext.Element {
    companion object KEY : CoroutineContext.Key<JobElement>
}

/** A producer whose close actions run once, when it closes; one added after that runs at once. */
class ChannelProducer : JobElement {
    override val key: CoroutineContext.Key<*> get() = JobElement.KEY

    private val actions = ArrayList<Runnable>()
    private var closed = false

    fun onClose(action: Runnable) {
        val alreadyClosed = synchronized(this) {
            if (!closed) actions.add(action)
            closed
        }
        if (alreadyClosed) action.run()
    }

    fun close() {
        val pending = synchronized(this) {
            if (closed) return
            closed = true
            actions.toList()
        }
        pending.forEach { it.run() }
    }
}

/** What [UpdateUtils.awaitClose] runs once the producer has closed. */
fun interface CloseAction {
    fun run()
}

/** Resumes the waiter when the producer closes. */
class ResumeOnClose(private val waiter: CancellableWaiter) : Runnable {
    override fun run() = waiter.resume()
}

/**
 * Suspends a coroutine until [resume]: [awaitResult] gives COROUTINE_SUSPENDED while it waits,
 * or Unit when the resume came first.
 */
class CancellableWaiter(val mode: Int, private val delegate: Continuation<Unit>) {
    // 0 undecided, 1 suspended, 2 resumed
    private val state = AtomicInteger(0)

    /** A waiter has no parent job to follow, so nothing is hooked before it waits. */
    fun prepare() {}

    fun awaitResult(): Any? = if (state.compareAndSet(0, 1)) COROUTINE_SUSPENDED else Unit

    fun resume() {
        if (!state.compareAndSet(0, 2) && state.compareAndSet(1, 2)) {
            delegate.resume(Unit)
        }
    }
}
