package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.resource.ContentType;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.datamodel2.xdm.parser.XDMParserFactory;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.internal.Internal;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.io.File;
import java.net.URISyntaxException;

/**
 * A location of an Ctxt. The content type is automatically determined.
 */
public class Location {
    
    /**
     * Flag to enable usage of shared resources.
     */
    private static final boolean USE_SHARED_RESOURCES = false;
    
    /**
     * The URI of this location
     */
    private URI m_uri;
    
    /**
     * The detected file type
     */
    private Type m_type;
    
    /**
     * Constructor. Parameter will automatically be converted into a file URI.
     * 
     * @param uri an URI or a filename
     * @throws CtxtException if an InvalidOperationException occurs during creation of an URI
     */
    public Location( String uri ) throws CtxtException {
        // Passing a null type makes detectType auto-detect the content type from the URI.
        this( uri, null );
    }
    
    /**
     * Constructor.
     * 
     * @param uri an URI or a filename
     * @param type the content type
     * @throws CtxtException if an InvalidOperationException occurs during creation of an URI
     */
    public Location( String uri, String type ) throws CtxtException {
        Assert.assertNotEmpty( "uri", uri );
        try {
            // Any exception raised while creating the URI is turned into a CtxtException by the
            // catch below, so callers only ever see CtxtException.
            m_uri = URI.createURI( uri, USE_SHARED_RESOURCES );
            final File f = m_uri.getFile();
            // A relative file path is resolved against the current working directory at
            // construction time. The stored URI then stays fixed if the working directory changes
            // later.
            if ((f != null) && (!f.isAbsolute())) {
                final OperationStatus s = OperationStatus.getOkStatus();
                m_uri = URI.createFileURI( f.getAbsoluteFile(), USE_SHARED_RESOURCES, s );
                // createFileURI reports failure through the status object rather than by throwing,
                // so the status has to be checked by hand.
                if (!s.isOk()) {
                    throw new CtxtException( s );
                }
            }
        } catch (final InvalidOperationException e) {
            throw new CtxtException( e );
        }
        // Type detection must run last because it reads m_uri through getInternalURI.
        m_type = detectType( type );
    }
    
    /**
     * Constructor.
     * 
     * @param file a file
     * @throws CtxtException if an InvalidOperationException occurs during creation of an URI
     */
    public Location( File file ) throws CtxtException {
        this( file, null );
    }
    
    /**
     * @param file a file
     * @param type the content type
     * @throws CtxtException if an InvalidOperationException occurs during creation of an URI
     */
    public Location( File file, String type ) throws CtxtException {
        // Relative files are made absolute here for the same reason as in the string constructor.
        Assert.assertNotNull( "file", file );
        if (!file.isAbsolute()) {
            file = file.getAbsoluteFile();
        }
        final OperationStatus s = OperationStatus.getOkStatus();
        m_uri = URI.createFileURI( file, USE_SHARED_RESOURCES, s );
        if (!s.isOk()) {
            throw new CtxtException( s );
        }
        m_type = detectType( type );
    }
    
    /**
     * @param files an array of files
     * @throws CtxtException if an entry is null or the URI cannot be created
     */
    public Location( File[] files ) throws CtxtException {
        this( files, null );
    }
    
    /**
     * @param files an array of files
     * @param type the content type
     * @throws CtxtException if an entry is null or the URI cannot be created
     */
    public Location( File[] files, String type ) throws CtxtException {
        Assert.assertNotNull( "files", files );
        final OperationStatus s = OperationStatus.getOkStatus();
        for (int i = 0; i < files.length; i++) {
            if (files[i] == null) {
                // Entries before the null one have already been replaced in the caller's array
                // when this is thrown.
                throw new CtxtException( "Entries in parameter 'files' must not be null" );
            }
            if (!files[i].isAbsolute()) {
                // This writes back into the caller's array, so afterwards the caller holds
                // absolute files.
                files[i] = files[i].getAbsoluteFile();
            }
        }
        m_uri = URI.createFileURI( files, USE_SHARED_RESOURCES, s );
        if (!s.isOk()) {
            throw new CtxtException( s );
        }
        m_type = detectType( type );
    }
    
