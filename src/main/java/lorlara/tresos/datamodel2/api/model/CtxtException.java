package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.lib2.api.log.APIException;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

/**
 * This class represents exceptions thrown from within the {@link Ctxt} API.
 */
public class CtxtException extends APIException {

	/**
	 * Create an exception from a cause.
	 * 
	 * @param cause to wrap.
	 */
	public CtxtException(Throwable cause) {
		// All constructors delegate to APIException. The deprecated ones below build it from an
		// OperationStatus instead of a message or cause.
		super(cause);
	}
	
	/**
	 * Create an exception from a message.
	 * 
	 * @param message exception message.
	 */
	public CtxtException(String message) {
		super(message);
	}

	/** 
	 * Create an exception form a cause and message.
	 *  
	 * @param message description of the exception.
	 * @param cause the cause of the exception.
	 */
	public CtxtException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * @deprecated use {@link #CtxtException(Throwable)} instead.
	 */
	@Deprecated
	public CtxtException(InvalidOperationException ioex) {
		// Only the status of the given exception reaches the superclass. The exception itself is
		// not passed on as the cause.
		super(ioex.getStatus());
	}

	/**
	 * @deprecated use {@link #CtxtException(String)} instead.
	 */
	@Deprecated
	public CtxtException(OperationStatus status) {
		super(status);
	}

	/**
	 * @deprecated use {@link #CtxtException(String, Throwable)} instead.
	 */
	@Deprecated
	public CtxtException(OperationStatus status, Throwable cause) {
		super(status, cause);
	}
}
