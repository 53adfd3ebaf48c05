package lorlara.tresos.datamodel2.api.model.internal;

import org.eclipse.core.runtime.ListenerList;

/**
 * A service which notifies listeners about operations to be executed.
 */
public class OperationExecutionService
{
	
	/**
	 * the only instance 
	 */
	public final static OperationExecutionService INSTANCE = new OperationExecutionService();

	/**
	 * list of listeners
	 */
	private ListenerList m_operationListeners = new ListenerList();
	
	
	/**
	 * Adds a listener.
	 * @param l the listener to add
	 */
	public void addExecutionListener(IOperationExecutionListener l) {
		m_operationListeners.add(l);
	}
	 
	/** 
	 * Removes a listener.
	 * @param l the listener to remove
	 */
	public void removeExecutionListener(IOperationExecutionListener l) {
		m_operationListeners.remove(l);
	}
	
	
	/**
	 * Starts an execution.
	 * @param op the operation to execute
	 */
	public void startExecution(AbstractOperation op)
	{	
		// Only addExecutionListener adds entries, so every element is an
		// IOperationExecutionListener and the cast holds. Listeners are called in the calling
		// thread before the operation runs.
		for(Object o:m_operationListeners.getListeners())	    																	
		 	((IOperationExecutionListener)o).notifyExecute(op);		
	}

					
}
