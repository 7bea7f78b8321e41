package app.storage.dao;

/**
 * Table aroom; the program calls no query on it.
 */
public interface AroomDao {
}
