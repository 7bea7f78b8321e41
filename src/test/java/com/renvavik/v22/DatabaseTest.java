/*
 * Checks the app's Room database under Robolectric: a row written through a DAO can be read back
 * after the database is closed and reopened, and a file already on disk with a different table
 * layout is rejected when the app opens it. Every database call goes through one worker thread and
 * blocks until it ends. Between steps the singleton is closed and its static instance cleared, so
 * the next lookup starts over from the file.
 */
package com.renvavik.v22;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import web.browser.app.TrackerRecord;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A single worker thread, so database calls run one at a time in the order they are submitted.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    /** Room refuses the main thread, so each call runs where the program runs it: on an executor. */
    private <T> T off(Callable<T> call) throws Exception {
        // get() blocks until the call ends; an exception thrown inside arrives as
        // ExecutionException with the original as its cause, which the schema check depends on.
        return io.submit(call).get();
    }

    private AppDatabase db() {
        // Looked up on every call rather than kept, so a reopen in between takes effect at the
        // next use.
        return web.browser.app.AppDatabase.getInstance(context).database;
    }

    /**
     * Joins the first column of every row, each followed by '|': two rows A and B give "A|B|", and
     * no rows give "".
     */
    private String first(String sql, Object... args) throws Exception {
        return off(() -> {
            try (Cursor c = db().query(sql, args)) {
                StringBuilder b = new StringBuilder();
                while (c.moveToNext()) b.append(c.getString(0)).append('|');
                return b.toString();
            }
        });
    }

    private void reopen() {
        // Closing first releases the file; clearing the private static field named instance by
        // reflection then makes the next getInstance start over.
        db().close();
        ReflectionHelpers.setStaticField(web.browser.app.AppDatabase.class, "instance", null);
    }

    @After
    public void tearDown() {
        // Leaves each test's database closed and forgotten; shutting the executor down afterwards
        // lets its thread end.
        reopen();
        io.shutdown();
    }

    @Test
    public void opensAFreshFileThenTheExistingOneAndReadsHistoryBack() throws Exception {
        TrackerRecord record = new TrackerRecord();
        record.title = "Example";
        record.url = "https://www.example.com/";
        // The insert finishes on the executor before the file check, because off blocks for it.
        off(() -> { db().hroomDao().insert(record); return null; });
        assertTrue(context.getDatabasePath("app_database").exists());

        // Reading after a reopen shows the row came back from the file, not from the open
        // connection.
        reopen();
        assertEquals("Example|", first("SELECT htitle FROM hroom WHERE hurl = ?", "https://www.example.com/"));
    }

    @Test
    public void anExistingFileWithAnotherSchemaFailsValidation() throws Exception {
        // The database directory may not exist yet, and openOrCreateDatabase needs it.
        context.getDatabasePath("app_database").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("app_database"), null);
        // The file holds only a broom table with the columns id and btitle, and carries user
        // version 1.
        old.execSQL("CREATE TABLE broom (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, btitle TEXT)");
        old.setVersion(1);
        old.close();
        try {
            // Any DAO call opens the database, so validation runs here on the executor.
            off(() -> db().broomDao().countByUrl("x"));
            fail("schema accepted");
        } catch (ExecutionException e) {
            // The executor wraps the Room error, so its message is read from getCause().
            assertTrue(e.getCause().getMessage().startsWith("Pre-packaged database has an invalid schema: broom"));
        }
    }
}
