/*
 * Common contract of the checkers: getSourceName keys the serious-violation map and getImpactUnit
 * labels each violation's weight.
 */
package oracle.dbreplay.workload.checker;

import java.util.List;
import java.util.Map;

public interface RuleCheckerI {

    void checkForViolations();

    Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> seriousViolations);

    String getSourceName();

    String getImpactUnit();
}
