/*
 * Maps ChoiceBeanNew objects to and from the CHOICE_BEAN_NEW table through greenDAO, keyed by a
 * nullable Long row id. Properties fixes each field's column position: id 0, text 1, comment 2,
 * fatherId 3, date 4 and type 5. The bindValues, readKey and readEntity methods all rely on those
 * positions, and statement parameters sit one higher. Dates are stored as epoch milliseconds, and
 * NoteType is stored as its constant name through one shared converter. One query, built lazily
 * and cached, lists the rows for a given fatherId.
 */
package com.branoto.main.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.branoto.main.greendao.ChoiceBeanNew;
import com.branoto.main.greendao.NoteType;
import com.branoto.main.greendao.NoteTypeConverter;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class ChoiceBeanNewDao extends AbstractDao<ChoiceBeanNew, Long> {

    public static final String TABLENAME = "CHOICE_BEAN_NEW";

    /**
     * Properties of entity ChoiceBeanNew.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable and the cursor offsets in
         * readEntity. The true flag marks id as the primary key, stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Comment = new Property(2, String.class, "comment", false, "COMMENT");
        /**
         * fatherId is a primitive long, so it is always bound and read with no null check, which
         * matches its NOT NULL column.
         */
        public final static Property FatherId = new Property(3, long.class, "fatherId", false, "FATHER_ID");
        public final static Property Date = new Property(4, java.util.Date.class, "date", false, "DATE");
        /**
         * Declared as String because the enum is stored as converted text.
         */
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }

    /**
     * The same instance serves both binding and reading, so writes and reads use the same name
     * mapping.
     */
    private final NoteTypeConverter typeConverter = new NoteTypeConverter();

    public ChoiceBeanNewDao(DaoConfig config) {
        super(config);
    }

    public ChoiceBeanNewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and the index, so ifNotExists applies to both
        // statements.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHOICE_BEAN_NEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TEXT\" TEXT NOT NULL ," + // 1: text
                "\"COMMENT\" TEXT," + // 2: comment
                "\"FATHER_ID\" INTEGER NOT NULL ," + // 3: fatherId
                "\"DATE\" INTEGER," + // 4: date
                "\"TYPE\" TEXT);"); // 5: type
        // Makes text plus date unique. A second row with the same text and date fails with a
        // constraint error. Rows whose dates are both NULL do not collide, because SQLite treats
        // NULLs as distinct in unique indexes.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CHOICE_BEAN_NEW_TEXT_DATE_DESC ON \"CHOICE_BEAN_NEW\"" +
                " (\"TEXT\" ASC,\"DATE\" DESC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHOICE_BEAN_NEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChoiceBeanNew entity) {
        // Statements are reused, so bindings are cleared first. Otherwise a null comment, date or
        // type would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns a new rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // text is bound with no null check, so callers must supply one, which matches the NOT NULL
        // column.
        stmt.bindString(2, entity.getText());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
        stmt.bindLong(4, entity.getFatherId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Stores the date as epoch milliseconds, so a date one second after the epoch is
            // stored as 1000.
            stmt.bindLong(5, date.getTime());
        }
 
        NoteType type = entity.getType();
        if (type != null) {
            stmt.bindString(6, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChoiceBeanNew entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getText());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
        stmt.bindLong(4, entity.getFatherId());
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(5, date.getTime());
        }
 
        NoteType type = entity.getType();
        if (type != null) {
            stmt.bindString(6, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChoiceBeanNew readEntity(Cursor cursor, int offset) {
        // offset lets this reader work when the entity's columns start later in a wider cursor.
        // Each nullable column is tested with isNull first, because getLong would turn a NULL into
        // 0.
        ChoiceBeanNew entity = new ChoiceBeanNew( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // comment
            cursor.getLong(offset + 3), // fatherId
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // date
            cursor.isNull(offset + 5) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 5)) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChoiceBeanNew entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.getString(offset + 1));
        entity.setComment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFatherId(cursor.getLong(offset + 3));
        entity.setDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setType(cursor.isNull(offset + 5) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChoiceBeanNew entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a newly inserted object holds its
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChoiceBeanNew entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChoiceBeanNew entity) {
        // Unlike getKey, this method does not check for null, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write keys and refreshed values back into existing
        // entity objects.
        return true;
    }
    
    /** Lists the entries whose fatherId matches the given value. */
    public List<ChoiceBeanNew> _queryNote_CreditCardsList(long fatherId) {
        // Builds the query once under the DAO's lock. eq(null) leaves a parameter slot that
        // setParameter(0, fatherId) fills on each call. forCurrentThread gives each thread its own
        // copy, so parameters set by two threads do not overwrite each other.
        synchronized (this) {
            if (note_CreditCardsListQuery == null) {
                QueryBuilder<ChoiceBeanNew> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FatherId.eq(null));
                note_CreditCardsListQuery = queryBuilder.build();
            }
        }
        Query<ChoiceBeanNew> query = note_CreditCardsListQuery.forCurrentThread();
        query.setParameter(0, fatherId);
        return query.list();
    }

    private Query<ChoiceBeanNew> note_CreditCardsListQuery;

}
