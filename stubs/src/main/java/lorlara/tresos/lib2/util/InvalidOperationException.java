/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.InvalidOperationException (the studio
 * itself is not part of this repository): the checked exception of the core, carrying the status
 * that describes the failure.
 */
package lorlara.tresos.lib2.util;

public class InvalidOperationException extends Exception {
    private static final long serialVersionUID = 1L;

    private final OperationStatus m_status;

    public InvalidOperationException(OperationStatus status) {
        this(status, null);
    }

    public InvalidOperationException(OperationStatus status, Throwable cause) {
        super(status.getDetailedMessage(false), cause);
        m_status = status;
    }

    public OperationStatus getStatus() {
        return m_status;
    }
}
