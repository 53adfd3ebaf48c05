/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.resource.URI (the studio itself is not
 * part of this repository): the address of a resource, a URI or one or more files. A string without
 * a scheme is a file path.
 */
package lorlara.tresos.datamodel2.resource;

import lorlara.tresos.lib2.util.InvalidOperationException;

import lorlara.tresos.datamodel2.xdm.parser.XDMParserFactory;
import lorlara.tresos.lib2.util.OperationStatus;
import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class URI {
    private final java.net.URI m_uri;
    private final List<File> m_files = new ArrayList<File>();

    private URI(java.net.URI uri, List<File> files) {
        m_uri = uri;
        m_files.addAll(files);
    }

    public static URI createURI(String uri, boolean useSharedResources) throws InvalidOperationException {
        try {
            java.net.URI javaURI = new java.net.URI(uri);
            if (javaURI.getScheme() == null || javaURI.getScheme().length() == 1) {
                return new URI(null, List.of(new File(uri)));
            }
            return new URI(javaURI, "file".equals(javaURI.getScheme()) ? List.of(new File(javaURI)) : List.<File>of());
        } catch (URISyntaxException | IllegalArgumentException e) {
            File file = new File(uri);
            if (file.getPath().isEmpty()) {
                throw new InvalidOperationException(OperationStatus.getErrorStatus("Invalid URI '" + uri + "': " + e.getMessage()), e);
            }
            return new URI(null, List.of(file));
        }
    }

    public static URI createFileURI(File file, boolean useSharedResources, OperationStatus status) {
        return createFileURI(new File[] {file}, useSharedResources, status);
    }

    public static URI createFileURI(File[] files, boolean useSharedResources, OperationStatus status) {
        List<File> list = new ArrayList<File>();
        for (File file : files) list.add(file.getAbsoluteFile());
        return new URI(list.isEmpty() ? null : list.get(0).toURI(), list);
    }

    /** @return the (first) file, or null for a URI that is no file */
    public File getFile() {
        return m_files.isEmpty() ? null : m_files.get(0);
    }

    public File[] getFiles() {
        return m_files.toArray(new File[0]);
    }

    public java.net.URI getJavaURI() {
        return (m_uri != null || m_files.isEmpty()) ? m_uri : m_files.get(0).toURI();
    }

    /** @return XDM for a file whose name ends with ".xdm" (or any file, if the hint names XDM); else null and an error in the status */
    public ContentType autoDetectContentType(ContentType given, OperationStatus status) {
        File file = getFile();
        String xdm = XDMParserFactory.CONTENT_TYPE_XDM.getType();
        if ((given != null && xdm.equalsIgnoreCase(given.getType())) || (file != null && file.getName().toLowerCase().endsWith(".xdm"))) {
            return XDMParserFactory.CONTENT_TYPE_XDM;
        }
        status.addStatus(OperationStatus.getErrorStatus("Cannot detect the content type of " + this));
        return null;
    }

    /** @return the resource registered for this URI; a new, empty one if there is none */
    public AbstractResource getResource(OperationStatus status) {
        return ResourceManager.INSTANCE.getResource(this);
    }

    @Override
    public String toString() {
        if (m_files.size() > 1) {
            StringBuilder text = new StringBuilder();
            for (File file : m_files) text.append(text.length() > 0 ? ";" : "").append(file.toURI());
            return text.toString();
        }
        return (m_uri != null) ? m_uri.toString() : m_files.get(0).getPath();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof URI && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
