/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.OperationStatus (the studio itself is not
 * part of this repository): the result of an operation, with a severity, a message and nested
 * statuses. A status is OK below ERROR and absolutely OK when neither it nor a nested status is more
 * than OK. Statuses with a registered code take their message from the resource bundle that
 * getResourceBundleName() names, formatted with their parameters.
 */
package lorlara.tresos.lib2.util;

import lorlara.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class OperationStatus {
    public static final int OK = 0;
    public static final int INFO = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 4;

    private final String m_code;
    private final int m_severity;
    private final Object[] m_parameters;
    private final String m_message;
    private Throwable m_cause;
    private final List<OperationStatus> m_children = new ArrayList<OperationStatus>();

    /** A status with a plain message, as the stand-in's own statuses use. */
    protected OperationStatus(int severity, String message) {
        m_code = null;
        m_severity = severity;
        m_parameters = new Object[0];
        m_message = message;
    }

    /**
     * A status whose message is read from the bundle under the key registered for its code.
     * @param timestamp unused by the stand-in
     */
    protected OperationStatus(String code, int severity, Object[] parameters, Date timestamp) {
        m_code = code;
        m_severity = severity;
        m_parameters = (parameters != null) ? parameters : new Object[0];
        m_message = null;
    }

    public static OperationStatus getOkStatus() {
        return new OperationStatus(OK, null);
    }

    /** @return an error status with a plain message, as the stand-in's own checks report */
    public static OperationStatus getErrorStatus(String message) {
        return new OperationStatus(ERROR, message);
    }

    /** @return a warning status with a plain message */
    public static OperationStatus getWarningStatus(String message) {
        return new OperationStatus(WARNING, message);
    }

    /** @return the highest severity of this status and its nested statuses */
    public int getSeverity() {
        int severity = m_severity;
        for (OperationStatus child : m_children) severity = Math.max(severity, child.getSeverity());
        return severity;
    }

    public boolean isOk() {
        return getSeverity() < ERROR;
    }

    public boolean isAbsolutelyOk() {
        return getSeverity() == OK;
    }

    public void addStatus(OperationStatus status) {
        m_children.add(status);
    }

    public void addStatus(OperationStatus status, Throwable cause) {
        if (status.m_cause == null) status.m_cause = cause;
        addStatus(status);
    }

    public Throwable getCause() {
        return m_cause;
    }

    /** The bundle that holds the messages of this status class; null for plain messages. */
    public String getResourceBundleName() {
        return null;
    }

    /** @return this status's own message or, for a container, the message of its worst nested status */
    public String getMessage(boolean localized) {
        String own = getOwnMessage(localized);
        if (own != null) return own;
        OperationStatus worst = null;
        for (OperationStatus child : m_children) {
            if (worst == null || child.getSeverity() > worst.getSeverity()) worst = child;
        }
        return (worst != null) ? worst.getMessage(localized) : "OK";
    }

    /** @return this status's message and those of all nested statuses, one a line */
    public String getDetailedMessage(boolean localized) {
        StringBuilder text = new StringBuilder();
        String own = getOwnMessage(localized);
        if (own != null) text.append(own);
        if (m_cause != null) text.append(text.length() > 0 ? " (" : "(").append(m_cause).append(')');
        for (OperationStatus child : m_children) {
            if (text.length() > 0) text.append('\n');
            text.append(child.getDetailedMessage(localized));
        }
        return (text.length() > 0) ? text.toString() : "OK";
    }

    private String getOwnMessage(boolean localized) {
        if (m_message != null || m_code == null) return m_message;
        String key = OperationStatusRegistry.getKey(getClass(), m_code);
        String text = ResourceHandler.getString(getResourceBundleName(), key, localized);
        if (text == null) return key + " " + Arrays.toString(m_parameters);
        return MessageFormat.format(text, m_parameters);
    }

    @Override
    public String toString() {
        return getDetailedMessage(false);
    }
}
