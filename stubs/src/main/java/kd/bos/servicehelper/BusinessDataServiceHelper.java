/*
 * Stand-in for the host platform (not the real one): only what the SDK calls.
 */
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Loads stored rows.
 */
public class BusinessDataServiceHelper {

    public static DynamicObject loadSingle(String entity, QFilter[] filters) {
        for (DynamicObject row : OperationServiceHelper.getStored(entity)) {
            boolean matches = true;
            for (QFilter filter : filters) {
                matches = matches && filter.test(row);
            }
            if (matches) {
                // The stored row itself is returned, not a fresh load from the database as the
                // host gives.
                return row;
            }
        }
        return null;
    }
}
