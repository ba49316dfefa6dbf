// Stand-in for the vendor's driver type.
package oracle.jdbc;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.sql.NUMBER;

public interface OraclePreparedStatement extends OracleStatement, PreparedStatement {
    default void setNUMBER(int index, NUMBER value) throws SQLException {
        setBigDecimal(index, new BigDecimal(value.unscaledValue(), value.scale()));
    }
}
