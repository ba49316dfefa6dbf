/*
 * Reads a whole Clob into a String; JDBC Clob positions start at 1.
 */
package oracle.dbreplay.workload.checker;

import java.sql.Clob;
import java.sql.SQLException;

public class Utils {

    public static String clobToString(Clob clob) throws SQLException {
        return clob.getSubString(1, (int) clob.length());
    }
}
