/*
 * Sets up the greenDAO session that owns the single DailyIncomeDao. The constructor copies that
 * DAO's shared config, gives the copy an identity scope of the requested type, builds the DAO on
 * it and registers it for DailyIncome, so generic session calls reach it.
 */
package com.quadania.dailynews.gen;

import com.quadania.dailynews.bean.DailyIncome;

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

    private final DaoConfig dailyIncomeDaoConfig;

    private final DailyIncomeDao dailyIncomeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions built from the
        // same config map.
        dailyIncomeDaoConfig = daoConfigMap.get(DailyIncomeDao.class).clone();
        dailyIncomeDaoConfig.initIdentityScope(type);

        dailyIncomeDao = new DailyIncomeDao(dailyIncomeDaoConfig, this);

        registerDao(DailyIncome.class, dailyIncomeDao);
    }
    
    public void clear() {
        // Empties only the cached DailyIncome instances; the database rows are untouched.
        dailyIncomeDaoConfig.clearIdentityScope();
    }

    public DailyIncomeDao getDailyIncomeDao() {
        return dailyIncomeDao;
    }

}
