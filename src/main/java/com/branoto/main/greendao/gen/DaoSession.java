/*
 * Holds one DAO for ChoiceBeanNew and one for Note over a shared database. The constructor clones
 * each DAO's config from the supplied map, sets up its identity scope of the given type, and
 * registers each DAO under its entity class. clear() empties both scopes, so later loads build
 * fresh objects instead of returning cached ones.
 */
package com.branoto.main.greendao.gen;

import com.branoto.main.greendao.ChoiceBeanNew;
import com.branoto.main.greendao.Note;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig choiceBeanNewDaoConfig;
    private final DaoConfig noteDaoConfig;

    private final ChoiceBeanNewDao choiceBeanNewDao;
    private final NoteDao noteDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the config held in the map. If
        // the map has no entry for the DAO class, the clone call throws a NullPointerException.
        choiceBeanNewDaoConfig = daoConfigMap.get(ChoiceBeanNewDao.class).clone();
        choiceBeanNewDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        choiceBeanNewDao = new ChoiceBeanNewDao(choiceBeanNewDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);

        // Registration lets the generic session methods find the right DAO from an entity's class.
        registerDao(ChoiceBeanNew.class, choiceBeanNewDao);
        registerDao(Note.class, noteDao);
    }
    
    public void clear() {
        choiceBeanNewDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
    }

    public ChoiceBeanNewDao getChoiceBeanNewDao() {
        return choiceBeanNewDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

}
