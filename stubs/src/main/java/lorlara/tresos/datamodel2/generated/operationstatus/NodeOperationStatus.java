/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.generated.operationstatus.NodeOperationStatus
 * (the studio itself is not part of this repository): the error statuses of node operations.
 */
package lorlara.tresos.datamodel2.generated.operationstatus;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.datamodel2.data.node.INode;

/**
 * Each factory returns a new status with severity ERROR, whose fixed English message embeds the
 * given index and size or the nodes' toString text.
 */
public class NodeOperationStatus extends OperationStatus {
    protected NodeOperationStatus(String message) {
        super(ERROR, message);
    }

    public static NodeOperationStatus INDEX_OUT_OF_BOUNDS(int index, int size) {
        return new NodeOperationStatus("Index " + index + " is out of bounds, the size is " + size);
    }

    public static NodeOperationStatus MOVE_DOWN_IMPOSSIBLE_ERROR(int index) {
        return new NodeOperationStatus("The entry at index " + index + " cannot be moved down");
    }

    public static NodeOperationStatus MOVE_UP_IMPOSSIBLE_ERROR() {
        return new NodeOperationStatus("The entry cannot be moved up");
    }

    public static NodeOperationStatus NOT_BOUND_ERROR(INode node) {
        return new NodeOperationStatus("The node " + node + " is not bound to a schema");
    }

    public static NodeOperationStatus NO_CHILD(INode child) {
        return new NodeOperationStatus("The node " + child + " is no child of its parent");
    }

    public static NodeOperationStatus UNKNOWN_CHILD(INode child, INode parent) {
        return new NodeOperationStatus("The node " + child + " is no child of " + parent);
    }
}
