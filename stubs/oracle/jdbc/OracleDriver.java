// Stand-in for the vendor's driver and database server: it hands the SQL on to a private in-memory
// H2 database, where a capture directory's capture.sql and awr.sql scripts create the capture's tables.
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class OracleDriver extends org.h2.Driver {

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!url.startsWith("jdbc:oracle:")) {
            return null;
        }
        // The vendor's driver opens a session on the server the URL names; here host, port and
        // service are ignored and each connection gets a new empty H2 database.
        Connection conn = super.connect("jdbc:h2:mem:", info);
        conn.createStatement().execute("CREATE SCHEMA dbms_workload_capture;"
                + "CREATE ALIAS dbms_workload_capture.get_capture_info FOR 'oracle.jdbc.OracleDriver.getCaptureInfo';"
                + "CREATE ALIAS dbms_workload_capture.import_awr FOR 'oracle.jdbc.OracleDriver.importAwr'");
        return (Connection) wrap(conn, conn, OracleConnection.class);
    }

    /**
     * Unlike the vendor's get_capture_info, dirName is ignored; the script is read from the path
     * last given to create or replace directory.
     */
    public static long getCaptureInfo(Connection conn, String dirName) throws SQLException {
        ResultSet rs = runScript(conn, "capture.sql").executeQuery("SELECT id FROM dba_workload_captures");
        rs.next();
        return rs.getLong(1);
    }

    public static long importAwr(Connection conn, long captureId, String schema, boolean force) throws SQLException {
        runScript(conn, "awr.sql");
        PreparedStatement ps = conn.prepareStatement("SELECT awr_dbid FROM dba_workload_captures WHERE id = ?");
        ps.setLong(1, captureId);
        ResultSet rs = ps.executeQuery();
        rs.next();
        return rs.getLong(1);
    }

    private static Statement runScript(Connection conn, String file) throws SQLException {
        Statement stmt = conn.createStatement();
        stmt.execute("RUNSCRIPT FROM @dir || '/" + file + "'");
        return stmt;
    }

    /** Proxies an H2 object as the driver type; "create or replace directory" only keeps its path. */
    private static Object wrap(Connection conn, Object target, Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
            if (method.isDefault() && !method.getDeclaringClass().isInstance(target)) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            if (args != null && args[0] instanceof String sql && sql.startsWith("create or replace directory")) {
                PreparedStatement ps = conn.prepareStatement("SET @dir = ?");
                ps.setString(1, sql.replaceAll("(?s).*? as '(.*)'", "$1").replace("''", "'"));
                return ps.execute();
            }
            try {
                Object result = method.invoke(target, args);
                return result instanceof ResultSet ? wrap(conn, result, OracleResultSet.class)
                        : result instanceof Statement ? wrap(conn, result, OracleCallableStatement.class) : result;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
