/*
 * Reads the AWR history views for one dbid over a snapshot range and returns each SQL id with its
 * text and a per-statement total, largest first. Both public queries go through getSqls. It varies
 * only the view, the aggregate, an extra filter and the output column name. It binds the three
 * NUMBER values and hands the open result set to the caller to read.
 */
package oracle.dbreplay.workload.checker;

import java.sql.SQLException;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;

/** The capture's AWR data: rows of its dbid in the snapshots after beginSnap up to endSnap. */
public class AWRPeriod {

    private OracleConnection dbConn;
    private NUMBER dbid;
    private NUMBER beginSnap;
    private NUMBER endSnap;

    public AWRPeriod(OracleConnection dbConn, NUMBER captureId, NUMBER dbid, NUMBER beginSnap, NUMBER endSnap) {
        this.dbConn = dbConn;
        this.dbid = dbid;
        this.beginSnap = beginSnap;
        this.endSnap = endSnap;
    }

    public OracleResultSet getAwrSqlsByExecs() throws SQLException {
        // Sums executions_delta per SQL id from dba_hist_sqlstat, read back as num_execs.
        return getSqls("SUM(executions_delta)", "dba_hist_sqlstat", "", "num_execs");
    }

    public OracleResultSet getAshSqlsBySamples(boolean notInSqlStat) throws SQLException {
        // Counts ASH rows per SQL id as num_samples. With notInSqlStat, the NOT EXISTS keeps only
        // ids with no dba_hist_sqlstat row for the dbid in any snapshot, since that subquery has
        // no snap_id bound.
        return getSqls("COUNT(*)", "dba_hist_active_sess_history", notInSqlStat ? " AND NOT EXISTS (SELECT 1 FROM "
                + "dba_hist_sqlstat x WHERE x.dbid = a.dbid AND x.sql_id = a.sql_id)" : "", "num_samples");
    }

    private OracleResultSet getSqls(String aggregate, String table, String filter, String column) throws SQLException {
        // The range is half-open (snap_id > beginSnap and <= endSnap), so beginSnap 10 and endSnap
        // 12 count snapshots 11 and 12. The inner join on dba_hist_sqltext drops any SQL id
        // without stored text.
        OraclePreparedStatement ps = (OraclePreparedStatement) dbConn.prepareStatement("SELECT t.sql_id, t.sql_text, "
                + "a.n " + column + " FROM (SELECT dbid, sql_id, " + aggregate + " n FROM " + table + " a WHERE dbid = ? "
                + "AND snap_id > ? AND snap_id <= ?" + filter + " GROUP BY dbid, sql_id) a JOIN dba_hist_sqltext t "
                + "ON t.dbid = a.dbid AND t.sql_id = a.sql_id ORDER BY a.n DESC");
        ps.setNUMBER(1, dbid);
        ps.setNUMBER(2, beginSnap);
        ps.setNUMBER(3, endSnap);
        return (OracleResultSet) ps.executeQuery();
    }
}
