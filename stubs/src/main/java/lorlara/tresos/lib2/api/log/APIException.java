/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.log.APIException (the studio itself is not
 * part of this repository): the unchecked base of the API's exceptions, optionally carrying a status.
 */
package lorlara.tresos.lib2.api.log;

import lorlara.tresos.lib2.util.OperationStatus;

public class APIException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final OperationStatus m_status;

    public APIException(Throwable cause) {
        super(cause);
        m_status = null;
    }

    public APIException(String message) {
        super(message);
        m_status = null;
    }

    public APIException(String message, Throwable cause) {
        super(message, cause);
        m_status = null;
    }

    public APIException(OperationStatus status) {
        this(status, null);
    }

    public APIException(OperationStatus status, Throwable cause) {
        super(status.getDetailedMessage(false), cause);
        m_status = status;
    }

    public OperationStatus getStatus() {
        return m_status;
    }
}
