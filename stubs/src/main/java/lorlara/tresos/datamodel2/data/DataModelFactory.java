/*
 * Part of the stand-in for the studio's data-model core (the studio itself is not part of this
 * repository): the default IDataModelFactory of a model. It makes unbound data nodes of a kind and
 * the path pointers of the registered path types. Nodes of the node type "AR-ELEMENT" get an
 * ASDataModelFactory, which their children inherit.
 */
package lorlara.tresos.datamodel2.data;

import lorlara.tresos.datamodel2.asc.adapter.ASPathPointer;
import lorlara.tresos.datamodel2.asc.data.ASDataModelFactory;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.data.node.types.ChoiceDataNode;
import lorlara.tresos.datamodel2.data.node.types.ContainerDataNode;
import lorlara.tresos.datamodel2.data.node.types.ListDataNode;
import lorlara.tresos.datamodel2.data.node.types.ReferenceDataNode;
import lorlara.tresos.datamodel2.data.node.types.VariableDataNode;
import lorlara.tresos.datamodel2.data.node.xpath.XPathPointer;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.Arrays;
import java.util.List;

public class DataModelFactory implements IDataModelFactory {
    private static final List<Class<? extends INode>> s_kinds = Arrays.<Class<? extends INode>>asList(
            ContainerDataNode.class, ChoiceDataNode.class, ListDataNode.class, VariableDataNode.class, ReferenceDataNode.class);

    public PathPointer createPathPointer(String type, INode root, INode node, int flags, Object unknownFifthArg) throws InvalidOperationException {
        if ("XPath".equals(type)) return new XPathPointer(root, node, flags, null);
        if ("ASPath".equals(type)) return new ASPathPointer(root, node, flags);
        throw new InvalidOperationException(OperationStatus.getErrorStatus("Unknown path type " + type));
    }

    public Class<? extends INode> getNodeClass(Class<? extends INode> kind, String type) throws InvalidOperationException {
        if (!s_kinds.contains(kind)) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("No data node class for the kind " + kind.getName()));
        }
        return kind;
    }

    public INode createNode(String name, Class<? extends INode> kind, String type) throws InvalidOperationException {
        try {
            AbstractNode node = (AbstractNode) getNodeClass(kind, type).getConstructor(String.class, String.class).newInstance(name, type);
            // AR elements and all that is made below them are AUTOSAR content.
            node.setFactory(("AR-ELEMENT".equals(type) && !(this instanceof ASDataModelFactory)) ? new ASDataModelFactory() : this);
            return node;
        } catch (ReflectiveOperationException e) {
            throw new InvalidOperationException(OperationStatus.getErrorStatus("Cannot create a node of the kind " + kind.getName()), e);
        }
    }
}
