/*
 * Opens one shared Room database holding the NotificationActions table and brings older files up
 * to schema version 3. getDatabase builds the instance once with both migrations, and
 * runOffUiThread wraps it so a caller can query on a worker thread and wait for the answer. Both
 * migrations can end in dropAndRestoreV3, which rebuilds the table in the version 3 layout and
 * discards its rows.
 */
package ch.quavivel.android.SleepTimer.persistence

import android.content.Context
import androidx.core.graphics.errors.ErrorStrings
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import ch.quavivel.android.SleepTimer.model.NotificationAction
import ch.quavivel.android.SleepTimer.model.dao.NotificationActionDao
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

@Database(
    entities = [
        NotificationAction::class
    ],
    version = 3,
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun notificationActionDao(): NotificationActionDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock in getDatabase still sees a fully built
         * instance.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        // V1 -> V2: drop and recreate the table with the V3 schema.
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                dropAndRestoreV3(db)
            }
        }

        // V2 -> V3: recreate the table with the V3 schema unless its columns already match it.
        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(db: SupportSQLiteDatabase) {
                val expected = mapOf(
                    "Id" to "INTEGER",
                    "applicationId" to "TEXT",
                    "version" to "TEXT",
                    ErrorStrings.versionCodeKey to "INTEGER",
                    "button" to "TEXT",
                    "action" to "TEXT",
                )
                // Map equality ignores order, so only column names and declared types count; a
                // missing table gives an empty map and is rebuilt, as is one with an extra or
                // retyped column.
                if (getExistingColumns(db) != expected) {
                    dropAndRestoreV3(db)
                }
            }

            private fun getExistingColumns(db: SupportSQLiteDatabase): Map<String, String?> {
                val result = mutableMapOf<String, String?>()
                // Each table_info row describes one column; a table that does not exist yields no
                // rows.
                db.query("PRAGMA table_info('NotificationActions')").use { c ->
                    while (c.moveToNext()) {
                        result[c.getString(c.getColumnIndex("name"))] =
                            c.getString(c.getColumnIndex("type"))
                    }
                }
                return result
            }
        }

        private fun dropAndRestoreV3(db: SupportSQLiteDatabase) {
            db.execSQL("DROP TABLE IF EXISTS `NotificationActions`")
            // These columns and types must match what Room checks on open, or validation fails
            // right after the migration.
            db.execSQL(
                "CREATE TABLE `NotificationActions` (" +
                    "`Id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "`applicationId` TEXT, " +
                    "`version` TEXT, " +
                    "`versionCode` INTEGER, " +
                    "`button` TEXT, " +
                    "`action` TEXT);"
            )
        }

        fun getDatabase(context: Context): AppDatabase =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so two racing threads build only one database; the
                // application context keeps an Activity out of the shared instance.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "SleepTimer.db",
                )
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                    .build()
                    .also { INSTANCE = it }
            }

        // Runs `block` off the UI thread and blocks the caller until it completes; what the block
        // throws is thrown to the caller.
        @Suppress("unused")
        fun <T> runOffUiThread(applicationContext: Context, block: (AppDatabase) -> T): T {
            val resultRef = AtomicReference<T?>(null)
            val errorRef = AtomicReference<Throwable?>(null)
            val latch = CountDownLatch(1)
            Thread {
                try {
                    resultRef.set(block(getDatabase(applicationContext)))
                } catch (e: Throwable) {
                    errorRef.set(e)
                } finally {
                    latch.countDown()
                }
            }.start()
            // Waits with no timeout; countDown in finally releases it even when the block throws.
            latch.await()
            // The error is checked before the result, so a failed block never returns the unset
            // null.
            errorRef.get()?.let { throw it }
            @Suppress("UNCHECKED_CAST")
            return resultRef.get() as T
        }
    }
}
