/*
 * Stand-in for the studio's interface lorlara.tresos.datamodel2.data.node.INode (the studio itself
 * is not part of this repository): a node of a model's tree, schema or data; AbstractNode implements
 * it. Parameters named unknown... are always null.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.lib2.util.OperationStatus;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.IDataModelFactory;
import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.attribute.AttributeProperties;
import java.util.List;

public interface INode {
    // --- tree navigation ---
    INode getParent();
    INode getChildAt(int index);
    int getChildIndex(INode child);
    int getChildIndex(INode child, int flags) throws InvalidOperationException;
    int getChildNumber();
    int getChildNumber(int flags) throws InvalidOperationException;
    List<INode> getChilds();
    List<INode> getChilds(int flags) throws InvalidOperationException;
    String getName();
    String getNodeType();
    String getValue() throws InvalidOperationException;
    String getValue(int flags) throws InvalidOperationException;
    boolean isExisting() throws InvalidOperationException;
    DataModel getDataModel();
    IDataModelFactory getFactory();
    <T> T getAdapter(Class<T> adapter);
    String getPathOfNode(String pathType) throws InvalidOperationException;
    INode getINodeByPath(String path, Object unknownSecondArg) throws InvalidOperationException;
    PathPointer[] getNodesByPath(String path, int flags, Object unknownThirdArg) throws InvalidOperationException;
    // --- modification ---
    void addChild(INode child, OperationStatus status);
    void addChild(INode child, int syncFlags, OperationStatus status);
    void insertChildAt(int index, INode child, OperationStatus status);
    void insertChildAt(int index, INode child, int syncFlags, OperationStatus status);
    void removeChild(INode child, OperationStatus status);
    void removeChild(INode child, int syncFlags, OperationStatus status);
    void rename(String newName, OperationStatus status);
    INode cloneNode(boolean deep, int flags, OperationStatus status);
    // --- attributes ---
    IAttribute getAttribute(String name);
    boolean hasAttribute(String name);
    AttributeProperties getAttributeProperties(String name);
    void setAttribute(IAttribute attribute, OperationStatus status);
    void setAttribute(String name, String[] values, OperationStatus status);
    void removeAttribute(String name, OperationStatus status);
    String getAttributeValueAsString(String name) throws InvalidOperationException;
    String[] getAttributeValueAsStringArray(String name) throws InvalidOperationException;
    boolean getAttributeValueAsBoolean(String name) throws InvalidOperationException;
    boolean[] getAttributeValueAsBooleanArray(String name) throws InvalidOperationException;
    long getAttributeValueAsLong(String name) throws InvalidOperationException;
    long[] getAttributeValueAsLongArray(String name) throws InvalidOperationException;
    double getAttributeValueAsDouble(String name) throws InvalidOperationException;
    double[] getAttributeValueAsDoubleArray(String name) throws InvalidOperationException;
}
