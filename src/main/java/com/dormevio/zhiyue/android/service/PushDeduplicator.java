/*
 * Tells whether a key was already seen within the last 24 hours, and records it when it was not.
 * The lookup checks an in-memory HashMap first and falls back to the PushRecordStore. On a miss,
 * entries at or before the cutoff are pruned from both, and the key is saved with the current
 * time. Because the method is static synchronized, checks and inserts cannot interleave between
 * threads in one process.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.data.dao.PushRecordStore;
import com.dormevio.zhiyue.android.data.entity.PushRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushDeduplicator {

    private static final PushRecordStore store;

    static {
        // Built in the static initializer from ZhiyueApplication.getInstance(), so the application
        // instance must exist before this class is first used.
        store = new PushRecordStore(ZhiyueApplication.getInstance());
    }

    private static final HashMap<String, PushRecord> recentCache = new HashMap<String, PushRecord>();

    public static synchronized boolean isRecentlyPushed(String key) {

        boolean ret = false;

        long now = System.currentTimeMillis();
        // 24 * 60 * 60 * 1000 = 86,400,000 ms. Example: now = 100,000,000 gives a boundary of
        // 13,600,000; a record stamped exactly 13,600,000 fails the strict > test and counts as
        // expired.
        long boundary = now - 24 * 60 * 60 * 1000;
        boolean pushed = false, cached = false;

        if (recentCache != null) {

            PushRecord r = recentCache.get(key);
            if (r != null && r.getTimeStamp() > boundary) {
                cached = true;
            }
        }

        // The store is queried only on a cache miss, and a store hit is not copied into the cache,
        // so later calls for that key query the store again.
        if (!cached && store != null) {
            PushRecord r = store.find(key);
            if (r != null && r.getTimeStamp() > boundary) {
                pushed = true;
            }

        }

        ret = cached || pushed;

        // A true result means a duplicate, and nothing is written; only a first sighting returns
        // false and records the key.
        if (!ret) {

            PushRecord r = new PushRecord(key, now);

            if (recentCache != null) {

                if (recentCache.size() > 0) {

                    // drop cache entries older than one day
                    Iterator<Map.Entry<String, PushRecord>> it = recentCache.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, PushRecord> en = it.next();
                        if (en != null && en.getValue() != null && en.getValue().getTimeStamp() <= boundary) {
                            it.remove();
                        }
                    }
                }

                recentCache.put(key, r);
            }

            if (store != null) {

                // The store is pruned with the same boundary as the cache before the new record is
                // added.
                store.deleteBefore(boundary);
                store.add(r);
            }

        }

        return ret;
    }

}
