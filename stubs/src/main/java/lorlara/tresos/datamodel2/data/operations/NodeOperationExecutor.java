/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.operations.NodeOperationExecutor (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.operations;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.OperationStatus;

public class NodeOperationExecutor {
    public static NodeOperationExecutor getExecutor(DataModel model) { throw new UnsupportedOperationException("not implemented yet"); }
    public void execute(AbstractNodeOperation operation, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public void start(AbstractNodeOperation transaction) { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean finish(AbstractNodeOperation transaction) { throw new UnsupportedOperationException("not implemented yet"); }
    public void undo(AbstractNodeOperation operation, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public DataModel getDatamodel() { throw new UnsupportedOperationException("not implemented yet"); }
    public void updateRevision() { throw new UnsupportedOperationException("not implemented yet"); }
    public boolean isUndoRedoAllowed() { throw new UnsupportedOperationException("not implemented yet"); }
}
