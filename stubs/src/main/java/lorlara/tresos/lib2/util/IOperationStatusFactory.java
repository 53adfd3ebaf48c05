/*
 * Stand-in for the studio's interface lorlara.tresos.lib2.util.IOperationStatusFactory (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.util;

import java.util.Date;

/*
 * Bound "extends OperationStatus" is assumed; only the single type parameter is required.
 */
public interface IOperationStatusFactory<T extends OperationStatus> {
    T newStatus(String code, Object[] params);
    T newStatus(String code, Object[] params, Date timestamp);
    Class<T> getOperationStatusClass();
}
