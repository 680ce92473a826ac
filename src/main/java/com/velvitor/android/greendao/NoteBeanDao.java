/*
 * Maps NoteBean to the NOTE_BEAN table for greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, bindValues writes an entity into an insert or update statement, and
 * readEntity and readKey rebuild entities from cursor rows. updateKeyAfterInsert copies the new
 * row id back into the entity. For each field, the column position, the Properties ordinal and the
 * cursor offset are the same number, so they must change together.
 */
package com.velvitor.android.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.database.DaoSession;

import com.velvitor.android.bean.NoteBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTE_BEAN", written by hand in the shape of a greenDAO 3 generated DAO (no
 * annotation processor runs, and DaoSession passes app.database.DaoSession).
 */
public class NoteBeanDao extends AbstractDao<NoteBean, Long> {

    /**
     * createTable and dropTable spell the table name out instead of using this constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "NOTE_BEAN";

    /**
     * Properties of entity NoteBean. Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, stored in column _id. Ordinals 0 to 6 follow the column
         * order of createTable and the offsets read in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Cont = new Property(2, String.class, "cont", false, "CONT");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property Source = new Property(4, String.class, "source", false, "SOURCE");
        public final static Property Key = new Property(5, String.class, "key", false, "KEY");
        public final static Property Value = new Property(6, String.class, "value", false, "VALUE");
    }

    public NoteBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are not reused, even after rows are
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CONT\" TEXT," + // 2: cont
                "\"TIME\" TEXT," + // 3: time
                "\"SOURCE\" TEXT," + // 4: source
                "\"KEY\" TEXT," + // 5: key
                "\"VALUE\" TEXT);"); // 6: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoteBean entity) {
        // Clears values left from an earlier use of the statement; any parameter left unbound
        // afterwards is NULL in SQL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so _id is NULL and SQLite assigns the next id; an id that is
        // already set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // SQL parameters count from 1 and columns from 0, so the property with ordinal n binds at
        // parameter n+1; title, ordinal 1, goes to parameter 2.
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getCont());
        bindString(stmt, 4, entity.getTime());
        bindString(stmt, 5, entity.getSource());
        bindString(stmt, 6, entity.getKey());
        bindString(stmt, 7, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoteBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        bindString(stmt, 2, entity.getTitle());
        bindString(stmt, 3, entity.getCont());
        bindString(stmt, 4, entity.getTime());
        bindString(stmt, 5, entity.getSource());
        bindString(stmt, 6, entity.getKey());
        bindString(stmt, 7, entity.getValue());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // Skipping null leaves the parameter NULL after clearBindings.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        // The platform bindString throws on a null value, so a null field is left unbound and
        // stored as NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; in a plain query of this
        // table it is 0, so the id comes from column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NoteBean readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field; for example, a row with no SOURCE value gives a bean
        // whose getSource returns null.
        return new NoteBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cont
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // source
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // key
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // value
        );
    }

    @Override
    public void readEntity(Cursor cursor, NoteBean entity, int offset) {
        // Refreshes an existing instance in place, with the same column-to-field mapping as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCont(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoteBean entity, long rowId) {
        // A bean inserted with a null id and stored as row 5 afterwards returns 5 from getId, so
        // later update or delete calls find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoteBean entity) {
        // Accepts a null entity and returns null for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NoteBean entity) {
        // True once the entity has an id, whether it was set before insert or filled by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on existing rows; every column has a matching setter.
        return true;
    }
}
