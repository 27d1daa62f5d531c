@file:JvmName("Migrations")

package melvelio.automation.atouch.models.database

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
 * Nothing shows the schemas of versions 2 to 10. So every step brings the database straight to the
 * version 11 tables (AppRoomDatabase_Impl.CREATE_TABLE_QUERIES) and keeps the rows; the steps after
 * the first then find nothing to do.
 */
val MIGRATION_2_3: Migration = ToVersion11Migration(2, 3)
val MIGRATION_3_5: Migration = ToVersion11Migration(3, 5)
val MIGRATION_5_6: Migration = ToVersion11Migration(5, 6)
val MIGRATION_6_7: Migration = ToVersion11Migration(6, 7)
val MIGRATION_7_8: Migration = ToVersion11Migration(7, 8)
val MIGRATION_8_9: Migration = ToVersion11Migration(8, 9)
val MIGRATION_9_10: Migration = ToVersion11Migration(9, 10)
val MIGRATION_10_11: Migration = ToVersion11Migration(10, 11)

private class ToVersion11Migration(startVersion: Int, endVersion: Int) : Migration(startVersion, endVersion) {
    override fun migrate(database: SupportSQLiteDatabase) = migrateToVersion11(database)
}

/**
 * For each version 11 table: creates it when missing. When it exists with other columns (name, type,
 * NOT NULL or primary key), rebuilds it: the shared columns are copied (NULL becomes the default in a
 * NOT NULL column), the missing ones get a default, the columns version 11 no longer has are dropped.
 */
fun migrateToVersion11(db: SupportSQLiteDatabase) {
    for (create in AppRoomDatabase_Impl.CREATE_TABLE_QUERIES) {
        val table = create.substringAfter('`').substringBefore('`')
        if (!hasTable(db, table)) {
            db.execSQL(create)
            continue
        }
        val scratch = "${table}_v11"
        db.execSQL("DROP TABLE IF EXISTS `$scratch`")
        db.execSQL(create.replaceFirst("`$table`", "`$scratch`"))
        val wanted = columns(db, scratch)
        val found = columns(db, table)
        if (wanted.toSet() == found.toSet()) {
            db.execSQL("DROP TABLE `$scratch`")
            continue
        }
        val values = wanted.map { column ->
            val default = defaultValue(table, column)
            when {
                found.none { it.name.equals(column.name, ignoreCase = true) } -> default
                column.notNull -> "COALESCE(`${column.name}`, $default)"
                else -> "`${column.name}`"
            }
        }
        db.execSQL("INSERT OR REPLACE INTO `$scratch` (${wanted.joinToString(",") { "`${it.name}`" }}) " +
                "SELECT ${values.joinToString(",")} FROM `$table`")
        db.execSQL("DROP TABLE `$table`")
        db.execSQL("ALTER TABLE `$scratch` RENAME TO `$table`")
    }
}

private data class Column(val name: String, val type: String, val notNull: Boolean, val primaryKey: Int)

/** Defaults that differ from 0 / '' / X'' / NULL: those the models start with. */
private val DEFAULTS = mapOf(
    "ATRoom.order" to "1",
    "ATRoom.showAtMain" to "1",
    "ATDevice.order" to "900",
    "ATDevice.error" to "'00'",
    "ATDevice.type" to "48", // '0', Type.MISSING
    "ATGateway.macAddress" to "X'000000000000'"
)

private fun defaultValue(table: String, column: Column): String = DEFAULTS["$table.${column.name}"] ?: when {
    !column.notNull -> "NULL"
    column.primaryKey > 0 && column.type == "TEXT" -> "lower(hex(randomblob(16)))"
    column.primaryKey > 0 -> "rowid"
    column.type == "TEXT" -> "''"
    column.type == "BLOB" -> "X''"
    else -> "0"
}

private fun hasTable(db: SupportSQLiteDatabase, table: String): Boolean {
    val cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", arrayOf<Any>(table))
    try {
        return cursor.moveToFirst()
    } finally {
        cursor.close()
    }
}

private fun columns(db: SupportSQLiteDatabase, table: String): List<Column> {
    val cursor: Cursor = db.query("PRAGMA table_info(`$table`)")
    try {
        val name = cursor.getColumnIndexOrThrow("name")
        val type = cursor.getColumnIndexOrThrow("type")
        val notNull = cursor.getColumnIndexOrThrow("notnull")
        val pk = cursor.getColumnIndexOrThrow("pk")
        val result = ArrayList<Column>()
        while (cursor.moveToNext()) {
            result.add(Column(cursor.getString(name), cursor.getString(type).uppercase(), cursor.getInt(notNull) != 0, cursor.getInt(pk)))
        }
        return result
    } finally {
        cursor.close()
    }
}