    /**
     * Gets the file of this location.
     * 
     * @return the associated file or null
     */
    public File getFile() {
        return m_uri.getFile();
    }
    
    /**
     * Gets the files of this location.
     * 
     * @return the files associated with this location or null if there are none
     */
    public File[] getFiles() {
        final File[] files = m_uri.getFiles();
        // An empty result is reported as null, so callers must test for null rather than for
        // length 0.
        return ((files.length > 0) ? files : null);
    }
    
    /**
     * Gets the detected type of this location.
     * 
     * @return the detected file type
     */
    public Location.Type getType() {
        return m_type;
    }
    
    /**
     * Gets the URI of this location
     * 
     * @return the associated URI as an ASCII String; empty string if there is no URI
     */
    public String getUri() {
        java.net.URI uri = m_uri.getJavaURI();
        if (uri == null) {
            return "";
        }
        // rebuild the URI with an empty host if none is set
        final java.net.URI oldUri = uri;
        try {
            uri = new java.net.URI(uri.getScheme(), uri.getUserInfo(), (uri.getHost() != null) ? uri.getHost() : "", uri.getPort(), uri.getPath(), uri.getQuery(), uri.getFragment() );
        } catch (final URISyntaxException ex) {
            // fall back to the original URI
            uri = oldUri;
        }
        // toASCIIString percent-encodes any non-ASCII characters in the rebuilt URI.
        return uri.toASCIIString();
    }
    
    /**
     * Gets the string representation of this location.
     * 
     * @return the internal URI as a String
     */
    @Override
    public String toString() {
        return m_uri.toString();
    }
    
    /**
     * Gets the internal URI data structure.
     * 
     * @return the URI structure
     */
    @Deprecated
    @Internal
    URI getInternalURI() {
        return m_uri;
    }
    
    /**
     * Gets the type of a location.
     */
    @SuppressWarnings ( "deprecation" )
    private Type detectType( String givenType ) {
        // A null type, or one with no type part, is auto-detected without a hint. A type without a
        // version is auto-detected using it as a hint. A type with both type and version is used
        // exactly as given.
        final OperationStatus s = OperationStatus.getOkStatus();
        boolean autoDetect = false;
        ContentType ct = null;
        if (givenType == null) {
            autoDetect = true;
        } else {
            ct = new ContentType( givenType );
            if (ct.getType() == null) {
                ct = null;
                autoDetect = true;
            } else {
                if (ct.getVersion() == null) {
                    autoDetect = true;
                }
            }
        }
        if (autoDetect) {
            final ContentType detectedType = getInternalURI().autoDetectContentType( ct, s );
            // If detection returns null or reports a non-ok status, the type falls back to XDM
            // rather than failing.
            return ((detectedType != null) && (s.isOk()) ? new Type( detectedType ) : new Type( XDMParserFactory.CONTENT_TYPE_XDM ));
        }
        return new Type( ct );
    }
    
    /**
     * A type of a file location.
     */
    public static class Type {
        /**
         * the content type
         */
        private ContentType m_contentType;
        
        /**
         * Constructor.
         * 
         * @param type the content type
         */
        private Type( ContentType type ) {
            m_contentType = type;
        }
        
        /**
         * @return the file format this content type describes; may be null
         */
        public String getType() {
            return m_contentType.getType();
        }
        
        /**
         * @return the file format version; may be null
         */
        public String getVersion() {
            return m_contentType.getVersion();
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public boolean equals( Object obj ) {
            // compare against the content type of another Location.Type
            if (obj instanceof Type) {
                // A Type is unwrapped so that it compares equal both to another Type and to a bare
                // ContentType holding the same value.
                obj = ((Type) obj).m_contentType;
            }
            if (!(obj instanceof ContentType)) {
                return false;
            }
            return m_contentType.equals( obj );
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public int hashCode() {
            // Delegates to the content type so that equal Types produce equal hash codes.
            return m_contentType.hashCode();
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public String toString() {
            return m_contentType.toString();
        }
        
        /**
         * Internal API which allows obtaining the internal type object.
         * 
         * @return the internal file type
         */
        ContentType getInternalType() {
            return m_contentType;
        }
    }
}
