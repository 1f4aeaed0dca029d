/*
 * Calls provider.provide() once on construction, and otherwise holds fixed references and six
 * volatile Long counters. Every session field points at SessionHolder.INSTANCE_DEFAULT.
 * firstHolder to fourthHolder point at PrimaryHolder.INSTANCE, and fifthHolder and sixthHolder
 * point at SecondaryHolder.INSTANCE. close runs four holder checks independently and reports all
 * of their failures together.
 */
package app.datastore

import app.provider.SessionProvider
import app.session.PrimaryHolder
import app.session.SecondaryHolder
import app.session.Session
import app.session.SessionHolder
import java.io.Closeable
import java.util.concurrent.atomic.AtomicLongFieldUpdater

class ClosingScope(provider: SessionProvider) : Closeable {
    init {
        provider.provide()
    }

    // These counters are reached by field name through the updaters in the companion.
    @Volatile @JvmField var a: Long = 0

    @Volatile @JvmField var b: Long = 0

    @Volatile @JvmField var c: Long = 0

    @Volatile @JvmField var d: Long = 0

    @Volatile @JvmField var e: Long = 0

    @Volatile @JvmField var f: Long = 0

    /**
     * thirdSession is declared after the holders but resolves to this same default session.
     */
    val firstSession: Session = SessionHolder.INSTANCE_DEFAULT
    val secondSession: Session = firstSession

    val firstHolder: SessionHolder = PrimaryHolder.INSTANCE
    val secondHolder: SessionHolder = firstHolder

    val thirdHolder: SessionHolder = secondHolder

    val fourthHolder: SessionHolder = thirdHolder

    val fifthHolder: SessionHolder = SecondaryHolder.INSTANCE
    val sixthHolder: SessionHolder = fifthHolder
    val thirdSession: Session = secondSession

    override fun close() {
        // The holders have nothing to release; each step only checks that the holder is set.
        val failures = listOf(
            runCatching<Unit> { firstHolder.javaClass },
            runCatching<Unit> { secondHolder.javaClass },
            runCatching<Unit> { fourthHolder.javaClass },
            runCatching<Unit> { thirdHolder.javaClass }
        ).mapNotNull { it.exceptionOrNull() }
        // Failures keep the order of the checks: with two failures, the first is thrown and the
        // second is attached to it as suppressed. With no failures, close returns normally.
        val firstThrowable = failures.firstOrNull()
        if (firstThrowable != null) {
            for (throwable in failures.drop(1)) {
                firstThrowable.addSuppressed(throwable)
            }
            throw firstThrowable
        }
    }

    companion object {
        // The updaters for "a" and "d" are created but not kept.
        init {
            AtomicLongFieldUpdater.newUpdater(ClosingScope::class.java, "a")
        }

        @JvmField
        val bUpdater: AtomicLongFieldUpdater<ClosingScope> =
            AtomicLongFieldUpdater.newUpdater(
                ClosingScope::class.java, "b"
            )

        @JvmField
        val cUpdater: AtomicLongFieldUpdater<ClosingScope> =
            AtomicLongFieldUpdater.newUpdater(
                ClosingScope::class.java, "c"
            )

        init {
            AtomicLongFieldUpdater.newUpdater(ClosingScope::class.java, "d")
        }

        @JvmField
        val eUpdater: AtomicLongFieldUpdater<ClosingScope> =
            AtomicLongFieldUpdater.newUpdater(
                ClosingScope::class.java, "e"
            )

        @JvmField
        val fUpdater: AtomicLongFieldUpdater<ClosingScope> =
            AtomicLongFieldUpdater.newUpdater(
                ClosingScope::class.java, "f"
            )
    }
}
