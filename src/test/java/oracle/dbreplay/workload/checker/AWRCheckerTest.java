/*
 * Runs the checker end to end through the stub driver, on the capture resources and on a directory
 * expected to report nothing.
 */
package oracle.dbreplay.workload.checker;

import static org.junit.Assert.assertEquals;

import java.util.LinkedHashMap;

import org.junit.Test;

public class AWRCheckerTest {

    private static String report(String captureDir) throws Exception {
        AWRChecker checker = new AWRChecker(captureDir, "system", "manager", "jdbc:oracle:thin:@localhost:1521/orcl");
        checker.checkForViolations();
        return checker.getSeriousViolations(new LinkedHashMap<>()).toString();
    }

    @Test
    public void reportsSeriousViolationsOfCaptureAndNoneWithoutOne() throws Exception {
        // Percentages are per source: 30 executions at 25% means 120 in AWR, and 3 plus 2 samples
        // at 60% and 40% mean 5 ASH samples.
        assertEquals("{ASH Extra SQL=[Database link: 1 Samples (100.0%)], ASH SQL=[Session synchronisation: 3 Samples "
                + "(60.0%), Database link: 2 Samples (40.0%)], AWR SQL=[Database link: 30 Executions (25.0%)]}",
                report("src/test/resources/capture"));
        assertEquals("{}", report("src/test"));
    }
}
