/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.SyncAndBindOptions (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

import java.util.Map;

public class SyncAndBindOptions {
    public SyncAndBindOptions() { throw new UnsupportedOperationException("not implemented yet"); }
    public static SyncAndBindOptions getFromOptionsMap(Map<String, String> options) { throw new UnsupportedOperationException("not implemented yet"); }
    public void setForceBind(boolean forceBind) { throw new UnsupportedOperationException("not implemented yet"); }
}
