package oracle.dbreplay.workload.checker;

import java.io.IOException;
import java.sql.SQLException;

import oracle.dbreplay.workload.checker.rule.RuleSet;
import oracle.jdbc.OracleResultSet;

public class AWRSqlChecker extends RuleChecker {

    private AWRPeriod awrData;

    private long totalExecs = 0;
    private RuleSet rules;

    public AWRSqlChecker(AWRPeriod awrData) {
        this.awrData = awrData;
        this.rules = RuleSet.getExecRuleSet();
    }

    @Override
    public void checkForViolations() {
        // A failed AWR import leaves the period null, and this checker then reports nothing.
        if(this.awrData == null) {
            return;
        }
        try {
            analyzeStatements();
            // Impact is computed against all executions seen, so a statement with 30 of 120 total
            // runs weighs 25%.
            computeViolationsWorkloadImpact(this.totalExecs);

        } catch (Exception e) {
            // Failures are printed and swallowed so the other checkers still run.
            e.printStackTrace();
        }
    }

    public String getSourceName() {
        return "AWR SQL";
    }
    
    public String getImpactUnit() {
        return "Executions";
    }
    /**
     * Check every statement from the AWR data against the exec rule set,
     * weighting the resulting violations by the statement's executions.
     * 
     * @throws SQLException
     * @throws IOException
     */
    private void analyzeStatements() throws SQLException, IOException {
        OracleResultSet ors = awrData.getAwrSqlsByExecs();
        while (ors.next()) {
            // SQL text is read out of its CLOB
            String sqlText = Utils.clobToString(ors.getCLOB("sql_text"));
            // total executions of this statement in the period
            int numExecs = ors.getNUMBER("num_execs").intValue();
            String sqlId = ors.getString("sql_id");
            // The cursor is built only from AWR text and ID; the 0 and false are fixed for every
            // statement read here.
            Cursor cursorAWR = new Cursor(0, sqlText, sqlId, false);
            totalExecs += numExecs;
            // Each violation is weighted by the statement's run count rather than counted once.
            addViolationsImpact(this.rules.checkRules(cursorAWR),numExecs);
        }
    }

}
