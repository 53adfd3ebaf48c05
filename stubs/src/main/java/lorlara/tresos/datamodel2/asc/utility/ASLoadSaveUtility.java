/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility (the
 * studio itself is not part of this repository): loads and saves the resource of a URI as XDM, and
 * imports AR elements into a model. Loaded data nodes are bound to the schema: the schema model's
 * top-level definitions, or else those in the same file. Definitions of the schema model without
 * data get data nodes that are only implied (not existing); a file's own definitions get none.
 */
package lorlara.tresos.datamodel2.asc.utility;

import lorlara.tresos.datamodel2.data.node.AbstractDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.ISchemaNode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.utility.DataModelLoadSaveUtility;
import lorlara.tresos.datamodel2.utility.MergeOptions;
import lorlara.tresos.datamodel2.utility.SyncAndBindOptions;
import lorlara.tresos.datamodel2.xdm.parser.XDMParser;
import lorlara.tresos.datamodel2.xdm.parser.XDMParserFactory;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.core.runtime.IProgressMonitor;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ASLoadSaveUtility {
    public static void importNodes(List<INode> nodes, DataModel target, MergeOptions mergeOptions, SyncAndBindOptions syncAndBindOptions, OperationStatus status) {
        DataModelLoadSaveUtility.importNodes(null, nodes, target, mergeOptions, syncAndBindOptions, status);
    }

    /** Reads the files of the URI into its resource and binds the data to the schema. */
    public static void load(URI uri, DataModel schemaModel, Map<String, String> options, ContentType contentType, OperationStatus status) {
        if (!checkType(contentType, status)) return;
        INode root = uri.getResource(status).getRootNode();
        for (File file : uri.getFiles()) XDMParser.read(file, root, status);
        INode schemaRoot = (schemaModel != null) ? schemaModel.getRootNode() : root;
        for (INode schema : schemaRoot.getChilds()) {
            if (!(schema instanceof ISchemaNode)) continue;
            INode data = findData(root, schema.getName());
            try {
                if (data == null && schemaModel != null) {
                    AbstractDataNode implied = (AbstractDataNode) ((ISchemaNode) schema).newDataNode(schema.getName(), 0);
                    implied.setExistingTree(false);
                    root.addChild(implied, status);
                } else if (data != null) {
                    ((AbstractDataNode) data).bindTree((ISchemaNode) schema, status);
                    ((AbstractDataNode) data).addMissingChildren(false);
                }
            } catch (InvalidOperationException e) {
                status.addStatus(e.getStatus());
            }
        }
    }

    private static INode findData(INode root, String name) {
        for (INode child : root.getChilds()) {
            if (child instanceof AbstractDataNode && name.equals(child.getName())) return child;
        }
        return null;
    }

    /** Writes the nodes of the URI's resource to its file. */
    public static void save(URI uri, DataModel schemaModel, Map<String, String> options, ContentType contentType, IProgressMonitor monitor, OperationStatus status) {
        if (!checkType(contentType, status)) return;
        AbstractResource resource = uri.getResource(status);
        if (uri.getFile() == null) {
            status.addStatus(OperationStatus.getErrorStatus("Cannot save to " + uri + ": it is no file"));
            return;
        }
        XDMParser.write(uri.getFile(), resource.getRootNode(), status);
    }

    private static boolean checkType(ContentType contentType, OperationStatus status) {
        if (contentType == null || !XDMParserFactory.CONTENT_TYPE_XDM.getType().equals(contentType.getType())) {
            status.addStatus(OperationStatus.getErrorStatus("The content type " + contentType + " is not supported"));
            return false;
        }
        return true;
    }
}
