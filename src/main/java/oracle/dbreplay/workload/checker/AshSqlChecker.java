/*
 * Reads ASH SQL by sample count through AWRPeriod, matches each statement's text against the exec
 * rule set and adds its samples to every rule it breaks. After the last row, the summed samples
 * become the total behind each violation's percentage.
 */
package oracle.dbreplay.workload.checker;

import oracle.dbreplay.workload.checker.rule.RuleSet;
import oracle.jdbc.OracleResultSet;

public class AshSqlChecker extends RuleChecker {

    private AWRPeriod awrData;
    private String sourceName;
    private boolean notInSqlStat;
    private long totalSamples = 0;
    private RuleSet rules = RuleSet.getExecRuleSet();

    public AshSqlChecker(AWRPeriod awrData) {
        this(awrData, "ASH SQL", false);
    }

    protected AshSqlChecker(AWRPeriod awrData, String sourceName, boolean notInSqlStat) {
        this.awrData = awrData;
        this.sourceName = sourceName;
        this.notInSqlStat = notInSqlStat;
    }

    @Override
    public void checkForViolations() {
        if (this.awrData == null) {
            return;
        }
        try {
            OracleResultSet ors = awrData.getAshSqlsBySamples(this.notInSqlStat);
            while (ors.next()) {
                String sqlText = Utils.clobToString(ors.getCLOB("sql_text"));
                int numSamples = ors.getNUMBER("num_samples").intValue();
                // Every row counts toward the total, broken rules or not, so 3 and 2 samples on
                // violating SQL out of 5 give 60% and 40%.
                totalSamples += numSamples;
                addViolationsImpact(this.rules.checkRules(new Cursor(0, sqlText, ors.getString("sql_id"), false)),
                        numSamples);
            }
            computeViolationsWorkloadImpact(this.totalSamples);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public String getImpactUnit() {
        return "Samples";
    }
}
