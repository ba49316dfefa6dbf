/*
 * One rule broken within one source, with its summed weight and that weight's percentage of the
 * source total, both set by RuleChecker.
 */
package oracle.dbreplay.workload.checker;

public class RuleViolation {

    private RuleCheckerI source;
    private String rule;
    long impact = 0;
    double workloadImpact;

    public RuleViolation(RuleCheckerI source, String rule) {
        this.source = source;
        this.rule = rule;
    }

    public String toString() {
        return String.format("%s: %d %s (%.1f%%)", rule, impact, source.getImpactUnit(), workloadImpact);
    }
}
