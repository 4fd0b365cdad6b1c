/*
 * Keeps one process-wide greenDAO session over a writable database file and offers static helpers
 * that load, insert, update and delete NotKnowUser rows through it. init must run first, because
 * the lazy database opener reads the stored context to find the app's files directory. The
 * database and the session are created on first use and then reused by every helper. The existence
 * check behind insert and modify loads the whole table and compares ids in memory rather than
 * querying by key.
 */
package com.britetix.liepinbusiness.chat.utils;

import android.content.Context;
import android.util.Log;

import com.britetix.liepinbusiness.chat.domain.DaoMaster;
import com.britetix.liepinbusiness.chat.domain.DaoSession;
import com.britetix.liepinbusiness.chat.domain.NotKnowUser;
import com.britetix.liepinbusiness.chat.domain.NotKnowUserDao;
import com.britetix.liepinbusiness.utils.klog.KLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class SQLUtils {
    /**
     * Created lazily by getdao and kept for the life of the process, so every DAO call shares the
     * same identity scope and connection.
     */
    private static volatile DaoSession session;
    private static Context appContext;
    public static Database sqLiteDatabase;
    private static SQLUtils instance;
    private static String TAG="SQLUtils";
    /**
     * Synchronized lazy creation, so concurrent first calls still get one instance; the instance
     * holds no state of its own because every other field is static.
     */
    public static synchronized SQLUtils getInstance(){
        if (instance==null){
            instance=new SQLUtils();
        }
        return instance;

    }

    /**
     * Must be called before any database helper, or getDatabase dereferences a null context; every
     * call overwrites the same static field, so the last context passed wins.
     */
    public void init(Context context){
        appContext=context;
    }

    /**
     * 获取管理器对象
     * @return
     */

    public static synchronized DaoSession getdao(){
        // Both getters lock on the class, so the session is built exactly once and always over the
        // single shared database.
        if (session==null) {
            session =new DaoMaster(getDatabase()).newSession();
        }
        return session;
    }

    public static synchronized Database getDatabase(){
        if(sqLiteDatabase==null){
            // The database file hs.db sits directly in the app's private files directory rather
            // than in the default databases directory.
            String path=appContext.getFilesDir().getAbsolutePath();
            DaoMaster.DevOpenHelper helper =new DaoMaster.DevOpenHelper(appContext,path+"/hs.db",null);
            sqLiteDatabase=helper.getWritableDb();
        }
        return sqLiteDatabase;
    }


    public static void insertNorKnowEntity(NotKnowUser knowUser){
        NotKnowUserDao notKnowUserDao =getdao().getNotKnowUserDao();
        //没有才创建
        if (!isCotainEntity(knowUser)){
            notKnowUserDao.insert(knowUser);
        }
    }
    /**
     * Matches on id only and returns at the first equal id; the cost grows with the table because
     * every row is loaded before comparing.
     */
    public static boolean isCotainEntity(NotKnowUser notKnowUser){
        List<NotKnowUser> notKnowUsers =listAllNorKnowEntity();
        KLog.e("notKnowUsers--"+notKnowUsers.size());
        for (NotKnowUser knowUser:notKnowUsers){
            KLog.e("notKnowUsers.getId--"+knowUser.getId());
            if (knowUser.getId().equals(notKnowUser.getId())){
                Log.e(TAG,"true-->knowUser.getHxname()="+knowUser.getHxname()
                        +",notKnowUser.getHxname()="+notKnowUser.getHxname());
                return true;
            }
        }
        Log.e(TAG,"false-->knowUser.getHxname()="+""
                +",notKnowUser.getHxname()="+notKnowUser.getHxname());
        return false;
    }
    /**
     * Removes every row in the table through the shared session.
     */
    public static void deletAllNorKnowEntity(){
        NotKnowUserDao notKnowUserDao =getdao().getNotKnowUserDao();
        notKnowUserDao.deleteAll();
    }

    public static void deletKnowEntityByKey(Long key){
        getdao().getNotKnowUserDao().deleteByKey(key);
    }
    /**
     * 获取所有联系人
     * @return
     */
    public static List<NotKnowUser> listAllNorKnowEntity(){
        return getdao().getNotKnowUserDao().loadAll();
    }
    /**
     * Null or empty lists are skipped; otherwise all rows go in through insertInTx, so they are
     * written in a single transaction.
     */
    public static void insertListData(List<NotKnowUser> listData){
        if (listData!=null&&listData.size()>0){
                getdao().getNotKnowUserDao().insertInTx(listData);
        }
    }

    /**
     * Needs no prior lookup, unlike insertNorKnowEntity, because the DAO replaces any existing row
     * that has the same key.
     */
    public static void insertOrReplace(NotKnowUser notKnowUser){
        getdao().getNotKnowUserDao().insertOrReplace(notKnowUser);
    }



    /**
     * Upsert by id: inserts when isCotainEntity finds no equal id, otherwise overwrites the stored
     * row with the argument's fields.
     */
    public static void modifyEntity(NotKnowUser notKnowUser){
        //获取联系人的dao对象
        NotKnowUserDao notKnowUserDao =getdao().getNotKnowUserDao();
        if (!isCotainEntity(notKnowUser)){
             notKnowUserDao.insert(notKnowUser);
            Log.e(TAG,"false-isCotainEntity->knowUser.getHxname()="+""
                    +",notKnowUser.getHxname()="+notKnowUser.getHxname());
        }else{
            Log.e(TAG,"true-isCotainEntity->knowUser.getHxname()="+""
                    +",notKnowUser.getHxname()="+notKnowUser.getHxname());
            notKnowUserDao.update(notKnowUser);
        }
    }


    /**
     * Returns one row, not a list: with no wildcards in hxName the like acts as a match on the
     * whole value, and unique returns null when nothing matches and throws when more than one row
     * does.
     */
    public static NotKnowUser listEntityByKey(String hxName){
       return getdao().getNotKnowUserDao().queryBuilder() .where(NotKnowUserDao.Properties.Hxname.like(hxName)).build().unique();
    }
}
