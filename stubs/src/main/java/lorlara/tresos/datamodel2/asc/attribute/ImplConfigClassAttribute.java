/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.datamodel2.data.node.IDataNode;

public class ImplConfigClassAttribute {
    /*
     * REQUIRED enum (switch with unqualified constants, ContextHelper.java:1642). Further constants probably exist. TYPE: enum assumed.
     */
    public static enum ConfigClass {
        PublishedInformation, PreCompile, Link;
        public static enum TYPE { VALUE, BOTH, MULTIPLICITY }
        public static int getNodeFlagForClass(ConfigClass configClass) { throw new UnsupportedOperationException("not implemented yet"); }
    }
    public static ConfigClass getConfigClass(IDataNode node, ConfigClass.TYPE type) { throw new UnsupportedOperationException("not implemented yet"); }
}
