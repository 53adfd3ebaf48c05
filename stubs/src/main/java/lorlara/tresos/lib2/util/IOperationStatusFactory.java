/*
 * Stand-in for the studio's interface lorlara.tresos.lib2.util.IOperationStatusFactory (the studio
 * itself is not part of this repository): makes the statuses of one status class from a code.
 */
package lorlara.tresos.lib2.util;

import java.util.Date;

public interface IOperationStatusFactory<T extends OperationStatus> {
    T newStatus(String code, Object[] params);
    T newStatus(String code, Object[] params, Date timestamp);
    Class<T> getOperationStatusClass();
}
