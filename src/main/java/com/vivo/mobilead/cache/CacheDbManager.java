/*
 * Keeps a local SQLite cache of ad records and runs every insert, update and delete as a task on
 * one background HandlerThread, so database work stays off the caller's thread. Each task borrows
 * the shared writable database through fetchDatabase and hands it back through releaseDatabase.
 * openDatabase and closeDatabase keep a reference count around that shared handle. init must run
 * once before any record method; until then handler is null and those methods return without doing
 * anything. Inserted rows are later found again by the row id that insert stores into the record's
 * duration.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.atomic.AtomicInteger;

import stringcodec.core.runtime.decode.tables.ByteStringDecoder;
import stringcodec.core.runtime.decode.tables.PagedStringDecoder;

/**
 * Process-wide singleton; all state below belongs to the one instance returned by getInstance.
 */
public class CacheDbManager {
    /**
     * Shared handle, opened by the first borrower and cleared when the last one releases it.
     */
    private SQLiteDatabase database;
    /**
     * Number of outstanding fetchDatabase calls that have not yet been released.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private AdDatabaseHelper cacheHelper;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a half-built instance
     * to another thread.
     */
    private static volatile CacheDbManager instance;
    /**
     * Stays null until init, which is how the record methods detect that init has not run.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    public static CacheDbManager getInstance() {
        if (instance == null) {
            synchronized (CacheDbManager.class) {
                if (instance == null) {
                    instance = new CacheDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so helper, thread and handler are set together; the helper keeps the
     * application context rather than the given one.
     */
    public synchronized void init(Context context) {
        cacheHelper = new AdDatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(ByteStringDecoder.decodeBytes(new byte[]{}, 199));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Returns null, without counting, when init has not created the helper yet.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (cacheHelper == null) {
            LogUtil.logError(ByteStringDecoder.decodeBytes(new byte[]{}, 134), PagedStringDecoder.pageConfig(new byte[]{}, 58));
            return null;
        }

        // 引用计数：第一个使用者打开可写数据库
        if (openCount.incrementAndGet() == 1) {
            // Only the borrower that moves the count from 0 to 1 opens the database, and later
            // ones reuse it; for two overlapping tasks the counts go 1 then 2 and both get the
            // same object.
            database = cacheHelper.getWritableDatabase();
        }
        return database;
    }

