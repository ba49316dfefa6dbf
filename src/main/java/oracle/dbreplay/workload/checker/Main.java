/*
 * Runs an AWRChecker built from the first four arguments and prints its serious violations, keyed
 * by source name.
 */
package oracle.dbreplay.workload.checker;

import java.util.LinkedHashMap;
import java.util.List;

public class Main {

    public static void main(String[] args) throws Exception {
        AWRChecker checker = new AWRChecker(args[0], args[1], args[2], args[3]);
        checker.checkForViolations();
        System.out.println(checker.getSeriousViolations(new LinkedHashMap<String, List<RuleViolation>>()));
    }
}
