/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.MergeOptions (the studio itself
 * is not part of this repository): how nodes are merged into a model; from the options
 * "appendConfig" (true: merge into nodes of the same name, false: replace them) and "importKey"
 * (the importer name that imported values get).
 */
package lorlara.tresos.datamodel2.utility;

import java.util.Map;

public class MergeOptions {
    private boolean m_appendConfig;
    private String m_importKey;

    /** @param appendConfig the default of the option "appendConfig" */
    public static MergeOptions getFromOptionsMap(Map<String, String> options, boolean appendConfig) {
        MergeOptions result = new MergeOptions();
        result.m_appendConfig = appendConfig;
        if (options != null) {
            if (options.containsKey("appendConfig")) result.m_appendConfig = Boolean.parseBoolean(options.get("appendConfig"));
            result.m_importKey = options.get("importKey");
        }
        return result;
    }

    public void setAppendConfig(boolean appendConfig) {
        m_appendConfig = appendConfig;
    }

    public boolean getAppendConfig() {
        return m_appendConfig;
    }

    public String getImportKey() {
        return m_importKey;
    }
}
