/*
 * Single shared entry point for speed tests, backed by one five-thread SpeedTestExecutor.
 * testSpeed wraps an Android Handler in a callable. Once the executor has timed and sorted the
 * records, that callable sends the Handler one Message with what = 1, obj = the records map, and a
 * "domain" entry in its data bundle.
 */
package com.obratix.android.api.checknetspeed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qiniu.android.dns.Record;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public class SpeedTester
{

    public static SpeedTester instance;
    public SpeedTestExecutor executor = null;

    public SpeedTester()
    {
        initExecutor();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SpeedTester getInstance()
    {
        if (instance == null)
        {
            instance = new SpeedTester();
        }
        return instance;
    }

    public final void initExecutor()
    {
        // At most five domains are tested at the same time.
        executor = new SpeedTestExecutor(5);
        new ArrayList<Callable<String>>();
    }

    public void testSpeed( final Handler handler, final HashMap<String, Record[]> records, String domain )
    {
        Callable<HashMap<String, Record[]>> callback = new Callable<HashMap<String, Record[]>>()
        {
            @Override
            public HashMap<String, Record[]> call() throws Exception
            {

                Message msg = new Message();
                msg.what = 1;
                Bundle b = new Bundle();
                // "domain" takes the first key the map's iterator yields. With several keys,
                // HashMap order picks it, so it may not be the tested domain. An empty map leaves
                // the bundle without a "domain" key.
                Iterator<Map.Entry<String, Record[]>> iterator = records.entrySet().iterator();
                while (iterator.hasNext())
                {
                    Map.Entry entry = iterator.next();
                    b.putString("domain", entry.getKey().toString());
                    break;
                }
                msg.obj = records;
                msg.setData(b);
                // Sent from the pool thread. The Handler delivers it on its own looper thread.
                handler.sendMessage(msg);
                return records;
            }
        };
        executor.runTests(records, callback, domain);
    }

    public void release()
    {
    }
}
