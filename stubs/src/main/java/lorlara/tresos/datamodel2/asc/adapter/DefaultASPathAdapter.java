/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.adapter.DefaultASPathAdapter (the
 * studio itself is not part of this repository): the short names that ASPaths are made of.
 */
package lorlara.tresos.datamodel2.asc.adapter;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.asc.attribute.IAutosarConstants;
import lorlara.tresos.datamodel2.data.node.INode;

public class DefaultASPathAdapter {
    /** @return the node's SHORTNAME attribute, or else its name */
    public static String getShortName(INode node) throws InvalidOperationException {
        String shortName = node.getAttributeValueAsString(IAutosarConstants.ATTR_SHORTNAME);
        return (shortName != null) ? shortName : node.getName();
    }
}
