/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.ImporterInfo (the studio itself
 * is not part of this repository): where a node's value comes from, kept in its IMPORT_INFO
 * attribute, one entry a value: "@DEF" (default), "@CALC" (calculated, written "@CALC(a,b)" with
 * data), "@PRE" (pre-configured), "@REC" (recommended), or the name of an importer. A node without
 * the attribute was edited by hand.
 */
package lorlara.tresos.datamodel2.utility;

import lorlara.tresos.datamodel2.data.node.IAttributeConstants;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.lib2.util.InvalidOperationException;

import java.util.Arrays;

public class ImporterInfo {
    private static final int UNKNOWN_ORIGIN = 0;
    private static final int MANUAL_EDITED = 2;
    private static final int IMPORTED = 64;
    private static final String[] MARKERS = {"@DEF", "@CALC", "@PRE", "@REC"};
    private static final int[] TYPES = {4, 8, 16, 32};

    private final String m_name;
    private final String[] m_data;

    public ImporterInfo(String name, String... data) {
        m_name = name;
        m_data = (data != null) ? data : new String[0];
    }

    /** @return the codes of all entries or-ed; MANUAL_EDITED without the attribute */
    public static int getType(INode node) {
        ImporterInfo[] infos = getImporterInfos(node);
        if (infos.length == 0) return MANUAL_EDITED;
        int type = UNKNOWN_ORIGIN;
        for (ImporterInfo info : infos) type |= info.getType();
        return type;
    }

    /** @return the entries of the node's importer info; none for no node or no attribute */
    public static ImporterInfo[] getImporterInfos(INode node) {
        String[] values;
        try {
            values = (node != null) ? node.getAttributeValueAsStringArray(IAttributeConstants.ATTR_IMPORT_INFO) : null;
        } catch (InvalidOperationException e) {
            values = null;
        }
        if (values == null) return new ImporterInfo[0];
        ImporterInfo[] infos = new ImporterInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            int open = value.indexOf('(');
            infos[i] = (value.startsWith("@") && open > 0 && value.endsWith(")"))
                    ? new ImporterInfo(value.substring(0, open), value.substring(open + 1, value.length() - 1).split(","))
                    : new ImporterInfo(value);
        }
        return infos;
    }

    public String getName() {
        return m_name;
    }

    public int getType() {
        int marker = Arrays.asList(MARKERS).indexOf(m_name);
        if (marker >= 0) return TYPES[marker];
        return (m_name.isEmpty() || m_name.startsWith("@")) ? UNKNOWN_ORIGIN : IMPORTED;
    }

    public String[] getData() {
        return m_data.clone();
    }

    @Override
    public String toString() {
        return (m_data.length > 0) ? m_name + "(" + String.join(",", m_data) + ")" : m_name;
    }
}
