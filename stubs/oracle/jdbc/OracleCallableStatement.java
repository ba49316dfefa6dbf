// Stand-in for the vendor's driver type.
package oracle.jdbc;

import java.sql.CallableStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OracleCallableStatement extends OraclePreparedStatement, CallableStatement {
    default NUMBER getNUMBER(int index) throws SQLException {
        return new NUMBER(getBigDecimal(index));
    }
}
