// Stand-in for the vendor's driver type.
package oracle.jdbc;

public interface OracleStatement extends java.sql.Statement {
}
