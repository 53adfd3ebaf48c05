/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.ImporterInfo (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.datamodel2.data.node.INode;

public class ImporterInfo {
    public ImporterInfo(String name, String... data) { throw new UnsupportedOperationException("not implemented yet"); }
    public static int getType(INode node) { throw new UnsupportedOperationException("not implemented yet"); }
    public static ImporterInfo[] getImporterInfos(INode node) { throw new UnsupportedOperationException("not implemented yet"); }
    public String getName() { throw new UnsupportedOperationException("not implemented yet"); }
    public int getType() { throw new UnsupportedOperationException("not implemented yet"); }
    public String[] getData() { throw new UnsupportedOperationException("not implemented yet"); }
}
