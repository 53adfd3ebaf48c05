/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.IValueNode (the studio
 * itself is not part of this repository): a node whose value can be set (variables, references,
 * choices).
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.OperationStatus;

public interface IValueNode<T> extends INode {
    void setValue(String value, OperationStatus status);
    void setValue(String value, int syncFlags, OperationStatus status);
}
