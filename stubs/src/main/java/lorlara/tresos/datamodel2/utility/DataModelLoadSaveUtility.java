/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.DataModelLoadSaveUtility (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.lib2.util.OperationStatus;
import java.util.List;

public class DataModelLoadSaveUtility {
    public static void importNodes(Object unknownFirstArg, List<INode> nodes, DataModel target, MergeOptions mergeOptions, SyncAndBindOptions syncAndBindOptions, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public static void exportNodes(String importKey, List<INode> nodes, URI uri, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
