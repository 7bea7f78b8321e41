package app.storage.dao;

/**
 * Settings in r2: str is the key, in the value.
 */
public interface SettingsDao {
    void insert(String key, int value);

    void delete(String key);

    Integer get(String key);
}
