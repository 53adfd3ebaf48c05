/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.attribute.ConfigTime (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.attribute;

import lorlara.tresos.datamodel2.data.DataModel;
import java.util.Set;

public class ConfigTime {
    public static ConfigTime get(DataModel model) { throw new UnsupportedOperationException("not implemented yet"); }
    public Set<ImplConfigClassAttribute.ConfigClass> getEditableConfigClasses() { throw new UnsupportedOperationException("not implemented yet"); }
}
