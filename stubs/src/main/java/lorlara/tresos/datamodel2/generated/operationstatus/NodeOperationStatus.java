/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.generated.operationstatus;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.datamodel2.data.node.INode;

public class NodeOperationStatus extends OperationStatus {
    protected NodeOperationStatus(String message) {
        super(ERROR, message);
    }

    public static NodeOperationStatus INDEX_OUT_OF_BOUNDS(int index, int size) { throw new UnsupportedOperationException("not implemented yet"); }
    public static NodeOperationStatus MOVE_DOWN_IMPOSSIBLE_ERROR(int index) { throw new UnsupportedOperationException("not implemented yet"); }
    public static NodeOperationStatus MOVE_UP_IMPOSSIBLE_ERROR() { throw new UnsupportedOperationException("not implemented yet"); }
    public static NodeOperationStatus NOT_BOUND_ERROR(INode node) { throw new UnsupportedOperationException("not implemented yet"); }
    public static NodeOperationStatus NO_CHILD(INode child) { throw new UnsupportedOperationException("not implemented yet"); }
    public static NodeOperationStatus UNKNOWN_CHILD(INode child, INode parent) { throw new UnsupportedOperationException("not implemented yet"); }
}
