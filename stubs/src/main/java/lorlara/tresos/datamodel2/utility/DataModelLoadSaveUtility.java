/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.DataModelLoadSaveUtility (the
 * studio itself is not part of this repository): merges nodes of other models into a model, or into
 * an XDM file. A node goes to the place of its parent's path; it merges into a node of the same name
 * and kind there (values, attributes and existing are taken over, children merged) when appending,
 * else it replaces it; otherwise a copy of it is added.
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.datamodel2.data.attribute.IAttribute;
import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.AbstractNode;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.node.IValueNode;
import lorlara.tresos.datamodel2.data.node.types.ListSchemaNode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.datamodel2.xdm.parser.XDMParser;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.util.List;

public class DataModelLoadSaveUtility {
    /** @param importKey the importer name that imported values get, or null */
    public static void importNodes(Object importKey, List<INode> nodes, DataModel target, MergeOptions mergeOptions, SyncAndBindOptions syncAndBindOptions, OperationStatus status) {
        for (INode node : nodes) {
            try {
                INode parent = (node.getParent() == null || node.getParent().getParent() == null) ? target.getRootNode()
                        : target.getRootNode().getINodeByPath(node.getParent().getPathOfNode("XPath"), null);
                if (parent == null) {
                    status.addStatus(OperationStatus.getErrorStatus("There is no place for " + node.getPathOfNode("XPath") + " in the model"));
                    continue;
                }
                merge(parent, node, (String) importKey, mergeOptions.getAppendConfig(), syncAndBindOptions.getForceBind(), status);
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
            }
        }
    }

    private static void merge(INode parent, INode node, String importKey, boolean append, boolean forceBind, OperationStatus status) throws InvalidOperationException {
        INode same = AbstractDataNode.findChild(parent, node.getName());
        if (same != null && same.getClass() == node.getClass() && append) {
            if (node instanceof IValueNode && node.getValue() != null) ((IValueNode<?>) same).setValue(node.getValue(), status);
            if (node.isExisting() && same instanceof AbstractDataNode) ((AbstractDataNode) same).makeExisting();
            for (IAttribute attribute : ((AbstractNode) node).getOwnAttributes()) same.setAttribute((IAttribute) attribute.clone(), status);
            if (importKey != null && node instanceof IValueNode) same.setAttribute(IAttributeConstants.ATTR_IMPORT_INFO, new String[] {importKey}, status);
            for (INode child : node.getChilds()) merge(same, child, importKey, true, forceBind, status);
            return;
        }
        if (same != null && same.getClass() == node.getClass()) parent.removeChild(same, status);
        INode copy = node.cloneNode(true, 0, status);
        if (importKey != null) stampImportKey(copy, importKey, status);
        if (forceBind && parent instanceof IDataNode && ((IDataNode) parent).isBound()) {
            ISchemaNode schema = ((IDataNode) parent).getBoundSchemaNode();
            INode childSchema = (schema instanceof ListSchemaNode) ? schema.getChildAt(0) : AbstractDataNode.findChild(schema, copy.getName());
            if (childSchema instanceof ISchemaNode) ((AbstractDataNode) copy).bindTree((ISchemaNode) childSchema, status);
        }
        parent.addChild(copy, status);
    }

    private static void stampImportKey(INode node, String importKey, OperationStatus status) {
        if (node instanceof IValueNode) node.setAttribute(IAttributeConstants.ATTR_IMPORT_INFO, new String[] {importKey}, status);
        for (INode child : node.getChilds()) stampImportKey(child, importKey, status);
    }

    /** Merges the nodes into the XDM file of the URI (made if it does not exist). */
    public static void exportNodes(String importKey, List<INode> nodes, URI uri, OperationStatus status) {
        File file = uri.getFile();
        if (file == null) {
            status.addStatus(OperationStatus.getErrorStatus("Cannot export to " + uri + ": it is no file"));
            return;
        }
        DataModel model = new DataModel();
        if (file.exists()) XDMParser.read(file, model.getRootNode(), status);
        importNodes(importKey, nodes, model, MergeOptions.getFromOptionsMap(null, true), new SyncAndBindOptions(), status);
        XDMParser.write(file, model.getRootNode(), status);
        for (INode node : model.getRootNode().getChilds()) {
            if (node instanceof AbstractDataNode) ((AbstractDataNode) node).dispose(null);
        }
    }
}
