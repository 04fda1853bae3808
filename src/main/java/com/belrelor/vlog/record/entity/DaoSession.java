/*
 * Session that builds a DraftDao from the master's config map and registers it for Draft entities,
 * with an identity scope of the requested type.
 */
package com.belrelor.vlog.record.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/** Session over record.db (greenDAO style): gives the DraftDao, sharing one identity scope. */
public class DaoSession extends AbstractDaoSession {
    private final DaoConfig draftDaoConfig;
    private final DraftDao draftDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that initIdentityScope and clear act only on this session's
        // cache, not on the shared entry in the map. A map without DraftDao.class fails here.
        draftDaoConfig = daoConfigMap.get(DraftDao.class).clone();
        draftDaoConfig.initIdentityScope(type);
        draftDao = new DraftDao(draftDaoConfig, this);
        registerDao(Draft.class, draftDao);
    }

    public void clear() {
        draftDaoConfig.clearIdentityScope();
    }

    public DraftDao getDraftDao() {
        return draftDao;
    }
}
