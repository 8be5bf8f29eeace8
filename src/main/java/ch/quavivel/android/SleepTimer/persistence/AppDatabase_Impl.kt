package ch.quavivel.android.SleepTimer.persistence

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import ch.quavivel.android.SleepTimer.model.dao.NotificationActionDao
import ch.quavivel.android.SleepTimer.model.dao.NotificationActionDao_Impl
import com.google.android.material.canvas.strings.ConstantStrings
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  private val _notificationActionDao: Lazy<NotificationActionDao> = lazy {
    NotificationActionDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "2cc98991e3860f2ac5262bf95531ce8f", "c111caff17a6446b55a41f3807ab1e69") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NotificationActions` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT, `applicationId` TEXT, `version` TEXT, `versionCode` INTEGER, `button` TEXT, `action` TEXT)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2cc98991e3860f2ac5262bf95531ce8f')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL(ConstantStrings.dropNotificationActionsSql)
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsNotificationActions: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNotificationActions.put("Id", TableInfo.Column("Id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationActions.put("applicationId", TableInfo.Column("applicationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationActions.put("version", TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationActions.put("versionCode", TableInfo.Column("versionCode", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationActions.put("button", TableInfo.Column("button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNotificationActions.put("action", TableInfo.Column("action", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNotificationActions: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNotificationActions: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoNotificationActions: TableInfo = TableInfo("NotificationActions", _columnsNotificationActions, _foreignKeysNotificationActions, _indicesNotificationActions)
        val _existingNotificationActions: TableInfo = read(connection, "NotificationActions")
        if (!_infoNotificationActions.equals(_existingNotificationActions)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |NotificationActions(ch.quavivel.android.SleepTimer.model.NotificationAction).
              | Expected:
              |""".trimMargin() + _infoNotificationActions + """
              |
              | Found:
              |""".trimMargin() + _existingNotificationActions)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "NotificationActions")
  }

  public override fun clearAllTables() {
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(NotificationActionDao::class, NotificationActionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun notificationActionDao(): NotificationActionDao = _notificationActionDao.value
}
