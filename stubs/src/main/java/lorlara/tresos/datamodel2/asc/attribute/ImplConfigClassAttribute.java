/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.ImplConfigClassAttribute
 * (the studio itself is not part of this repository): the config classes of a data node, the time
 * at which its value (attribute CONFIG_CLASS) and its multiplicity (attribute
 * MULTIPLICITY_CONFIG_CLASS) are bound; both may come from the schema.
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.datamodel2.data.node.IDataNode;
import lorlara.tresos.lib2.util.InvalidOperationException;

public class ImplConfigClassAttribute {
    public static final String ATTR_CONFIG_CLASS = "CONFIG_CLASS";
    public static final String ATTR_MULTIPLICITY_CONFIG_CLASS = "MULTIPLICITY_CONFIG_CLASS";

    public static enum ConfigClass {
        PreCompile, Link, PostBuild, PublishedInformation;

        /** What a config class is asked for: the value, the multiplicity, or either. */
        public static enum TYPE { VALUE, BOTH, MULTIPLICITY }

        /** @return the node flag that forbids reading values of the class (0 for none) */
        public static int getNodeFlagForClass(ConfigClass configClass) {
            if (configClass == PreCompile) return 0x2000;
            if (configClass == Link) return 0x4000;
            if (configClass == PostBuild) return 0x8000;
            return 0;
        }
    }

    /** @return the node's config class of the value (VALUE, BOTH) or of the multiplicity, or null */
    public static ConfigClass getConfigClass(IDataNode node, ConfigClass.TYPE type) {
        try {
            String name = node.getAttributeValueAsString(type == ConfigClass.TYPE.MULTIPLICITY ? ATTR_MULTIPLICITY_CONFIG_CLASS : ATTR_CONFIG_CLASS);
            return (name != null) ? ConfigClass.valueOf(name) : null;
        } catch (InvalidOperationException | IllegalArgumentException e) {
            return null;
        }
    }
}
