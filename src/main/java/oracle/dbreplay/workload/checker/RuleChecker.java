/*
 * Collects rule violations for one source. A subclass calls addViolationsImpact per statement with
 * its weight, then computeViolationsWorkloadImpact once with the total weight; only after that
 * does getSeriousViolations see percentages.
 */
package oracle.dbreplay.workload.checker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class RuleChecker implements RuleCheckerI {

    private Map<String, RuleViolation> violations = new LinkedHashMap<String, RuleViolation>();

    protected void addViolationsImpact(List<String> rules, long weight) {
        for (String rule : rules) {
            // A rule named twice in the list gets the weight twice.
            violations.computeIfAbsent(rule, r -> new RuleViolation(this, r)).impact += weight;
        }
    }

    protected void computeViolationsWorkloadImpact(long total) {
        for (RuleViolation violation : violations.values()) {
            // Impact 30 of total 120 gives 25.0. The arithmetic is double, so a zero total yields
            // Infinity or NaN rather than an exception.
            violation.workloadImpact = 100.0 * violation.impact / total;
        }
    }

    /** Violations of at least 1% of the workload go into the map under the source's name. */
    public Map<String, List<RuleViolation>> getSeriousViolations(Map<String, List<RuleViolation>> seriousViolations) {
        List<RuleViolation> serious = new ArrayList<RuleViolation>();
        for (RuleViolation violation : violations.values()) {
            if (violation.workloadImpact >= 1) {
                serious.add(violation);
            }
        }
        if (!serious.isEmpty()) {
            seriousViolations.put(getSourceName(), serious);
        }
        return seriousViolations;
    }
}
