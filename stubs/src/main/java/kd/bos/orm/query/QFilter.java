/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * A query condition: property "=" value, joined with further conditions by and.
 */
public class QFilter {

    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        and(property, cp, value);
    }

    public QFilter and(String property, String cp, Object value) {
        if (!"=".equals(cp)) {
            throw new UnsupportedOperationException("The stand-in supports only \"=\", not " + cp);
        }
        conditions.add(new Object[] {property, value});
        return this;
    }

    /**
     * Whether the row meets every condition.
     */
    public boolean test(DynamicObject row) {
        for (Object[] condition : conditions) {
            // Objects.equals makes a Long 5 and an Integer 5 unequal here, unlike the host's
            // filter, which is run as a database query.
            if (!Objects.equals(row.get((String) condition[0]), condition[1])) {
                return false;
            }
        }
        return true;
    }
}
