/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.ConfigTime (the studio
 * itself is not part of this repository): the config classes that may be edited in a model, the
 * values of the attribute CONFIG_TIME of its root; a model without it has no config time.
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.EnumSet;
import java.util.Set;

public class ConfigTime {
    public static final String ATTR_CONFIG_TIME = "CONFIG_TIME";

    private final EnumSet<ImplConfigClassAttribute.ConfigClass> m_editable;

    private ConfigTime(EnumSet<ImplConfigClassAttribute.ConfigClass> editable) {
        m_editable = editable;
    }

    /** @return the config time of the model, or null */
    public static ConfigTime get(DataModel model) {
        try {
            String[] classes = model.getRootNode().getAttributeValueAsStringArray(ATTR_CONFIG_TIME);
            if (classes == null) return null;
            EnumSet<ImplConfigClassAttribute.ConfigClass> editable = EnumSet.noneOf(ImplConfigClassAttribute.ConfigClass.class);
            for (String name : classes) editable.add(ImplConfigClassAttribute.ConfigClass.valueOf(name));
            return new ConfigTime(editable);
        } catch (InvalidOperationException | IllegalArgumentException e) {
            return null;
        }
    }

    public Set<ImplConfigClassAttribute.ConfigClass> getEditableConfigClasses() {
        return EnumSet.copyOf(m_editable);
    }
}
