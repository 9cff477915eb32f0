/*
 * Holds one SQLite connection that every read and write passes through, each call locked on that
 * connection so threads take turns. The constructor creates the parent directory, opens the file,
 * turns on foreign keys and runs the bundled schema.sql. update bumps a change counter after each
 * write, and observe turns each counter value into a fresh read on the IO dispatcher. transaction
 * wraps a block in one commit.
 */
package com.sydelio.domain.store

import java.math.BigDecimal
import java.nio.file.Path
import java.sql.Connection
import java.sql.DriverManager
import java.sql.ResultSet
import kotlin.io.path.createDirectories
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The program's data: one SQLite file, its schema applied at start. Every write bumps [changes], so
 * the flows made by [observe] read again after each write.
 */
class Store(path: Path) {
    private val connection: Connection

    /**
     * Its number means nothing: each new value makes observe's flows read again, and a StateFlow
     * hands a new collector its current value, so each observer reads once at start.
     */
    private val changes = MutableStateFlow(0L)

    init {
        path.toAbsolutePath().parent?.createDirectories()
        connection = DriverManager.getConnection("jdbc:sqlite:$path")
        connection.createStatement().use { it.execute("PRAGMA foreign_keys = ON") }
        // Split on each semicolon and run one piece at a time, so the script may hold no semicolon
        // inside a statement.
        val schema = Store::class.java.getResource("schema.sql")!!.readText()
        connection.createStatement().use { statement ->
            schema.split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { statement.execute(it) }
        }
    }

    /** Runs [sql] with [args] as parameters and maps each row. */
    fun <T> query(sql: String, vararg args: Any?, row: (ResultSet) -> T): List<T> =
        synchronized(connection) {
            connection.prepareStatement(sql).use { statement ->
                bind(statement, args)
                statement.executeQuery().use { rs -> buildList { while (rs.next()) add(row(rs)) } }
            }
        }

    /** Runs a write with [args] as parameters; returns the rows it changed. */
    fun update(sql: String, vararg args: Any?): Int {
        val count =
            synchronized(connection) {
                connection.prepareStatement(sql).use { statement ->
                    bind(statement, args)
                    statement.executeUpdate()
                }
            }
        changes.value++
        return count
    }

    /** Runs several writes as one transaction; one started inside another is part of it. */
    fun <T> transaction(block: Store.() -> T): T =
        synchronized(connection) {
            // Auto-commit already off means an outer transaction is running: the block just runs,
            // and the outer call commits or rolls back for both.
            if (!connection.autoCommit) return@synchronized block()
            connection.autoCommit = false
            try {
                block().also { connection.commit() }
            } catch (e: Throwable) {
                connection.rollback()
                throw e
            } finally {
                connection.autoCommit = true
            }
        }

    /** A flow of [read]'s answer, read again after every write. */
    fun <T> observe(read: () -> T): Flow<T> = changes.map { read() }.flowOn(Dispatchers.IO)

    private fun bind(statement: java.sql.PreparedStatement, args: Array<out Any?>) {
        args.forEachIndexed { i, arg ->
            statement.setObject(
                i + 1,
                when (arg) {
                    null -> null
                    is Boolean -> if (arg) 1 else 0
                    is BigDecimal -> arg.toPlainString()
                    is Enum<*> -> arg.name
                    is Number, is String, is ByteArray -> arg
                    else -> arg.toString()
                },
            )
        }
    }
}
