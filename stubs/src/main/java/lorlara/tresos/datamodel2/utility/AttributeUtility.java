/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.AttributeUtility (the studio
 * itself is not part of this repository): whether a node is read-only or optional.
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.asc.attribute.ConfigTime;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute;
import lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute.ConfigClass;
import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.OperationStatus;

public class AttributeUtility {
    /**
     * @return whether the model of the data node has a config time in which the node's config
     *         class of the type (for BOTH: of the value or of the multiplicity) may not be edited
     * @param flags unused by the stand-in
     */
    public static boolean isReadOnly(INode node, ConfigClass.TYPE type, int flags, OperationStatus status) {
        if (!(node instanceof IDataNode) || node.getDataModel() == null) return false;
        ConfigTime configTime = ConfigTime.get(node.getDataModel());
        if (configTime == null) return false;
        for (ConfigClass.TYPE asked : (type == ConfigClass.TYPE.BOTH) ? ConfigClass.TYPE.values() : new ConfigClass.TYPE[] {type}) {
            ConfigClass configClass = ImplConfigClassAttribute.getConfigClass((IDataNode) node, asked);
            if (configClass != null && !configTime.getEditableConfigClasses().contains(configClass)) return true;
        }
        return false;
    }

    /** @return whether the node (through its schema) is OPTIONAL */
    public static boolean isOptional(INode node) throws InvalidOperationException {
        return node.getAttributeValueAsBoolean(IAttributeConstants.ATTR_OPTIONAL);
    }
}
