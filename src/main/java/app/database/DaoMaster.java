/*
 * Entry point of the greenDAO schema for the single NoteBean table, at schema version 4. It
 * registers NoteBeanDao and hands its config map to every DaoSession it creates. The nested open
 * helpers create the tables on a fresh database. DevOpenHelper drops and recreates them on any
 * version change, so stored notes are lost when SCHEMA_VERSION changes.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velvitor.android.greendao.NoteBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    /**
     * The helpers pass this value to Android's open helper. Raising it makes an existing database
     * go through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 4;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO used by DaoSession must be registered here. Otherwise daoConfigMap.get returns
        // null there and the clone call throws.
        registerDaoClass(NoteBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Default session: entities are cached by key in a per-session identity scope, so repeated
        // loads return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public static void createAllTables(Database db, boolean ifNotExists) {
        NoteBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Must list the same tables as createAllTables, because onUpgrade relies on the pair to
     * rebuild the schema.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        NoteBeanDao.dropTable(db, ifExists);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Builds a new helper and master on every call. Opening the writable database is what triggers
     * onCreate or onUpgrade.
     */
    public static DaoSession newDevSession(Context context, String name) {
        OpenHelper helper = new DevOpenHelper(context, name);
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        // Creates all tables.
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        // Drops all tables and creates them again.
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // ifExists true keeps the upgrade from failing when a table is absent. onCreate then
            // recreates the table without a guard, since it was just dropped.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
