/*
 * Mirrors a list of StoreRecord entries, kept sorted by id, in a binary file collection.data
 * inside the app-private directory bpp. Callers change the in-memory list at once, while every
 * file operation is queued as a task on one single-thread executor. Header creation, load, appends
 * and removals therefore reach the file in the order they were issued. load must succeed before
 * save, since save numbers new records from the highest loaded id; load itself blocks until its
 * LoadTask has run. The file is a 32-byte header followed by records of id, length and payload.
 */
package app.net;

import android.content.Context;
import android.util.SparseArray;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.LocalStoreException;
import com.base.bgcplugin.exception.PluginException;
import com.base.commonlib.io.FileUtil;
import com.base.commonlib.io.IOUtil;
import com.base.commonlib.utils.ByteUtil;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CollectionStore implements LocalStore {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One worker thread runs all file tasks in order, so the CreateTask queued by the constructor
     * finishes before any later LoadTask or AppendTask touches the file.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * In-memory copy of the records, ascending by id after every save and load; save reads its
     * last element as the current highest id.
     */
    public final List<StoreRecord> entries = Collections.synchronizedList(new ArrayList<StoreRecord>(8));
    /**
     * Set only after a load without error. save refuses to run until then, and load returns the
     * memory copy once it is set.
     */
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    public final File legacyFile;
    public final File dataFile;

    public CollectionStore(Context context, File legacyFile) {
        this.legacyFile = legacyFile;
        File dir = context.getDir("bpp", Context.MODE_PRIVATE);
        FileUtil.checkDir(dir);
        dataFile = new File(dir, "collection.data");
        initFile();
    }

    public static void sortList(List<StoreRecord> entries) {
        if (PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 904, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        sortByKey(entries);
    }

    public static void sortByKey(List<StoreRecord> entries) {
        if (PatchProxy.proxy(new Object[]{entries}, null, changeQuickRedirect, true, 903, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sorts ascending by id, so ids 5, 2, 9 become 2, 5, 9. The comparison itself sits in
        // compareKeys behind the comparator's own PatchProxy check.
        Collections.sort(entries, new Comparator<StoreRecord>() {

            public int compareKeys(StoreRecord i, StoreRecord j) {
                return i.id - j.id;
            }

            @Override
            public int compare(StoreRecord o1, StoreRecord o2) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false, 905, new Class[]{Object.class, Object.class}, Integer.TYPE);
                if (proxy.isSupported) {
                    return ((Integer) proxy.result).intValue();
                }
                return compareKeys(o1, o2);
            }
        });
    }

    public final void initFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 32 bytes is the header size CreateTask writes. A file at least that long is kept with
        // its records, while a missing or shorter one is replaced by a fresh header on the
        // executor.
        if (dataFile.exists() && dataFile.length() >= 32) return;
        executor.execute(new CreateTask(dataFile));
    }

    @Override
    public void save(List<StoreRecord> update) throws LocalStoreException {
        if (PatchProxy.proxy(new Object[]{update}, this, changeQuickRedirect, false, 899, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (update == null || update.isEmpty()) return;
        // Without a completed load, entries may be incomplete and the highest id unknown, so new
        // ids could clash with records already in the file.
        if (!loaded.get()) throw new LocalStoreException("save", new PluginException("invoke 'save' must after 'read'"));

        // Drops from the caller's own list, in place, any record equal to one already stored per
        // StoreRecord.equals, so repeating a save appends nothing twice.
        update.removeAll(entries);
        if (update.isEmpty()) return;

        // New ids continue after the largest stored id: with stored ids 1 to 5, two new records
        // get 6 and 7. An empty store starts at 1.
        int beginId = entries.isEmpty() ? 0 : entries.get(entries.size() - 1).id;
        for (StoreRecord entry : update) {
            beginId++;
            entry.id = beginId;
        }
        entries.addAll(update);
        sortByKey(entries);
        // The very list object the caller passed is handed to AppendTask and written later on the
        // executor thread.
        executor.execute(new AppendTask(dataFile, update));
    }

    @Override
    public void remove(List<StoreRecord> remove) throws LocalStoreException {
        if (PatchProxy.proxy(new Object[]{remove}, this, changeQuickRedirect, false, 901, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (remove == null || remove.isEmpty()) return;
        // Memory is updated at once, and matching records are dropped from the file by id when
        // RemoveTask runs. Unlike save, no prior load is required.
        entries.removeAll(remove);
        executor.execute(new RemoveTask(dataFile, remove));
    }

    @Override
    public List<StoreRecord> load() throws LocalStoreException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 900, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (!dataFile.exists()) return null;
        // Once loaded, later calls return a fresh copy of memory without reading the file. The
        // CopyOnWriteArrayList copy keeps callers from altering entries.
        if (loaded.get()) return new CopyOnWriteArrayList<>(entries);

        entries.clear();
        AtomicReference<PluginException> error = new AtomicReference<>(null);
        // A Runnable cannot throw, so LoadTask reports failure through the AtomicReference.
        // Waiting on the Future also orders this read after every task queued earlier.
        Future<?> result = executor.submit(new LoadTask(dataFile, legacyFile, entries, error));
        try {
            result.get(); // wait async execute finish.
            if (error.get() != null) throw error.get();
        } catch (Exception e) {
            // Any failure, whether from the task or from waiting, becomes a LocalStoreException
            // and leaves loaded false. The next load then clears entries and reads the file again.
            throw new LocalStoreException("read", e);
        }
        loaded.set(true);
        return new CopyOnWriteArrayList<>(entries);
    }

    /**
     * Parses the file on the executor into the shared entries list. The layout is an 8-byte magic
     * value, an int version that must be 1, and 20 skipped header bytes. After that come records
     * of int id, int length and length payload bytes; a record with id 7 and a 3-byte payload
     * takes 4 + 4 + 3 = 11 bytes.
     */
    public static class LoadTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final File file;
        public final File legacyFile;
        public final List<StoreRecord> entries;
        public final AtomicReference<PluginException> error;

        public LoadTask(File file, File legacyFile, List<StoreRecord> entries, AtomicReference<PluginException> error) {
            this.file = file;
            this.legacyFile = legacyFile;
            this.entries = entries;
            this.error = error;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // One scratch buffer serves every payload; ByteUtil.grow is called with each record's
            // length before the payload is read into it.
            byte[] cache = new byte[512];
            RandomAccessFile reader = null;
            boolean shouldRecreateFile = false;
            try {
                reader = new RandomAccessFile(file, "rw");
                long magic = reader.readLong();
                // A wrong magic value or version sets the error and marks the file for recreation.
                // A file too short for the 8-byte read fails with EOF and is not recreated.
                if (magic == 8388070249397907568L) {
                    int version = reader.readInt();
                    if (version != 1) {
                        shouldRecreateFile = true;
                        throw new PluginException("update & should recreate");
                    }
                    reader.skipBytes(20);
                    long end = reader.length();
                    // Reads up to EOF. A truncated trailing record is cut from the file, and the
                    // records read before it stay in the list.
                    while (reader.getFilePointer() < end) {
                        long recordStart = reader.getFilePointer();
                        int id;
                        int length;
                        try {
                            id = reader.readInt();
                            length = reader.readInt();
                            cache = ByteUtil.grow(cache, length);
                            reader.readFully(cache, 0, length);
                        } catch (EOFException e) {
                            reader.setLength(recordStart);
                            break;
                        }
                        StoreRecord entry = new StoreRecord(id, legacyFile, cache, 0, length);
                        entries.add(entry);
                    }
                } else {
                    shouldRecreateFile = true;
                    throw new PluginException("local data is broken");
                }
            } catch (Throwable e) {
                // Each failure is stored as a PluginException for load to rethrow; records parsed
                // before it stay in entries.
                error.set(PluginException.convert(e));
            } finally {
                IOUtil.close(reader);
                if (shouldRecreateFile) {
                    // Runs CreateTask directly on this executor thread, so the fresh header is in
                    // place before any later queued task. The old records in the file are
                    // discarded.
                    new CreateTask(file).run();
                }
            }
            sortList(entries);
        }
    }

    /**
     * Replaces the file with a bare 32-byte header and no records. It serves both first setup and
     * the case where LoadTask rejects the content; errors are only printed.
     */
    public static class CreateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public File file;

        public CreateTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 907, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            FileOutputStream stream = null;
            try {
                // bpp/collection.data: magic(8) + version(4) + reserved(20)
                file.delete();
                stream = new FileOutputStream(file);
                // 8 + 4 + 4 + 8 + 4 + 4 bytes fill the 32-byte buffer exactly; LoadTask reads the
                // first 12 and skips the remaining 20.
                ByteBuffer buffer = ByteBuffer.allocate(32);
                buffer.putLong(8388070249397907568L);
                buffer.putInt(1);
                buffer.putInt(2021);
                buffer.putLong(System.currentTimeMillis());
                buffer.putInt(2021);
                buffer.putInt(2021);
                stream.write(buffer.array());
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(stream);
            }
        }
    }

    /**
     * Appends each record after the existing ones in the layout LoadTask reads: id, payload
     * length, payload. A record that fails is collected and logged, and the ones after it are
     * still written.
     */
    public static class AppendTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final File file;
        public final List<StoreRecord> items;

        public AppendTask(File file, List<StoreRecord> items) {
            this.file = file;
            this.items = items;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            RandomAccessFile writer = null;
            List<StoreRecord> failure = new ArrayList<>(items.size());
            try {
                writer = new RandomAccessFile(file, "rw");
                writer.seek(writer.length());
                for (int i = 0; i < items.size(); i++) {
                    long startOffset = writer.getFilePointer();
                    StoreRecord entry = items.get(i);
                    try {
                        byte[] buffer = entry.getBytes();
                        writer.write(ByteUtil.intToBytes(entry.id));
                        writer.write(ByteUtil.intToBytes(buffer.length));
                        writer.write(buffer);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failure.add(entry);
                        /* when wrote failure, should 'seek' before write next entry */
                        writer.seek(startOffset);
                        PluginLog.e("BgcPlugin", "write failed:%s", failure.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(writer);
            }
        }
    }

    /**
     * Rewrites the file without the given ids. It copies the header and each kept record into a
     * sibling file whose name ends in _temp, then deletes the original and renames the copy into
     * its place.
     */
    public static class RemoveTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final File file;
        public final List<StoreRecord> items;

        public RemoveTask(File file, List<StoreRecord> items) {
            this.file = file;
            this.items = items;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 906, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // Indexes the records to drop by id; only the id takes part in matching.
            SparseArray<StoreRecord> deletes = new SparseArray<>();
            for (StoreRecord record : items) {
                deletes.put(record.id, record);
            }

            RandomAccessFile reader = null;
            FileOutputStream writer = null;
            try {
                File tmpFile = new File(file.getParent(), file.getName() + "_temp");
                writer = new FileOutputStream(tmpFile);
                reader = new RandomAccessFile(file, "r");
                byte[] cache = new byte[32];
                reader.read(cache);
                writer.write(cache);
                cache = new byte[1024];
                long end = reader.length() - 1;
                int id;
                while (reader.getFilePointer() < end) {
                    id = reader.readInt();
                    int length = reader.readInt();
                    StoreRecord record = deletes.get(id);
                    if (record != null) {
                        reader.skipBytes(length);
                        // Removing the matched id means only the first record with that id is
                        // dropped. Any ids still left afterwards were never found and get logged:
                        // file ids 1, 2, 3 with removal of 2 and 8 leave 1 and 3 in the file and
                        // log 8.
                        deletes.remove(id);
                    } else {
                        writer.write(ByteUtil.intToBytes(id));
                        writer.write(ByteUtil.intToBytes(length));
                        cache = ByteUtil.grow(cache, length);
                        reader.read(cache, 0, length);
                        writer.write(cache, 0, length);
                    }
                }
                writer.flush();
                if (deletes.size() > 0) PluginLog.e("BgcPlugin", "remove failed:%s", deletes.toString());
                file.delete();
                tmpFile.renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IOUtil.close(writer);
                IOUtil.close(reader);
            }
        }
    }

}
