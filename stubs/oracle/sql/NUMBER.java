// Stand-in for the vendor's NUMBER type: a BigDecimal.
package oracle.sql;

import java.math.BigDecimal;

/**
 * Oracle's NUMBER extends Datum, not BigDecimal.
 */
public class NUMBER extends BigDecimal {
    public NUMBER(BigDecimal value) {
        super(value.unscaledValue(), value.scale());
    }
}
