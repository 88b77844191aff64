/*
 * Downloads map-format data over HTTP and stores it in an SQLite-backed mformat cache. The
 * constructor opens the cache, starts the HttpLoader worker thread and seeds the version from the
 * cache. It also launches a one-shot thread that fetches the server's version entry. queueIds
 * collects ids in pendingIds, sets busy and starts run on a new thread. run builds a detailmap
 * request from those ids, waits on the HttpLoader for the reply, unzips it and routes each entry
 * through storeEntry. Each exit of run calls clearPending, and a two-slot timestamp throttle can
 * switch loading off.
 */
package mapdata;

import app.config.Config;
import app.config.ConfigLock;
import app.guidance.HeaderMapSource;
import app.net.FetchRequest;
import app.net.HttpLoader;
import app.net.RequestEnqueuer;
import app.util.CommonUtils;
import app.util.device.ByteArrayReader;
import app.util.device.Logger2;
import app.util.device.UrlBuilder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sysazo.components.positioning.location.MapDataListener;
import com.sysazo.components.positioning.mformat.NTNvSQLite3MFormatCache;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapDataLoader extends MfRecord implements Runnable {
    /**
     * Cleared only by the throttle in run; while false, queueIds rejects every call, and nothing
     * in this class sets it back to true.
     */
    public boolean enabled;
    /**
     * Ids waiting to be downloaded, guarded by their own monitor; run turns them into the
     * detailmap parameter and later checks each one against the cache.
     */
    public ArrayList<Long> pendingIds;
    public HttpLoader fetchManager;
    public Config config;
    /**
     * When true, run requests a fixed detailmap value instead of the pending ids; clearPending
     * resets it to false.
     */
    public boolean dirty;
    /**
     * Set by queueIds before it starts run and cleared by clearPending; while true, queueIds
     * refuses new ids, so only one run thread works at a time.
     */
    public boolean busy;
    /**
     * Holds at most two request timestamps; run compares the oldest one with the current time to
     * decide whether to disable loading.
     */
    public final LinkedBlockingQueue<Long> recentRequests;
    public final Object lock;
    public NTNvSQLite3MFormatCache mformatCache;
    /**
     * Stays null when the config has no base url, in which case run builds no url and only clears
     * the pending state.
     */
    public UrlBuilder urlBuilder;

    public MapDataLoader(Context context, String path, int mode, Config config) {
        super(path);
        this.mformatCache = null;
        this.fetchManager = null;
        this.config = null;
        this.urlBuilder = null;
        this.busy = false;
        this.lock = new Object();
        this.dirty = false;
        this.pendingIds = null;
        // Capacity two means offer fails on the third timestamp while two are still held, which is
        // what triggers the throttle check in run.
        this.recentRequests = new LinkedBlockingQueue<Long>(2);
        this.enabled = true;
        final NTNvSQLite3MFormatCache mformatCache = new NTNvSQLite3MFormatCache(0);
        this.mformatCache = mformatCache;
        // The cache lives in a subdirectory of the given path, e.g. path "/data/maps" opens
        // "/data/maps/mformat".
        mformatCache.open(new StringBuilder(path).append(File.separator).append("mformat").toString(), mode);
        final HttpLoader fetchManager = new HttpLoader();
        fetchManager.context = null;
        fetchManager.queue = fetchManager.new Worker();
        fetchManager.context = context;
        final String device = Build.DEVICE;
        fetchManager.screenWidth = 240;
        fetchManager.screenHeight = 320;
        TimeZone.getTimeZone("UTC");
        // The worker must be running to consume requests that run enqueues; run restarts it if it
        // has died.
        fetchManager.queue.start();
        this.fetchManager = fetchManager;
        this.config = config;
        if (((HeaderMapSource) config).baseUrl != null) {
            this.urlBuilder = new UrlBuilder(((HeaderMapSource) config).baseUrl.toString());
        }
        this.pendingIds = new ArrayList<Long>();
        this.version = new MfVersion();
        // Seeding from the stored version lets updateVersion compare the server's version against
        // what was cached last time.
        final String mformatCache2 = this.mformatCache.getVersion2();
        if (mformatCache2 != null) {
            this.version.setVersion(mformatCache2);
        }
        // Fetches the server's version entry once and adopts it when newer.
        new Thread(new Runnable() {
            @Override
            public final void run() {
                final Config config = MapDataLoader.this.config;
                if (config == null) {
                    return;
                }
                ZipInputStream inputStream = null;
                try {
                    // buildUrl returns null without a base url, so the thread ends without making
                    // any request.
                    final String buildUrl = buildUrl(config);
                    if (buildUrl == null) {
                        return;
                    }
                    final HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(buildUrl).openConnection());
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.setReadTimeout(20000);
                    httpURLConnection.setRequestMethod("GET");
                    // Uses the same header set as run, plus the platform and device-pixel headers
                    // added by setRequestHeaders2.
                    setRequestHeaders2(httpURLConnection, ((HeaderMapSource) MapDataLoader.this.config).getHeaders());
                    synchronized (ConfigLock.lock) {
                    }
                    final String contentEncoding = httpURLConnection.getContentEncoding();
                    InputStream inputStream2;
                    // Only a gzip content encoding is unwrapped; any other encoding is read as is.
                    if ("gzip".equals(contentEncoding)) {
                        inputStream2 = new GZIPInputStream(httpURLConnection.getInputStream());
                    } else {
                        inputStream2 = httpURLConnection.getInputStream();
                    }
                    if (inputStream2 == null) {
                        return;
                    }
                    // The body is a zip archive; only its first entry is examined, and only when
                    // it is named VERSION_T.
                    final ZipInputStream inputStream3 = new ZipInputStream(inputStream2);
                    inputStream = inputStream3;
                    final ZipEntry nextEntry = inputStream3.getNextEntry();
                    if (nextEntry == null) {
                        return;
                    }
                    final String name = nextEntry.getName();
                    if (name == null) {
                        return;
                    }
                    if (0 == name.compareTo("VERSION_T")) {
                        // A known entry size preallocates the buffer; the loop below keeps reading
                        // until the buffer is full or the stream ends, since one read may return
                        // fewer bytes.
                        final byte[] b2 = nextEntry.getSize() >= 0 ? new byte[(int)nextEntry.getSize()] : ByteArrayReader.readAllBytes(inputStream3, 0);
                        final int n = b2.length;
                        int n2 = 0;
                        while (true) {
                            if (n2 < n) {
                                final int read = inputStream3.read(b2, n2, n - n2);
                                if (read != -1) {
                                    n2 += read;
                                    continue;
                                }
                            }
                            // The entry is JSON; its M-Format_Version field goes through
                            // updateVersion, so an older or equal server version is ignored.
                            MapDataLoader.this.updateVersion(new JSONObject(new String(b2)).getString("M-Format_Version"));
                            break;
                        }
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                finally {
                    // The zip stream is closed on every exit once it exists; a close failure is
                    // only logged.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        }
                        catch (IOException ex4) {
                            Logger2.log("e", ex4);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Adds submit=version and then comp=compress to the base url; returns null when the config has
     * no base url.
     */
    public static String buildUrl(Config cfg) {
        final String base = ((HeaderMapSource) cfg).baseUrl;
        if (base == null) {
            return null;
        }
        return CommonUtils.appendQueryParam(
                CommonUtils.appendQueryParam(base, "submit", "version"),
                "comp",
                "compress");
    }

    /**
     * Copies each map entry as a string header, then sets the platform and device-pixel headers
     * last, so they replace any same-named keys from the map.
     */
    public static void setRequestHeaders2(HttpURLConnection connection, Map map) {
        if (map != null && !map.isEmpty()) {
            Iterator keys = map.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                connection.setRequestProperty(key, (String) map.get(key));
            }
        }
        connection.setRequestProperty("x-nt-platform", "android");
        connection.setRequestProperty("x-nt-devicepixels", "240,320");
    }

    public final boolean isCached(String key) {
        // run passes each id as its decimal string, e.g. 42L is looked up as "42".
        return this.mformatCache.contains(key);
    }

    // Adopts the given version when it is valid and newer than the current one.
    public final void updateVersion(final String otherVersionStr) {
        if (otherVersionStr == null) return;
        // Any string that is not exactly 26 characters long is rejected before parsing; an
        // identical string returns early as well.
        if (otherVersionStr.length() != 26) return;
        if (this.version.isValid() &&
            0 == this.version.versionString.compareTo(otherVersionStr)) return;
        MfVersion incoming = new MfVersion(otherVersionStr);
        if (incoming.isValid()) {
            MfVersion current = this.version;
            boolean newer = false;
            // An invalid current version is always replaced. Otherwise buildNumber decides, then
            // releaseNumber, then patchLevel; e.g. current build 5 release 3 against incoming
            // build 5 release 4 is newer, and all three equal is not.
            if (!current.isValid() && incoming.isValid()) newer = true;
            else if (incoming.buildNumber != current.buildNumber) newer = incoming.buildNumber > current.buildNumber;
            else if (incoming.releaseNumber != current.releaseNumber) newer = incoming.releaseNumber > current.releaseNumber;
            else if (incoming.patchLevel > current.patchLevel) newer = true;
            if (newer) {
                this.version = incoming;
                final String versionString = incoming.versionString;
                // Persisting the string lets the constructor reload it via getVersion2 on the next
                // start.
                this.mformatCache.setVersionString(versionString);
            }
        }
    }

    public final boolean queueIds(long[] array) {
        // The whole check-and-start runs under lock, so two callers cannot both see busy as false
        // and start two run threads.
        synchronized (this.lock) {
            if (this.busy) {
                return false;
            }
            if (this.enabled) {
                if (((HeaderMapSource)this.config).baseUrl != null) {
                    for (final long lng : array) {
                        // A zero ends the list, e.g. [7, 9, 0, 4] queues 7 and 9 only; duplicates
                        // are not filtered out.
                        if (lng == 0L) {
                            break;
                        }
                        final Long value = lng;
                        synchronized (this.pendingIds) {
                            if (this.pendingIds == null) {
                                return false;
                            }
                            this.pendingIds.add(value);
                        }
                    }
                    synchronized (this.pendingIds) {
                        // Returns false without starting run when no ids are pending, e.g. when
                        // the array starts with zero.
                        if (this.pendingIds.size() <= 0) {
                            return false;
                        }
                    }
                    // busy is set before the thread starts, so later calls are refused until
                    // clearPending runs at the end of run.
                    this.busy = true;
                    new Thread(this).start();
                    return true;
                }
                return false;
            }
            return false;
        }
    }

    public final void storeEntry(String string, final byte[] array) {
        // type: 0=none, 1=cached entry, 2="00000010"-prefixed entry, 3=JSON version entry
        int type = 0;
        if (string != null && string.length() > 0) {
            // The prefix is checked first, case-insensitively, so "00000010.json" is treated as
            // mesh data, not as a version entry.
            if (string.regionMatches(true, 0, "00000010", 0, 8)) {
                type = 2;
            } else if (string.contains(".json")) {
                type = 3;
            } else {
                type = 1;
            }
        }
        final NTNvSQLite3MFormatCache mformatCache = this.mformatCache;
        if (type == 1) {
            // Any other non-empty name is stored in the cache under that name; a null or empty
            // name is ignored.
            mformatCache.saveData(string.toString(), array, array.length);
        } else if (type == 3) {
            final String s = new String(array);
            try {
                final JSONObject jsonObject = new JSONObject(s);
                // Unlike updateVersion, this adopts the entry's version without checking that it
                // is newer; on a JSON error the version is left unchanged.
                this.version.setVersion(jsonObject.getString("M-Format_Version"));
                mformatCache.setVersionString(this.version.versionString);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (type == 2) {
            mformatCache.writeMeshData(array);
        }
    }

    /**
     * Empties the list and resets dirty under the list's monitor, then clears busy last, so a new
     * queueIds call can only succeed after the old ids are gone.
     */
    public final void clearPending() {
        if (this.pendingIds != null) {
            synchronized (this.pendingIds) {
                this.pendingIds.clear();
                this.dirty = false;
            }
        }
        synchronized (this.lock) {
            this.busy = false;
        }
    }

    @Override
    public final void run() {
        String buildDetailmapUrl = null;
        build:
        if (this.urlBuilder != null) {
            // Resetting the query keeps parameters from a previous run from piling up on the
            // shared builder.
            this.urlBuilder.query = "";
            this.urlBuilder.appendStringParam("submit", "detailmap");
            synchronized (this.pendingIds) {
                if (this.dirty) {
                    this.urlBuilder.appendStringParam("detailmap", "m_188139350101");
                } else {
                    if (this.pendingIds == null) {
                        break build;
                    }
                    if (this.pendingIds.isEmpty()) {
                        break build;
                    }
                    final List paths = new ArrayList(this.pendingIds.size());
                    Iterator itr = this.pendingIds.iterator();
                    while (itr.hasNext()) {
                        long id = (Long) itr.next();
                        // Each id is formatted by buildSeparatedPath with width 6 and prefix "m",
                        // and the paths are joined by joinWithSeparator.
                        paths.add(UrlBuilder.buildSeparatedPath(6, "m", Long.toString(id)));
                    }
                    if (paths.isEmpty()) {
                        break build;
                    }
                    this.urlBuilder.appendStringParam("detailmap", UrlBuilder.joinWithSeparator(paths, 2));
                }
            }
            this.urlBuilder.appendStringParam("comp", "compress");
            // Adds the MXSZ parameter with the value 1024000 alongside comp=compress.
            this.urlBuilder.appendIntParam(1024000, "MXSZ");
            buildDetailmapUrl = this.urlBuilder.toString();
        }
        if (TextUtils.isEmpty((CharSequence)buildDetailmapUrl)) {
            this.clearPending();
            return;
        }
        if (this.fetchManager == null) {
            this.clearPending();
            return;
        }
        final Map headers = ((HeaderMapSource) this.config).getHeaders();
        final FetchRequest fetchRequest = new FetchRequest();
        fetchRequest.url = buildDetailmapUrl;
        fetchRequest.method = 0;
        fetchRequest.headers = headers;
        final HttpLoader fetchManager = this.fetchManager;
        byte[] array = null;
        // The fetchManager monitor is held while a dead worker is replaced and the request is
        // enqueued on a separate thread; wait releases it until the worker notifies fetchManager.
        synchronized (fetchManager) {
            if (!fetchManager.queue.isAlive()) {
                fetchManager.queue.interrupt();
                fetchManager.queue = null;
                fetchManager.queue = fetchManager.new Worker();
                fetchManager.queue.start();
            }
            final HttpLoader.Worker queue = fetchManager.queue;
            new Thread(new RequestEnqueuer(queue, fetchRequest)).start();
            try {
                fetchManager.wait();
            }
            catch (InterruptedException ex) {
                // On interrupt the current request is marked done, so the check below takes no
                // response and array stays null.
                final FetchRequest current = fetchManager.queue.current;
                if (current != null && !current.done) {
                    current.done = true;
                }
            }
            final FetchRequest current2 = fetchManager.queue.current;
            if (current2 != null && !current2.done) {
                array = (byte[]) current2.response.source;
            }
            fetchRequest.response.source = array;
        }
        // With no response, the listener's source state is set to 5 under its state lock and the
        // pending ids are dropped.
        if (array == null) {
            final MapDataListener listener = (MapDataListener) this.payload;
            synchronized (listener.source.stateLock) {
                listener.source.state = 5;
            }
            this.clearPending();
            return;
        }
        final byte[] byteArray = array;
        boolean b = false;
        // An empty body stores nothing and falls through to the throttle below.
        if (byteArray.length == 0) {
            b = true;
        }
        if (b) {
            final List listeners = ((MapDataListener)this.payload).source.listeners;
            if (listeners != null) {
                for (final Object o : listeners) {
                    o.getClass();
                }
            }
        }
        else {
            final ZipInputStream inputStream = new ZipInputStream(new ByteArrayInputStream(byteArray));
            final Date date = new Date();
            process: {
                try {
                    while (true) {
                        final ZipEntry nextEntry = inputStream.getNextEntry();
                        if (nextEntry == null) {
                            break;
                        }
                        final String name = nextEntry.getName();
                        // Each entry is read fully into its own buffer, using the same fill loop
                        // as the version thread, before storeEntry dispatches it by name.
                        final byte[] b2 = nextEntry.getSize() >= 0 ? new byte[(int)nextEntry.getSize()] : ByteArrayReader.readAllBytes(inputStream, 0);
                        final int n = b2.length;
                        int n2 = 0;
                        while (true) {
                            if (n2 < n) {
                                final int read = inputStream.read(b2, n2, n - n2);
                                if (read != -1) {
                                    n2 += read;
                                    continue;
                                }
                            }
                            this.storeEntry(name, b2);
                            inputStream.closeEntry();
                            break;
                        }
                    }
                }
                catch (Exception ex2) {
                    ex2.printStackTrace();
                    break process;
                }
                finally {
                    try {
                        inputStream.close();
                    }
                    catch (IOException ex3) {
                        Logger2.log("e", ex3);
                    }
                }
                // Done when every requested id is now cached.
                if (this.mformatCache != null) {
                    if (this.mformatCache.hasMeshTable()) {
                        if (this.pendingIds != null) {
                            final Iterator<Long> iterator3 = this.pendingIds.iterator();
                            byte b3 = 1;
                            while (iterator3.hasNext()) {
                                if (!this.isCached(Long.toString((long)iterator3.next()))) {
                                    b3 = 0;
                                    break;
                                }
                            }
                            if (b3 != 0) {
                                this.clearPending();
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Disables loading when three requests fall within three minutes.
        final long currentTimeMillis = System.currentTimeMillis();
        // E.g. timestamps 0 and 60000 are held and a run ends at 150000: offer fails, 0 is
        // removed, and 150000 - 0 < 180000 disables loading. At 200000 instead, the queue becomes
        // 60000 and 200000.
        if (!this.recentRequests.offer(currentTimeMillis)) {
            if (currentTimeMillis - (long)this.recentRequests.poll() < 180000L) {
                this.enabled = false;
                if (this.payload != null) {
                    final List listeners = ((MapDataListener)this.payload).source.listeners;
                    if (listeners != null) {
                        for (final Object o : listeners) {
                            o.getClass();
                        }
                    }
                }
            }
            else {
                this.recentRequests.offer(currentTimeMillis);
            }
        }
        // Runs after both throttle branches, so busy is cleared even when loading has just been
        // disabled.
        this.clearPending();
    }
}
