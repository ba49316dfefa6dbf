/*
 * Named regex rules over SQL text; checkRules returns the names of rules found anywhere in a
 * cursor's text, in insertion order.
 */
package oracle.dbreplay.workload.checker.rule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.dbreplay.workload.checker.Cursor;

public class RuleSet {

    private Map<String, Pattern> rules = new LinkedHashMap<String, Pattern>();

    public static RuleSet getExecRuleSet() {
        RuleSet ruleSet = new RuleSet();
        // Matches word@word anywhere, as in FROM t@remote.
        ruleSet.rules.put("Database link", Pattern.compile("\\w+@\\w+"));
        // Case-insensitive; the word boundary rejects MYDBMS_LOCK., while dbms_pipe.send_message
        // matches.
        ruleSet.rules.put("Session synchronisation", Pattern.compile("(?i)\\bDBMS_(LOCK|PIPE)\\."));
        return ruleSet;
    }

    public List<String> checkRules(Cursor cursor) {
        List<String> broken = new ArrayList<String>();
        for (Map.Entry<String, Pattern> rule : rules.entrySet()) {
            if (rule.getValue().matcher(cursor.getSqlText()).find()) {
                broken.add(rule.getKey());
            }
        }
        return broken;
    }
}
