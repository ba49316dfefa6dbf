// Stand-in for the vendor's driver type.
package oracle.jdbc;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OracleResultSet extends ResultSet {
    default NUMBER getNUMBER(int index) throws SQLException {
        return new NUMBER(getBigDecimal(index));
    }

    default NUMBER getNUMBER(String column) throws SQLException {
        // SQL NULL throws here, while Oracle's driver returns null.
        return new NUMBER(getBigDecimal(column));
    }

    default Clob getCLOB(String column) throws SQLException {
        return getClob(column);
    }
}
