// Stand-in for the vendor's driver type.
package oracle.jdbc;

public interface OracleConnection extends java.sql.Connection {
}
