/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.log.APIOperationStatus (the studio itself
 * is not part of this repository): the base of the API's generated operation statuses.
 */
package lorlara.tresos.lib2.api.log;

import lorlara.tresos.lib2.util.OperationStatus;
import java.util.Date;

public class APIOperationStatus extends OperationStatus {
    protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
        this(code, severity, parameters, userStatus, new Date());
    }

    protected APIOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
        super(code, severity, parameters, timestamp);
    }
}
