/*
 * Lazily created holder that inserts notes and loads them all through the application's shared
 * DaoSession.
 */
package app.notes;

import com.velvitor.android.bean.NoteBean;
import com.velvitor.android.ui.base.BaseApplication;

import java.util.List;

public class NoteManager {

    public static NoteManager instance;

    public static NoteManager getInstance() {
        if (instance == null) {
            synchronized (NoteManager.class) {
                instance = new NoteManager();
            }
        }
        return instance;
    }

    public void saveNote(NoteBean noteBean) {
        // A null note is ignored without any error.
        if (null != noteBean) {
            BaseApplication.getDaoSession().getNoteBeanDao().insert(noteBean);
        }
    }

    public List<NoteBean> loadNotes() {
        List<NoteBean> list = BaseApplication.getDaoSession().getNoteBeanDao().loadAll();

        // An empty table yields null rather than an empty list, so callers must check for null.
        if (null != list && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

}
