/*
 * Holds the SQL text that RuleSet matches; the constructor stores only sqlText.
 */
package oracle.dbreplay.workload.checker;

public class Cursor {

    private String sqlText;

    public Cursor(int id, String sqlText, String sqlId, boolean flag) {
        this.sqlText = sqlText;
    }

    public String getSqlText() {
        return sqlText;
    }
}
