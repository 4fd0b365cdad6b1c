/*
 * Holds the DAOs for one session: the constructor clones the config registered by DaoMaster, gives
 * the clone its own identity scope of the given type, and builds NotKnowUserDao around it. Because
 * the config is cloned, each session keeps a separate cache of loaded entities.
 */
package com.britetix.liepinbusiness.chat.domain;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig notKnowUserDaoConfig;

    private final NotKnowUserDao notKnowUserDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        notKnowUserDaoConfig = daoConfigMap.get(NotKnowUserDao.class).clone();
        notKnowUserDaoConfig.initIdentityScope(type);

        notKnowUserDao = new NotKnowUserDao(notKnowUserDaoConfig, this);

        registerDao(NotKnowUser.class, notKnowUserDao);
    }

    public void clear() {
        // Empties only this session's entity cache; rows in the database stay.
        notKnowUserDaoConfig.clearIdentityScope();
    }

    public NotKnowUserDao getNotKnowUserDao() {
        return notKnowUserDao;
    }

}
