/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.utility;

import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.utility.MergeOptions;
import lorlara.tresos.datamodel2.utility.SyncAndBindOptions;
import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.core.runtime.IProgressMonitor;
import java.util.List;
import java.util.Map;

public class ASLoadSaveUtility {
    public static void importNodes(List<INode> nodes, DataModel target, MergeOptions mergeOptions, SyncAndBindOptions syncAndBindOptions, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    public static void load(URI uri, DataModel schemaModel, Map<String, String> options, ContentType contentType, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
    /*
     * 5th parameter: only null passed, commented "progress monitor" at RCtxt.java:208; IProgressMonitor assumed.
     */
    public static void save(URI uri, DataModel schemaModel, Map<String, String> options, ContentType contentType, IProgressMonitor monitor, OperationStatus status) { throw new UnsupportedOperationException("not implemented yet"); }
}
