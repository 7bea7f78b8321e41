package app.storage.dao;

import web.browser.app.TrackerRecord;

/**
 * History in hroom (htitle, hurl).
 */
public interface HroomDao {
    void insert(TrackerRecord record);
}