    private synchronized void closeDatabase() {
        if (cacheHelper == null) {
            LogUtil.logError(PagedStringDecoder.pageConfig(new byte[]{}, 15), ByteStringDecoder.decodeBytes(new byte[]{}, 183));
            return;
        }
        // The count can be raised while database stays null if getWritableDatabase threw, so it is
        // lowered here to keep fetch and release balanced.
        if (database == null) {
            LogUtil.logError(PagedStringDecoder.pageConfig(new byte[]{}, 68), PagedStringDecoder.pageConfig(new byte[]{}, 172));
            openCount.decrementAndGet();
            return;
        }

        // 最后一个使用者释放后关闭数据库
        try {
            // Counts 2 to 1 leaves the handle open; 1 to 0 closes it and clears the field so the
            // next fetch reopens it.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }

    }

    /**
     * 删除缓存记录
     */
    public void deleteRecord(final AdInfo info) {
        if (handler == null) {
            return;
        }
        // All posted tasks run one at a time in posting order on the single handler thread, so
        // they never touch the database concurrently.
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // info is checked and read when the task runs, not when it is posted.
                if (info == null) {
                    return;
                }
                SQLiteDatabase db = null;
                int res = 0;
                try {
                    LogUtil.logInfo(PagedStringDecoder.pageConfig(new byte[]{}, 27)
                            , PagedStringDecoder.pageConfig(new byte[]{}, 195) + info.getAdId() + ByteStringDecoder.decodeBytes(new byte[]{}, 105)
                                    + info.getSessionId() + ByteStringDecoder.decodeBytes(new byte[]{}, 78) + info.getDuration() + ByteStringDecoder.decodeBytes(new byte[]{}, 141) + info.getCount());
                    // Paired with releaseDatabase in finally; if the helper is missing, both calls
                    // return early and the count is left untouched.
                    db = fetchDatabase(CacheDbManager.this);
                    ContentValues values = new ContentValues();
                    values.put(PagedStringDecoder.pageConfig(new byte[]{}, 90), 2);
                    // The row is matched by duration, which insertRecord filled with the row id
                    // returned by insert.
                    String whereClause = PagedStringDecoder.pageConfig(new byte[]{}, 170) + info.getDuration();
                    // res is the number of rows removed, so res > 0 reports whether a matching row
                    // existed.
                    res = db.delete(ByteStringDecoder.decodeBytes(new byte[]{}, 157), whereClause, null);
                    LogUtil.logInfo(ByteStringDecoder.decodeBytes(new byte[]{}, 253), PagedStringDecoder.pageConfig(new byte[]{}, 101) + info.getDuration() + PagedStringDecoder.pageConfig(new byte[]{}, 99) + (res > 0));
                } catch (Exception e) {
                    LogUtil.logWarn(ByteStringDecoder.decodeBytes(new byte[]{}, 188), PagedStringDecoder.pageConfig(new byte[]{}, 91) + e);
                } finally {
                    releaseDatabase(CacheDbManager.this);
                }
            }
        });

    }

    /**
     * 添加缓存记录
     */
    public void insertRecord(final AdInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String curLog = ByteStringDecoder.decodeBytes(new byte[]{}, 180) + System.currentTimeMillis();
                LogUtil.logError(ByteStringDecoder.decodeBytes(new byte[]{}, 196), curLog);
                if (info == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    LogUtil.logError(ByteStringDecoder.decodeBytes(new byte[]{}, 13)
                            , ByteStringDecoder.decodeBytes(new byte[]{}, 192) + info.getAdId() + ByteStringDecoder.decodeBytes(new byte[]{}, 103) + info.getSessionId() + PagedStringDecoder.pageConfig(new byte[]{}, 209) + info.getPackageName());
                    db = fetchDatabase(CacheDbManager.this);
                    // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                    long duration = db.insert(ByteStringDecoder.decodeBytes(new byte[]{}, 29), null, buildValues(CacheDbManager.this, info));
                    // Stores the row id on the record; because tasks run in order, an update or
                    // delete posted after this insert sees the id, for example 42 giving a where
                    // clause ending in 42.
                    info.setDuration(duration);
                    LogUtil.logError(ByteStringDecoder.decodeBytes(new byte[]{}, 105)
                            , PagedStringDecoder.pageConfig(new byte[]{}, 142) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.logWarn(ByteStringDecoder.decodeBytes(new byte[]{}, 234), PagedStringDecoder.pageConfig(new byte[]{}, 38) + e);
                } finally {
                    releaseDatabase(CacheDbManager.this);
                }
            }
        });
    }

    /**
     * Static wrappers let the anonymous tasks borrow and return the shared handle; every fetch has
     * to be matched by one release.
     */
    public static SQLiteDatabase fetchDatabase(CacheDbManager db) {
        return db.openDatabase();
    }

    public static void releaseDatabase(CacheDbManager db) {
        db.closeDatabase();
    }

    public static ContentValues buildValues(CacheDbManager manager, AdInfo info) {
        return manager.toContentValues(info);
    }

    /**
     * 更新缓存记录
     */
    public void updateRecord(final AdInfo info) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                int res = 0;
                SQLiteDatabase db = null;
                try {
                    LogUtil.logInfo(PagedStringDecoder.pageConfig(new byte[]{}, 80)
                            , PagedStringDecoder.pageConfig(new byte[]{}, 134) + info.getAdId() + ByteStringDecoder.decodeBytes(new byte[]{}, 68)
                                    + info.getSessionId() + ByteStringDecoder.decodeBytes(new byte[]{}, 84) + info.getDuration() + PagedStringDecoder.pageConfig(new byte[]{}, 48) + info.getCount());

                    db = fetchDatabase(CacheDbManager.this);
                    ContentValues values = new ContentValues();
                    // Only the count column is written; all other columns of the row keep their
                    // values.
                    values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 202), info.getCount());
                    // Same row-id match as deleteRecord, so it relies on insertRecord having set
                    // duration first.
                    String whereClause = ByteStringDecoder.decodeBytes(new byte[]{}, 136) + info.getDuration();
                    res = db.update(PagedStringDecoder.pageConfig(new byte[]{}, 250), values, whereClause, null);
                    LogUtil.logInfo(PagedStringDecoder.pageConfig(new byte[]{}, 105)
                            , ByteStringDecoder.decodeBytes(new byte[]{}, 204) + info.getDuration() + ByteStringDecoder.decodeBytes(new byte[]{}, 234) + (res > 0));
                } catch (Exception e) {
                    LogUtil.logWarn(PagedStringDecoder.pageConfig(new byte[]{}, 101), ByteStringDecoder.decodeBytes(new byte[]{}, 115) + e);
                } finally {
                    releaseDatabase(CacheDbManager.this);
                }
            }
        });

    }

    /**
     * Copies the record's fields into column/value pairs for insert; boxed getters that return
     * null are stored as null values.
     */
    private ContentValues toContentValues(AdInfo info) {
        ContentValues values = new ContentValues();
        String adId = info.getAdId();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 164), adId);
        Integer status = info.getStatus();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 109), status);
        Long createTime = info.getCreateTime();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 109), createTime);
        Integer count = info.getCount();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 150), count);
        String sessionId = info.getSessionId();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 197), sessionId);
        String landingUrl = info.getLandingUrl();
        values.put(PagedStringDecoder.pageConfig(new byte[]{}, 222), landingUrl);
        String imageUrl = info.getImageUrl();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 23), imageUrl);
        Integer adType = info.getAdType();
        values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 203), adType);
        Integer flag = info.getFlag();
        values.put(PagedStringDecoder.pageConfig(new byte[]{}, 39), flag);
        // A null or empty package name is skipped, so the insert leaves that column unset instead
        // of storing an empty string.
        if (!TextUtils.isEmpty(info.getPackageName())) {
            String packname = info.getPackageName();
            values.put(ByteStringDecoder.decodeBytes(new byte[]{}, 6), packname);
        }
        return values;
    }
}
