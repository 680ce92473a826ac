/*
 * Per-session access to NoteBeanDao. It clones the master's config so that this session's
 * identity-scope cache stays separate from other sessions.
 */
package app.database;

import com.velvitor.android.bean.NoteBean;
import com.velvitor.android.greendao.NoteBeanDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig NoteBeanDaoConfig;

    public final NoteBeanDao noteBeanDao;


    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // The clone is required: initIdentityScope and clear would otherwise change the config
        // shared with every session.
        NoteBeanDaoConfig = daoConfigMap.get(NoteBeanDao.class).clone();
        NoteBeanDaoConfig.initIdentityScope(type);

        noteBeanDao = new NoteBeanDao(NoteBeanDaoConfig, this);


        registerDao(NoteBean.class, noteBeanDao);
    }

    public void clear() {
        // Only empties the entity cache; database rows are untouched.
        NoteBeanDaoConfig.clearIdentityScope();
    }

    public NoteBeanDao getNoteBeanDao() {
        return noteBeanDao;
    }
}
