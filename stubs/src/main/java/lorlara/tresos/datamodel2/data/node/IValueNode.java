/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.IValueNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.OperationStatus;

/*
 * REQUIRED: generic with one type parameter (IValueNode<?> is used), and setValue must NOT take T (called on IValueNode<?> with a String).
 * Probably implemented by VariableDataNode, ReferenceDataNode and ChoiceDataNode (SetValueOperation.java:38 message).
 */
public interface IValueNode<T> extends INode {
    void setValue(String value, OperationStatus status);
    void setValue(String value, int syncFlags, OperationStatus status);
}
