/*
 * Runs one pass of connection-pool cleanup by scanning every pooled connection under its own lock
 * and picking the counted one that has been idle longest. It evicts that connection when it
 * exceeds the keep-alive time or when too many are counted. Otherwise it returns the time until
 * the next candidate expires, the full keep-alive, or -1 when nothing is pooled.
 */
package app.net.conn

import tasks.Task
import util.Util

class IdleConnectionCleanup(pool: AlertDispatcher, name: String) : Task(name = name, cancelable = true) {
    private val pool: AlertDispatcher = pool

    override fun runOnce(): Long {
        val now: Long = System.nanoTime()

        var target: RealConnection? = null
        var longestIdleDurationNs = Long.MIN_VALUE

        var activeCount = 0
        var idleCount = 0

        for (c in pool.connections) {
            synchronized(c) {
                // Connections with allocations land in idleCount, while only those with none go
                // into activeCount and are ranked by idle time.
                if (pool.pruneAndGetAllocationCount(connection = c, now) > 0) {
                    idleCount++
                } else {
                    activeCount++

                    val idleDurationNs: Long = now - c.idleAtNanos
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        target = c
                    }
                }
            }
        }

        return when {

            longestIdleDurationNs >= pool.keepAliveDurationNs ||
                activeCount > pool.maxIdleConnections -> {

                // Non-null here: any connection that reaches activeCount beats the Long.MIN_VALUE
                // start value and sets target.
                val target = target!!

                synchronized(target) {
                    if (target.allocations.isNotEmpty()) {
                        return 0
                    }

                    // The connection was used again after it was picked.
                    if (target.idleAtNanos + longestIdleDurationNs != now) {
                        return 0
                    }

                    target.noNewExchanges = true
                    pool.connections.remove(target)
                }

                Util.closeQuietly(target.socket!!)

                if (pool.connections.isEmpty()) {
                    pool.cleanupQueue.triggerCleanup()
                }

                return 0
            }

            activeCount > 0 -> {
                // For example, with a keep-alive of 300s and a longest idle time of 120s, this
                // returns 180s in nanoseconds.
                pool.keepAliveDurationNs - longestIdleDurationNs
            }

            idleCount > 0 -> {
                pool.keepAliveDurationNs
            }

            else -> {
                -1
            }
        }
    }
}
