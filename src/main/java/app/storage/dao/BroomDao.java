package app.storage.dao;

/**
 * Bookmarks in broom (btitle, burl).
 */
public interface BroomDao {
    void insert(String title, String url);

    int countByUrl(String url);

    void deleteByUrl(String url);
}
