/*
 * Opens one shared database through OrmLite, with a registry of entity classes deciding which
 * tables exist. onCreate creates every registered table, and onUpgrade drops them all and then
 * calls onCreate; both work in registration order. clearSystemCache empties only the tables
 * flagged clearable. setVersion only counts before the first getHelper call, and tables must be
 * registered before the database is first opened.
 */
package cn.com.zennotor.lib.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用数据库：表由addTable登记，库创建时建表，升级时重建；登记为缓存的表可由clearSystemCache清空
 */
public class ORMDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "rb_database.db";
    private static int version = 1;
    private static ORMDatabaseHelper helper;

    /**
     * A LinkedHashMap keeps registration order; adding the same class again only replaces its
     * clearable flag.
     */
    private Map<Class<?>, Boolean> tables = new LinkedHashMap<>();

    private ORMDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, version);
    }

    public static void setVersion(int version) {
        ORMDatabaseHelper.version = version;
    }

    public static synchronized ORMDatabaseHelper getHelper(Context context) {
        if (helper == null) {
            // The application context keeps the single shared helper from holding on to the
            // caller's activity.
            helper = new ORMDatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }

    /**
     * 登记一张表
     *
     * @param clazz     表对应的实体类
     * @param clearable 是否缓存表（清除缓存时清空）
     */
    public void addTable(Class<?> clazz, boolean clearable) {
        tables.put(clazz, clearable);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> clazz : tables.keySet()) {
                TableUtils.createTableIfNotExists(connectionSource, clazz);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> clazz : tables.keySet()) {
                // The true argument ignores drop errors, such as a table that was never created;
                // all stored rows are lost before onCreate rebuilds the tables.
                TableUtils.dropTable(connectionSource, clazz, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * 清空登记为缓存的表
     */
    public void clearSystemCache() {
        try {
            for (Map.Entry<Class<?>, Boolean> table : tables.entrySet()) {
                if (table.getValue()) {
                    TableUtils.clearTable(getConnectionSource(), table.getKey());
                }
            }
        } catch (SQLException e) {
            // A failure ends the loop, so clearable tables after the failing one keep their rows.
            e.printStackTrace();
        }
    }
}
