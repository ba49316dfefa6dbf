/*
 * Connects to an Oracle database over JDBC, imports the capture's AWR data from the capture
 * directory, and hands the resulting AWRPeriod to three sub-checkers. checkForViolations and
 * getSeriousViolations just delegate to those sub-checkers in the order they were added. If the
 * import throws SQLException, awrData stays null and the sub-checkers are still built with that
 * null period. A failure to connect is outside the try, so it propagates out of the constructor.
 */
package oracle.dbreplay.workload.checker;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sql.NUMBER;

public class AWRChecker implements RuleCheckerI {

    private OracleConnection dbConn;
    /**
     * This one directory object name is both created in importAWR and passed by name to
     * get_capture_info, so the two steps must agree.
     */
    private static final String captureDirObj = "WRR$_CAPCHECK_DIR";
    private String captureDirPath;
    private NUMBER captureId;
    private AWRPeriod awrData;
    private List<RuleCheckerI> awrRuleCheckers;

    public AWRChecker(String captureDirPath, String user, String password, String url) throws SQLException 
    {
        this.awrRuleCheckers = new ArrayList<RuleCheckerI>();
        DriverManager.registerDriver(new OracleDriver());
        this.dbConn = (OracleConnection)(DriverManager.getConnection(url, user, password));
        // Only SQLException is caught here; the Error thrown by importAWR when no capture row is
        // found escapes the constructor.
        try {
            this.captureDirPath = captureDirPath;
            this.awrData = importAWR();

        }
        catch (SQLException sqle) {
            System.err.println("Cannot import AWR data for this capture. Skipping AWR and ASH analysis!");
            System.err.println();
        }
        // These checkers are added even when awrData is null, so each must cope with a null
        // period; AWRSqlChecker does this by returning early.
        this.awrRuleCheckers.add(new AshExtraChecker(this.awrData));
        this.awrRuleCheckers.add(new AshSqlChecker(this.awrData));
        this.awrRuleCheckers.add(new AWRSqlChecker(this.awrData));
    }

    public void checkForViolations() {
        for(RuleCheckerI checker : this.awrRuleCheckers) {
            checker.checkForViolations();
        }
    }

    /**
     * The same map is passed to every sub-checker and then returned, so their violations
     * accumulate into the caller's map.
     */
    public Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> seriousViolations) {
        for (RuleCheckerI checker : this.awrRuleCheckers) {
            checker.getSeriousViolations(seriousViolations);
        }
        return seriousViolations;
    }

    public String getSourceName() {
        return "AWR Checker";
    }

    public String getImpactUnit() {
        // Throws on every call; impact units come from the sub-checkers, which create the
        // violations.
        throw new Error("AWRChecker should not directly create violations");
    }    
    /**
     * Import the source workload's AWR data from the capture directory into
     * the SYSTEM schema. This function returns an AWRPeriod object covering
     * the capture's AWR snapshot range.
     * 
     * @return AWRPeriod object
     * @throws SQLException
     */
    private AWRPeriod importAWR() throws SQLException {
        System.out.println("Importing AWR data from directory '"+captureDirPath+"'");
        OracleStatement stmt = (OracleStatement) dbConn.createStatement();
        // DDL cannot take bind variables, so quotes in the path are escaped
        String quotedPath = captureDirPath == null ? null : captureDirPath.replace("'", "''");
        String sqlCmd = "create or replace directory "
                + "\"" + captureDirObj + "\" as '" + quotedPath + "'";
        stmt.execute(sqlCmd);
        stmt.close();
        // The capture id is found by the directory object name, which is why the directory must be
        // created first.
        OracleCallableStatement getCapInfo = (OracleCallableStatement) dbConn.prepareCall("{ ? = call dbms_workload_capture."
                + "get_capture_info(?)}");
        getCapInfo.setString(2, captureDirObj);
        getCapInfo.registerOutParameter(1, Types.NUMERIC);
        getCapInfo.execute();
        captureId = getCapInfo.getNUMBER(1);
        getCapInfo.close();
        System.out.println("\tCapture ID: "+captureId.intValue());
        OracleCallableStatement cs = (OracleCallableStatement) dbConn.prepareCall("{ ? = call dbms_workload_capture."
            + "import_awr(?, ?, TRUE)}");
        cs.setNUMBER(2, captureId);
        cs.setString(3, "SYSTEM");
        cs.registerOutParameter(1, Types.NUMERIC);
        cs.execute();
        NUMBER dbid = cs.getNUMBER(1);
        cs.close();
        System.out.println("\tAWR dbid: "+dbid.longValue());
        // The begin and end AWR snapshots come from the capture's row in dba_workload_captures.
        OraclePreparedStatement getSnapshotsPs = (OraclePreparedStatement) dbConn
                .prepareStatement("SELECT awr_begin_snap, awr_end_snap FROM "
                        + "  dba_workload_captures WHERE  id = ?");
        getSnapshotsPs.setNUMBER(1, captureId);
        
        OracleResultSet ors = (OracleResultSet) getSnapshotsPs.executeQuery();
        if(!ors.next()) {
            throw new Error("import_awr: No entries in dba_workload_captures");
        }
        NUMBER beginSnap = ors.getNUMBER(1);
        NUMBER endSnap = ors.getNUMBER(2);
        // Closing the statement also closes its result set under JDBC rules.
        getSnapshotsPs.close();
        System.out.println("\tSnapshots range: "
                +beginSnap.longValue()+" -> "
                +endSnap.longValue());
        // The period keeps dbConn, so the connection must stay open while the sub-checkers use the
        // period.
        AWRPeriod period = new AWRPeriod(dbConn, captureId, dbid, beginSnap, endSnap);
        System.out.println("AWR import is done!");
        return period;
    }


}
