/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.MergeOptions (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

import java.util.Map;

public class MergeOptions {
    public static MergeOptions getFromOptionsMap(Map<String, String> options, boolean flag) { throw new UnsupportedOperationException("not implemented yet"); }
    public void setAppendConfig(boolean appendConfig) { throw new UnsupportedOperationException("not implemented yet"); }
    public String getImportKey() { throw new UnsupportedOperationException("not implemented yet"); }
}
