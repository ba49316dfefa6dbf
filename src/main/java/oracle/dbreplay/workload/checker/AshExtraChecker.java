/*
 * Runs the ASH sample check only on SQL ids absent from dba_hist_sqlstat, reporting them as ASH
 * Extra SQL.
 */
package oracle.dbreplay.workload.checker;

public class AshExtraChecker extends AshSqlChecker {

    public AshExtraChecker(AWRPeriod awrData) {
        super(awrData, "ASH Extra SQL", true);
    }
}
