package com.base.trackingdata.storage.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton holding one writable SQLite connection. Every failure inside its
 * methods is caught and swallowed, so callers see no error, only an empty result, 0 or null.
 */
public class DataBaseManager {
    public Context context;
    public DatabaseHelper helper;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    public static volatile DataBaseManager INSTANCE;
    public SQLiteDatabase database;

    public DataBaseManager(Context context) {
        this.context = context;
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    public static DataBaseManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (DataBaseManager.class) {
                if (INSTANCE == null) {
                    // Only the first caller's context is kept. Later contexts passed to
                    // getInstance are ignored.
                    INSTANCE = new DataBaseManager(context);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 向数据库中插入数据
     * @param data 数据
     */
    public void insert(BaseBean data) {
        try {
            // The column order here must match the order of the argument array below. The
            // auto-increment key _logid is left for SQLite to fill.
            database.execSQL("insert into BaseBean ( eventId, trackDetail, pageName, logType, user_id,  deviceInfo, " +
                            "logLevel, trace_id, server_id, game_id, sdk_ver, app_id, model_name, " +
                            "is_focus, Uploaded, logTime, trackSn ) " +
                            "values ( ? , ?, ?, ?, ?, ?," +
                            " ?, ?, ?, ?, ?, ?," +
                            " ?, ?, ?, ?, ?)"
                    ,
                    (new Object[]{
                            data.getEventId(),
                            data.getTrackDetail(),
                            data.getPageName(),
                            data.getLogType(),

                            data.getUser_id(),
                            data.getDeviceInfo(),
                            data.getLogLevel(),
                            data.getTrace_id(),

                            data.getServer_id(),
                            data.getGame_id(),
                            data.getSdk_ver(),
                            data.getApp_id(),

                            data.getModel_name(),
                            (data.isIs_focus())?1:0,
                            (data.isUploaded())?1:0,
                            data.getLogTime(),
                            data.getTrackSn()
                    }));
        } catch (Exception e) {

        }

    }

    /**
     * 根据游戏id将数据标记为已上传
     * @param data 数据
     */
    public synchronized void update(BaseBean data) {
        if(data == null) return;
        try {
            // Marks every row of the same game_id as uploaded, not just this record.
            database.execSQL("update BaseBean set Uploaded = ? where game_id= ?",
                    new Object[]{1 , data.getGame_id()});
        } catch (Exception e) {

        }
    }

    /**
     * 批量更新数据为已上传
     * @param beanList 数据集合
     */
    public void update(List<BaseBean> beanList) {
        if(beanList == null) return;
        try {
            // Builds one "?" placeholder per id, e.g. 3 beans give " where _logid in (?,?,?)". An
            // empty list gives "in ()", which fails and is swallowed.
            String where = " where _logid in ("  ;
            String[] strBeans = new String[beanList.size()];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < beanList.size() ; i++) {
                strBeans[i]=String.valueOf(beanList.get(i).getLogid());
                String str = "?,";
                sb.append(str);
            }
            if(sb.length()>0){
                sb.deleteCharAt(sb.length() - 1);
            }
            where = where + sb.toString() + ")";

            database.execSQL("update BaseBean set Uploaded = 1" + where, strBeans);
        } catch (Exception e) {

        }
    }
    /**
     * Splits large lists into chunks of 50 so each statement binds at most 50 parameters.
     */
    public void updateList(List<BaseBean> beanList){
        try {
            if(beanList==null||beanList.isEmpty()){return;}
            if(beanList.size()<50){
                update(beanList);
            }else{
                int mod = 50;
                int startIndex =-mod;
                int endIndex=0;
                int times  = beanList.size()/mod;
                for (int i = 0; i <= times; i++) {
                    startIndex = i*mod;
                    if(startIndex>=beanList.size()) {
                        break;
                    }
                    // Clamps the last chunk to the list end. For example, 120 beans give chunks
                    // 0-50, 50-100 and 100-120. For exactly 100 beans, times is 2 and the third
                    // pass breaks at start index 100.
                    endIndex =startIndex+ ((startIndex + mod > beanList.size()) ? (beanList.size() - startIndex) : mod) ;
                    List<BaseBean> baseBeans = beanList.subList(startIndex,  endIndex );
                    update(baseBeans);
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * Removes up to size of the oldest rows already marked uploaded. Pending rows are never
     * touched here.
     */
    public void delete(int size){
        List<BaseBean> listData = queryOldest(size);
        delete(listData);
    }


    /**
     * 批量删除
     * @param beanList 数据集合
     */
    public void delete(List<BaseBean> beanList) {
        try {
            if(beanList==null||beanList.isEmpty()){return;}
            if(beanList.size()<50){
                deletePartData(beanList);
            }else{
                int mod = 50;
                int startIndex =-mod;
                int endIndex=0;
                int times  = beanList.size()/mod;
                for (int i = 0; i <= times; i++) {
                    startIndex = i*mod;
                    if(startIndex>=beanList.size()) {
                        break;
                    }
                    endIndex =startIndex+ ((startIndex + mod > beanList.size()) ? (beanList.size() - startIndex) : mod) ;
                    List<BaseBean> baseBeans = beanList.subList(startIndex,  endIndex );
                    deletePartData(baseBeans);
                }
            }
        } catch (Exception e) {

        }
    }



    /**
     * 批量删除
     * @param beanList 数据集合
     */
    private void deletePartData(List<BaseBean> beanList) {
        try {
            if(beanList==null||beanList.isEmpty()){return;}
            String where = " where _logid in ("  ;
            String[] strBeans = new String[beanList.size()];
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < beanList.size() ; i++) {
                strBeans[i]=String.valueOf(beanList.get(i).getLogid());
                String str = "?,";
                sb.append(str);
            }
            if(sb.length()>0){
                sb.deleteCharAt(sb.length() - 1);
            }
            where = where + sb.toString() + ")";
            String sql = "delete from BaseBean  " + where;
            database.execSQL(sql, strBeans);
        } catch (Exception e) {
        }

    }

    /**
     * 查询指定条数未上传的数据
     * @param count 指定的查询条数
     */
    public List<BaseBean> query(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            // Returns the newest pending rows first. When count is below the number pending, the
            // older ones wait for a later call.
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 order by logTime desc limit ?", new String[]{String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception err) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询指定条数且指定日志级别的未上传的数据
     * @param count 指定的查询条数
     * @param logLevel 日志级别
     */
    public List<BaseBean> query(int count,String logLevel) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 and logLevel = ? order by logTime desc limit ? ",
                    new String[]{logLevel,String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception err) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询指定条数最早的已上传数据
     * @param count 指定的查询条数
     */
    public List<BaseBean> queryOldest(int count) {
        List<BaseBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("select * from BaseBean where Uploaded = 1 order by logTime asc limit ?  ", new String[]{String.valueOf(count)});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    BaseBean bean = getBeanByCursor(cursor);
                    list.add(bean);
                }
            }
        } catch (Exception err) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 查询指定事件id的最新数据
     * @param eventId 指定的事件id
     */
    public BaseBean queryLatestBean(String eventId) {
        Cursor cursor = null;
        try {

            cursor = database.rawQuery("select * from BaseBean where eventId = ? order by logTime desc limit 1", new String[]{eventId});
            if (cursor != null && cursor.moveToNext()) {
                BaseBean bean = getBeanByCursor(cursor);
                return bean;
            }
        } catch (Exception er) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据游标来组装数据
     * @param cursor 游标
     */
    private BaseBean getBeanByCursor(Cursor cursor) {
        // 0处是id 1处是事件id 2处是上报详情,3处当前页面地址,4处日志类型,5处用户id,6处是手机配置,7处日志等级,8处操作id,9处服务器id,10处游戏id,11处是接入sdk版本,12处是应用id,13处手机型号,14处是否被关注,15处是否被上传,16处logTime,17处埋点序列号
        BaseBean bean = new BaseBean();
        bean.setLogid(cursor.getInt(0));
        bean.setEventId(cursor.getString(1));
        bean.setTrackDetail(cursor.getString(2));

        bean.setPageName(cursor.getString(3));
        bean.setLogType(cursor.getString(4));

        bean.setUser_id(cursor.getString(5));
        bean.setDeviceInfo(cursor.getString(6));

        bean.setLogLevel(cursor.getString(7));
        bean.setTrace_id(cursor.getString(8));
        bean.setServer_id(cursor.getString(9));

        bean.setGame_id(cursor.getString(10));
        bean.setSdk_ver(cursor.getString(11));
        bean.setApp_id(cursor.getString(12));

        bean.setModel_name(cursor.getString(13));

        bean.setIs_focus(cursor.getInt(14)==1);
        bean.setUploaded(cursor.getInt(15)==1);
        bean.setLogTime(cursor.getLong(16));
        bean.setTrackSn(cursor.getInt(17));

        return bean;
    }

    /**
     * 查询总记录数
     */
    public int queryCount(){
        int count = 0;
        Cursor cursor = null;
        try {
            // Counts by loading every row into a cursor rather than using count(*).
            cursor = database.rawQuery("select * from BaseBean", null);
            if(cursor != null){
                count =  cursor.getCount();
            }
        }catch (Exception err){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 查询未上传的记录数
     */
    public int queryCountUploaded(){
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from BaseBean where Uploaded = 0 ", null);
            if(cursor != null){
                count =  cursor.getCount();
            }
        }catch (Exception err){

        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Expired rows are flagged as uploaded rather than deleted, which makes them eligible for
     * delete(int).
     */
    public synchronized void updateExpired(long time){
        try {
            database.execSQL("update BaseBean set Uploaded = ? where logTime < ?",
                    new Object[]{1 , time});
        } catch (Exception e) {

        }
    }
}
