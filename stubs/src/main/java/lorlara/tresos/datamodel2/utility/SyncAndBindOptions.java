/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.SyncAndBindOptions (the studio
 * itself is not part of this repository): whether merged nodes are bound to the schema of the place
 * they are merged into; from the option "forceBind".
 */
package lorlara.tresos.datamodel2.utility;

import java.util.Map;

public class SyncAndBindOptions {
    private boolean m_forceBind;

    public SyncAndBindOptions() {
        m_forceBind = false;
    }

    public static SyncAndBindOptions getFromOptionsMap(Map<String, String> options) {
        SyncAndBindOptions result = new SyncAndBindOptions();
        result.m_forceBind = options != null && Boolean.parseBoolean(options.get("forceBind"));
        return result;
    }

    public void setForceBind(boolean forceBind) {
        m_forceBind = forceBind;
    }

    public boolean getForceBind() {
        return m_forceBind;
    }
}
