package lorlara.tresos.datamodel2.api.model.internal;

/**
 * A listener which is called once a operation is executed.
 */
public interface IOperationExecutionListener
{
	/**
	 * notify listener about next executed operation.
	 * @param operation the operation to execute
	 */	
	void notifyExecute(AbstractOperation operation);
}
