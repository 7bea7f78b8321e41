package app.storage.dao;

/**
 * Table sroom; the program calls no query on it.
 */
public interface SroomDao {
}
