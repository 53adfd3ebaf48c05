/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.ContentType (the studio itself
 * is not part of this repository): the content type of a resource, written "type" or
 * "type:version".
 */
package lorlara.tresos.datamodel2.resource;

import java.util.Objects;

public class ContentType {
    private final String m_type;
    private final String m_version;

    public ContentType(String type) {
        String text = (type != null) ? type.trim() : "";
        int colon = text.indexOf(':');
        String t = (colon >= 0) ? text.substring(0, colon) : text;
        String v = (colon >= 0) ? text.substring(colon + 1) : "";
        m_type = t.isEmpty() ? null : t;
        m_version = v.isEmpty() ? null : v;
    }

    public String getType() {
        return m_type;
    }

    public String getVersion() {
        return m_version;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContentType && Objects.equals(m_type, ((ContentType) other).m_type)
                && Objects.equals(m_version, ((ContentType) other).m_version);
    }

    @Override
    public int hashCode() {
        return Objects.hash(m_type, m_version);
    }

    @Override
    public String toString() {
        return (m_type != null ? m_type : "") + (m_version != null ? ":" + m_version : "");
    }
}
