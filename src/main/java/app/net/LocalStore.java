package app.net;

import com.base.bgcplugin.exception.LocalStoreException;

import java.util.List;

/**
 * Persistent list of the installed plugins; {@link CollectionStore} keeps it in a file.
 */
public interface LocalStore {

    void save(List<StoreRecord> update) throws LocalStoreException;

    void remove(List<StoreRecord> remove) throws LocalStoreException;

    /**
     * Callers treat a null result as no records.
     */
    List<StoreRecord> load() throws LocalStoreException;
}
