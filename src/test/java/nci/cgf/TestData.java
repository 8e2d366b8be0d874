package nci.cgf;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import nci.cgf.annotator.db.DBDataSource;

import org.h2.tools.RunScript;

/** Loads seed.sql once into the in-memory test database and reads rows back. */
public class TestData {

    /**
     * Shared by every test class in the JVM, so seed.sql runs once however many classes call load.
     */
    static boolean loaded = false;

    public static synchronized void load() throws Exception {
        if (loaded) return;
        try (Connection c = DBDataSource.getInstance().getDataSource().getConnection()) {
            // A missing seed.sql makes the InputStreamReader constructor throw
            // NullPointerException.
            RunScript.execute(c, new java.io.InputStreamReader(TestData.class.getResourceAsStream("/seed.sql")));
            c.commit();
        }
        // Set only after the script and the commit succeed, so a failed load is tried again on the
        // next call.
        loaded = true;
    }

    /** The first column of the first row of a query, or null. */
    public static Object query(String sql) throws Exception {
        try (Connection c = DBDataSource.getInstance().getDataSource().getConnection();
             Statement s = c.createStatement(); ResultSet rs = s.executeQuery(sql)) {
            // null means either no row or a SQL NULL in the first column.
            return rs.next() ? rs.getObject(1) : null;
        }
    }
}
