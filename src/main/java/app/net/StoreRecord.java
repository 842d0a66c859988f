package app.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

/**
 * One installed plugin in the {@link LocalStore}: package name, version and type. Its payload is those three as
 * modified UTF-8 strings; the id is the store's. Two records are equal when package name and version are.
 */
public class StoreRecord {

    /**
     * Stays 0 for a record built from a plugin until the store assigns one.
     */
    public int id;
    public final File folder;
    public final String packageName;
    public final String version;
    public final String type;

    public StoreRecord(PluginInfo plugin) {
        // Records built from a plugin have no folder.
        this.folder = null;
        this.packageName = plugin.getPackageName();
        this.version = plugin.getVersion();
        this.type = plugin.getType();
    }

    /**
     * Reads a record from length bytes of data at offset; folder is the plugin work directory its files are in.
     */
    public StoreRecord(int id, File folder, byte[] data, int offset, int length) throws IOException {
        this.id = id;
        this.folder = folder;
        // Reads only the given slice of data; fields must be in the order getBytes writes them.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, offset, length));
        this.packageName = in.readUTF();
        this.version = in.readUTF();
        String t = in.readUTF();
        // An empty type reads back as null, but an empty package name or version stays empty.
        this.type = t.isEmpty() ? null : t;
    }

    public byte[] getBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(64);
        DataOutputStream out = new DataOutputStream(bytes);
        // Nulls are written as empty strings; writeUTF fails on a string over 65535 encoded bytes.
        out.writeUTF(packageName == null ? "" : packageName);
        out.writeUTF(version == null ? "" : version);
        out.writeUTF(type == null ? "" : type);
        out.flush();
        return bytes.toByteArray();
    }

    public boolean matches(PluginInfo plugin) {
        // Like equals, ignores type, id and folder.
        return plugin != null && eq(packageName, plugin.getPackageName()) && eq(version, plugin.getVersion());
    }

    public static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoreRecord)) return false;
        StoreRecord other = (StoreRecord) o;
        return eq(packageName, other.packageName) && eq(version, other.version);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal records hash alike.
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + (version == null ? 0 : version.hashCode());
    }

    @Override
    public String toString() {
        return "StoreRecord{" + id + ", " + packageName + ":" + version + "}";
    }
}
