/*
 * Measures how fast each resolved address of a domain answers, on a fixed thread pool. runTests
 * sends one HEAD request per address to its "/api/client/config" path, stores the elapsed time in
 * each record's requestime, sorts the array fastest first, then runs the caller's callable. The
 * records are changed in place, so whoever holds the same map sees the timings and the new order.
 * createHttpClient builds a fresh client for every request, with redirects off and ten-second
 * timeouts.
 */
package com.obratix.android.api.checknetspeed;

import com.obratix.android.api.SdkConfig;
import com.obratix.android.utils.LogUtils;
import com.qiniu.android.dns.Record;

import java.net.URI;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SpeedTestExecutor
{

    /**
     * Fixed-size pool: when more tests are queued than there are threads, the extra ones wait
     * their turn.
     */
    public final ExecutorService pool;

    public SpeedTestExecutor( int nThreads )
    {
        pool = Executors.newFixedThreadPool(nThreads);
    }

    /**
     * Returns at once and does all network work on a pool thread. The callable runs only after
     * every address is timed and the array is sorted. Any exception from the loop setup or from
     * the callable is logged and not rethrown.
     */
    public void runTests( final HashMap<String, Record[]> records, final Callable<HashMap<String, Record[]>> callable,
                          final String domain )
    {
        pool.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A domain that is not a key has no addresses to test; the callback still runs,
                    // so the handler gets its message.
                    Record[] recordsList = records.containsKey(domain) ? records.get(domain) : new Record[0];
                    for (int i = 0; i < recordsList.length; i++)
                    {
                        try
                        {
                            HttpClient mHttpClient = createHttpClient();
                            HttpHead mHeadRequest = new HttpHead();
                            mHeadRequest.addHeader("host", domain);
                            // The connection goes straight to the record's address, while the Host
                            // header carries the domain, so the server answers as it would for the
                            // domain name.
                            mHeadRequest.setURI(new URI("http://" + recordsList[i].value + "/api/client/config"));
                            // Both ends of the timing come from SdkConfig.getElapsedTime, so
                            // requestime is in that clock's units and covers connecting plus
                            // waiting for the reply.
                            long startTime = SdkConfig.getElapsedTime();
                            HttpResponse response = mHttpClient.execute(mHeadRequest);
                            int status = response.getStatusLine().getStatusCode();
                            if (status == HttpStatus.SC_OK)
                            {
                                long endTime = SdkConfig.getElapsedTime();
                                long totalTime = endTime - startTime;
                                recordsList[i].requestime = totalTime;
                            }
                            else
                            {
                                // Non-200 replies get this large sentinel so the sort places them
                                // after every measured address; so does a request that throws.
                                recordsList[i].requestime = 999999999;
                            }
                        }
                        catch (Exception e)
                        {
                            recordsList[i].requestime = 999999999;
                        }
                    }
                    // The array is the same object stored in the map, so sorting it here reorders
                    // the map's entry for the domain too.
                    sortByLatency(recordsList);

                    callable.call();
                }
                catch (Exception e)
                {
                    LogUtils.printExceptionStackTrace(e);
                }

            }
        });
    }

    /**
     * Each call builds a new client with its own connection manager. No connection is shared
     * between tests.
     */
    public static HttpClient createHttpClient()
    {

        HttpParams params = new BasicHttpParams();

        // Redirects are not followed, so a 301 or 302 reply counts as non-200 and gets the
        // sentinel time.
        params.setParameter("http.protocol.handle-redirects", false);

        HttpConnectionParams.setStaleCheckingEnabled(params, true);
        HttpConnectionParams.setConnectionTimeout(params, 10 * 1000);
        HttpConnectionParams.setSoTimeout(params, 10 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
        HttpConnectionParams.setTcpNoDelay(params, true);

        // Caps the pool at 50 connections in total and 4 per route.
        ConnManagerParams.setMaxTotalConnections(params, 50);
        ConnPerRouteBean connPerRoute = new ConnPerRouteBean();
        connPerRoute.setDefaultMaxPerRoute(4);
        ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);

        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80)); // 为 HTTP 协议添加端口支持
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        // Only https requests use this socket factory. runTests builds http URIs only.
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
        schReg.register(new Scheme("https", sslSocketFactory, 443)); // 为 HTTPS 协议添加端口支持

        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);

        return new DefaultHttpClient(conMgr, params); // 应用上面的参数
    }

    /**
     * Sorts ascending by requestime, so index 0 holds the fastest address.
     */
    private void sortByLatency( Record[] array )
    {
        Arrays.sort(array, new LatencyComparator());
    }

    public class LatencyComparator implements Comparator
    {
        public int compare( Object obj1, Object obj2 )
        {
            // Returns the long difference cast to int. For 150 against 999999999 it gives
            // -999999849, a negative value, so the measured address sorts first.
            return (int) (((Record) obj1).requestime - ((Record) obj2).requestime);
        }
    }
}
