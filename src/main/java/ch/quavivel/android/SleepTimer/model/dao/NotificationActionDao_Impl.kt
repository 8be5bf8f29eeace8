package ch.quavivel.android.SleepTimer.model.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass

import ch.quavivel.android.SleepTimer.model.NotificationAction

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class NotificationActionDao_Impl(
  __db: RoomDatabase,
) : NotificationActionDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfNotificationAction: EntityInsertAdapter<NotificationAction>

  private val __deleteAdapterOfNotificationAction: EntityDeleteOrUpdateAdapter<NotificationAction>

  private val __updateAdapterOfNotificationAction: EntityDeleteOrUpdateAdapter<NotificationAction>
  init {
    this.__db = __db
    this.__insertAdapterOfNotificationAction = object : EntityInsertAdapter<NotificationAction>() {
      protected override fun createQuery(): String = "INSERT OR ABORT INTO `NotificationActions` (`Id`,`applicationId`,`version`,`versionCode`,`button`,`action`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationAction) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        if (entity.applicationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.applicationId!!)
        }
        if (entity.version == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.version!!)
        }
        if (entity.versionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.versionCode!!.toLong())
        }
        if (entity.button == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.button!!)
        }
        if (entity.action == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.action!!)
        }
      }
    }
    this.__deleteAdapterOfNotificationAction = object :
        EntityDeleteOrUpdateAdapter<NotificationAction>() {
      protected override fun createQuery(): String = "DELETE FROM `NotificationActions` WHERE `Id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationAction) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
      }
    }
    this.__updateAdapterOfNotificationAction = object :
        EntityDeleteOrUpdateAdapter<NotificationAction>() {
      protected override fun createQuery(): String = "UPDATE OR ABORT `NotificationActions` SET `Id` = ?,`applicationId` = ?,`version` = ?,`versionCode` = ?,`button` = ?,`action` = ? WHERE `Id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: NotificationAction) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!.toLong())
        }
        if (entity.applicationId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.applicationId!!)
        }
        if (entity.version == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, entity.version!!)
        }
        if (entity.versionCode == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, entity.versionCode!!.toLong())
        }
        if (entity.button == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, entity.button!!)
        }
        if (entity.action == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, entity.action!!)
        }
        if (entity.id == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, entity.id!!.toLong())
        }
      }
    }
  }

  public override fun deleteById(id: Int) {
    performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM NotificationActions WHERE Id = ?")
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(notificationAction: NotificationAction) {
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfNotificationAction.insert(_connection, notificationAction)
    }
  }

  public override fun getAll(): MutableList<NotificationAction> {
    val _sql: String = "SELECT * FROM NotificationActions"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
        val _columnIndexOfApplicationId: Int = getColumnIndexOrThrow(_stmt, "applicationId")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfButton: Int = getColumnIndexOrThrow(_stmt, "button")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
        val _result: MutableList<NotificationAction> = mutableListOf()
        while (_stmt.step()) {
          val _item: NotificationAction
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          _item = NotificationAction()
          _item.id = _tmpId
          if (_stmt.isNull(_columnIndexOfApplicationId)) {
            _item.applicationId = null
          } else {
            _item.applicationId = _stmt.getText(_columnIndexOfApplicationId)
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _item.version = null
          } else {
            _item.version = _stmt.getText(_columnIndexOfVersion)
          }
          if (_stmt.isNull(_columnIndexOfVersionCode)) {
            _item.versionCode = 0
          } else {
            _item.versionCode = _stmt.getLong(_columnIndexOfVersionCode).toInt()
          }
          if (_stmt.isNull(_columnIndexOfButton)) {
            _item.button = null
          } else {
            _item.button = _stmt.getText(_columnIndexOfButton)
          }
          if (_stmt.isNull(_columnIndexOfAction)) {
            _item.action = null
          } else {
            _item.action = _stmt.getText(_columnIndexOfAction)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getByApplicationId(applicationId: String): NotificationAction? {
    val _sql: String = "SELECT * FROM NotificationActions WHERE applicationId = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, applicationId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "Id")
        val _columnIndexOfApplicationId: Int = getColumnIndexOrThrow(_stmt, "applicationId")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfVersionCode: Int = getColumnIndexOrThrow(_stmt, "versionCode")
        val _columnIndexOfButton: Int = getColumnIndexOrThrow(_stmt, "button")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
        val _result: NotificationAction?
        if (_stmt.step()) {
          val _tmpId: Int?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmpId = null
          } else {
            _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          }
          _result = NotificationAction()
          _result.id = _tmpId
          if (_stmt.isNull(_columnIndexOfApplicationId)) {
            _result.applicationId = null
          } else {
            _result.applicationId = _stmt.getText(_columnIndexOfApplicationId)
          }
          if (_stmt.isNull(_columnIndexOfVersion)) {
            _result.version = null
          } else {
            _result.version = _stmt.getText(_columnIndexOfVersion)
          }
          if (_stmt.isNull(_columnIndexOfVersionCode)) {
            _result.versionCode = 0
          } else {
            _result.versionCode = _stmt.getLong(_columnIndexOfVersionCode).toInt()
          }
          if (_stmt.isNull(_columnIndexOfButton)) {
            _result.button = null
          } else {
            _result.button = _stmt.getText(_columnIndexOfButton)
          }
          if (_stmt.isNull(_columnIndexOfAction)) {
            _result.action = null
          } else {
            _result.action = _stmt.getText(_columnIndexOfAction)
          }
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun update(notificationAction: NotificationAction): Int = performBlocking(__db, false, true) { _connection ->
      __updateAdapterOfNotificationAction.handle(_connection, notificationAction)
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
