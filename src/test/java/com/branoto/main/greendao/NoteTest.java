/*
 * Exercises the greenDAO mapping of notes and their choices against an in-memory SQLite database.
 * The test builds both tables and a DaoSession by hand, then inserts a note and reads it back. It
 * checks that a second note with a null third field is refused, links choices to the note by its
 * id and reads them through the note, then updates and deletes the note through the entity itself.
 */
package com.branoto.main.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.branoto.main.greendao.gen.ChoiceBeanNewDao;
import com.branoto.main.greendao.gen.DaoSession;
import com.branoto.main.greendao.gen.NoteDao;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    @Test
    public void storesNotesAndTheirChoices() {
        // SQLiteDatabase.create(null) opens a database that lives only in memory, so every run
        // starts from empty tables.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        NoteDao.createTable(db, false);
        ChoiceBeanNewDao.createTable(db, false);
        // The session constructor needs one DaoConfig per DAO class; building them here does
        // without a master class or open helper.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(NoteDao.class, new DaoConfig(db, NoteDao.class));
        configs.put(ChoiceBeanNewDao.class, new DaoConfig(db, ChoiceBeanNewDao.class));
        // With no identity scope, each load builds a fresh object, so the load after update reads
        // the stored row rather than a cached instance.
        DaoSession session = new DaoSession(db, IdentityScopeType.None, configs);
        NoteDao notes = session.getNoteDao();

        // insert returns the new row id, which the choices below use as their note id.
        long id = notes.insert(new Note(null, "note", "c", new Date(1500), NoteType.PICTURE));
        Note note = notes.load(id);
        assertEquals(NoteType.PICTURE, note.getType());
        assertEquals(new Date(1500), note.getDate());
        try {
            // fail() is reached only if this insert succeeds; the empty catch is the passing path.
            notes.insert(new Note(null, "note", null, new Date(1500), NoteType.TEXT));
            fail();
        } catch (SQLiteConstraintException expected) {
        }

        ChoiceBeanNewDao choices = session.getChoiceBeanNewDao();
        choices.insert(new ChoiceBeanNew(null, "A", null, id, null, NoteType.LIST));
        // This choice points at id + 1, a note that was never stored, so the list read below must
        // hold only "A".
        choices.insert(new ChoiceBeanNew(null, "B", null, id + 1, null, NoteType.LIST));
        // The note came from load, so it is attached to the session and can query its own choices
        // by its id.
        List<ChoiceBeanNew> list = note.getCreditCardsList();
        assertEquals(1, list.size());
        assertEquals("A", list.get(0).getText());
        assertEquals(NoteType.LIST, list.get(0).getType());

        note.setText("changed");
        note.update();
        assertEquals("changed", notes.load(id).getText());
        // Deleting through the entity removes the row, so load then returns null.
        note.delete();
        assertNull(notes.load(id));
    }
}
