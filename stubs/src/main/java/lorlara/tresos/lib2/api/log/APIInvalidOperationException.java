/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.log.APIInvalidOperationException (the
 * studio itself is not part of this repository): an APIException raised by a failed operation.
 */
package lorlara.tresos.lib2.api.log;

import lorlara.tresos.lib2.util.OperationStatus;

public class APIInvalidOperationException extends APIException {
    private static final long serialVersionUID = 1L;

    public APIInvalidOperationException(OperationStatus status) { super(status); }
    public APIInvalidOperationException(OperationStatus status, Throwable cause) { super(status, cause); }
}
