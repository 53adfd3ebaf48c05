package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.datamodel2.asc.utility.ASLoadSaveUtility;
import lorlara.tresos.datamodel2.data.node.INode;
import lorlara.tresos.datamodel2.data.node.PathPointer;
import lorlara.tresos.datamodel2.resource.AbstractResource;
import lorlara.tresos.datamodel2.resource.ResourceManager;
import lorlara.tresos.datamodel2.resource.URI;
import lorlara.tresos.datamodel2.utility.DataModelLoadSaveUtility;
import lorlara.tresos.datamodel2.utility.MergeOptions;
import lorlara.tresos.datamodel2.xdm.parser.XDMParserFactory;
import lorlara.tresos.lib2.api.internal.Assert;
import lorlara.tresos.lib2.api.internal.Debug;
import lorlara.tresos.lib2.api.internal.Internal;
import lorlara.tresos.lib2.api.log.APIOperationStatus;
import lorlara.tresos.lib2.api.options.Options;
import lorlara.tresos.lib2.util.InvalidOperationException;
import lorlara.tresos.lib2.util.OperationStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Resource model.
 * <p>
 * A data model associated with a resource at a {@link Location} which can be loaded and saved.
 *
 */
public class RCtxt extends DCtxt {
    /**
     * Internal constant value for default content type.
     */
    public static final String CONTENT_TYPE_XDM = XDMParserFactory.CONTENT_TYPE_XDM.getType();
    
    /**
     * Creates a new RCtxt with location and options.
     *
     * @param location the location of the resource working with
     * @param optionFlags flags describing the handling of properties in this model
     * @throws CtxtException in case of problems acquiring the context
     */
    @Internal
    @Deprecated
    public RCtxt( final Location location, final int optionFlags ) throws CtxtException {
        // Resolving the resource is the only step that can fail here. The failure is logged and
        // then thrown with the detailed status message.
        final OperationStatus s = OperationStatus.getOkStatus();
        final AbstractResource resource = location.getInternalURI().getResource( s );
        if (!s.isOk()) {
            final String message = "cannot create model for location '" + location.toString() + "': " + s.getDetailedMessage( false );
            Debug.error( message );
            throw new CtxtException( message );
        }
        // The helper binds this model to both the resource and the location, and the flags are
        // used unmasked.
        init( new ContextHelper( this, resource, location ), optionFlags );
    }
    
    /**
     * Creates a new resource model for a location; a resource already registered
     * for this location is removed first.
     * <p>
     *
     * @param location the location a new RCtxt shall be created for
     * @return the newly created RCtxt,
     *         may be null in case of an error while creating a new RCtxt;
     *         will throw IllegalStateException if any exception is thrown internal and option is set. If option is not set return null, which will never
     *         throw any Exception
     */
    public static RCtxt create( final Location location ) {
        Assert.assertNotNull( "location", location );
        {
            final OperationStatus s = OperationStatus.getOkStatus();
            // Any resource registered for this URI is dropped before the new model is built. A
            // failure here aborts before a model exists.
            ResourceManager.INSTANCE.removeResource( location.getInternalURI(), s );
            if (!s.isOk()) {
                // The global throw-exceptions option decides between throwing and returning null,
                // here and in the catches below.
                if (Options.getThrowExceptions()) {
                    throw new IllegalStateException( s.getMessage( true ) );
                }
                return null;
            }
        }
        
        try {
            // 0x2 | 0x4 | 0x10 = 0x16. Unlike DEF_OPT (0xC), this turns on no-schema and
            // mark-calculated and turns off add-missing-childs.
            return new RCtxt( location, Opt.OPT_NO_SCHEMA | Opt.OPT_ONLY_EXISTING | Opt.OPT_MARK_CALCULATED );
        } catch (final CtxtException e) {
            if (Options.getThrowExceptions()) {
                // This catch must stay before the generic one, or CtxtException would be wrapped
                // in IllegalStateException.
                throw e;
            }
        } catch (final Exception e) {
            if (Options.getThrowExceptions()) {
                throw new IllegalStateException( "Cannot create model", e );
            }
        }
        // Reached only when creation failed and throwing exceptions is disabled.
        return null;
    }
    
    /**
     * Loads the file specified by the location this object is associated with.
     *
     * @param schemaModel the model for the schema of the resource to be loaded, may be null
     * @param loadOptions the options for loading, null or empty map will be ignored
     * @param status collects error messages if the load was not ok; null if no status is required
     * @throws CtxtException on error
     */
    public void load( final DCtxt schemaModel, final Map<String, String> loadOptions, final APIOperationStatus status ) throws CtxtException {
        if ((m_helper.getLocation() != null) && (m_helper.getModel() instanceof AbstractResource)) {
            // Working on a copy keeps the caller's map untouched by the defaults added below.
            final Map<String, String> options = new HashMap<String, String>();
            if (loadOptions != null) {
                options.putAll( loadOptions );
            }
            final OperationStatus s = OperationStatus.getOkStatus();
            
            // This must run before the project check, because it can itself set
            // importEcuConfiguration. For example, {"config_x": "1"} without "project" throws.
            calculateLoadOptions( options );
            
            if ("true".equalsIgnoreCase( options.get( "importEcuConfiguration" ) )) {
                if (!options.containsKey( "project" )) {
                    throw new IllegalStateException( "If ECU configuration shall be imported option \"project\" must have been set" );
                }
            }
            
            ASLoadSaveUtility.load( m_helper.getLocation().getInternalURI(), schemaModel != null ? schemaModel.m_helper.getModel() : null, options, m_helper
            .getLocation().getType().getInternalType(), s );
            // Any outcome short of absolutely ok is forwarded; with a null status it is dropped
            // silently.
            if (!s.isAbsolutelyOk() && (status != null)) {
                status.addStatus( s );
            }
        } else {
            throw new IllegalStateException( "RCtxt is no resource DataModel created with 'RCtxt.create( Location )'" );
        }
    }
    
    /**
     * Adds derived and default values to the load options.
     *
     * @param loadOptions the options to be completed
     */
    private void calculateLoadOptions( Map<String, String> loadOptions ) {
        // importSystem is always forced to true, overriding any caller value.
        loadOptions.put( "importSystem", "true" );
        for (String loadOption : loadOptions.keySet()) {
            // Any key with the "config_" prefix enables ECU configuration import, even if the
            // caller set it to "false".
            if (loadOption.startsWith( "config_" )) {
                loadOptions.put( "importEcuConfiguration", "true" );
                // Leaving the loop right after the put matters, because continuing to iterate
                // after a new key is added would throw ConcurrentModificationException.
                break;
            }
        }
        
        String ecu = loadOptions.get( "ecuInstance" );
        if (ecu != null) {
            String path = PathPointer.getWithoutType( ecu );
            // ecuInstance is kept only if its path, without the type part, is absolute (starts
            // with "/").
            if (!path.startsWith( "/" )) {
                loadOptions.remove( "ecuInstance" );
            }
        }
        
        String bufferAssignment = loadOptions.get( "CanCanIfBufferAssignment" );
        // A missing or empty value falls back to "NoBufAssignment".
        if (bufferAssignment == null || "".equals( bufferAssignment )) {
            loadOptions.put( "CanCanIfBufferAssignment", "NoBufAssignment" );
        }
        
        String instanceHandling = loadOptions.get( "InstanceSuffixHandling" );
        // A missing or empty value falls back to "NoInstanceSuffix".
        if (instanceHandling == null || "".equals( instanceHandling )) {
            loadOptions.put( "InstanceSuffixHandling", "NoInstanceSuffix" );
        }
    }
    
    /**
     * Saves the file specified by the location this object is associated with.
     *
     * @param schemaModel the model for the schema of the resource to be saved, may be null
     * @param saveOptions the options for saving, null or empty map will be ignored
     * @param status collects error messages if the save was not ok; null if no status is required
     * @throws CtxtException on error
     * @throws IllegalStateException if this DataModel was not created using a Location (e.g. resource DataModel)
     */
    public void save( final DCtxt schemaModel, final Map<String, String> saveOptions, final APIOperationStatus status ) throws CtxtException {
        if (m_helper.getLocation() != null) {
            // Unlike load, no options are derived or defaulted, and only the location is checked,
            // not whether the model is a resource.
            final Map<String, String> options = new HashMap<String, String>();
            if (saveOptions != null) {
                options.putAll( saveOptions );
            }
            final OperationStatus s = OperationStatus.getOkStatus();
            ASLoadSaveUtility.save( m_helper.getLocation().getInternalURI(), schemaModel != null ? schemaModel.m_helper.getModel() : null, options, m_helper
            .getLocation().getType().getInternalType(), null /* progress monitor */, s );
            if (!s.isAbsolutelyOk() && (status != null)) {
                status.addStatus( s );
            }
        } else {
            throw new IllegalStateException( "DCtxt is no resource DataModel created with 'DCtxt.create( Location )'" );
        }
    }
    
    /**
     * set new location of resource
     *
     * @param location the new location of the resource
     * @throws CtxtException if the new location cannot be set
     */
    public void setLocation( final Location location ) throws CtxtException {
        Assert.assertNotNull( "location", location );
        // The resource URI is changed first, and the helper's location is updated only if that
        // succeeds, so the two stay consistent.
        if ((m_helper.getLocation() != null) && (m_helper.getModel() instanceof AbstractResource)) {
            try {
                ((AbstractResource) m_helper.getModel()).setURI( location.getInternalURI() );
            } catch (final InvalidOperationException e) {
                m_helper.error( e );
                return;
            }
            m_helper.setLocation( location );
        } else {
            throw new IllegalStateException( "This 'DCtxt' does not point to a resource DataModel" );
        }
    }
    
    /**
     * Get location of associated resource
     */
    public Location getLocation() {
        return m_helper.getLocation();
    }
    
    /**
     * Overrides handling of merging the same type of resources in order to write it to the new resource (represented as current RCtxt).
     */
    @Override
    @Deprecated
    protected void mergeNonAutosarNodes( final List<DCtxt> nodes, final MergeOptions mergeOptions, final APIOperationStatus status ) {
        final OperationStatus s = OperationStatus.getOkStatus();
        final List<INode> plainNodes = getNonArElements( nodes );
        // Nothing is exported for a null or empty list. The non-AUTOSAR nodes go to this model's
        // own URI under the merge import key.
        if ((plainNodes != null) && (plainNodes.size() > 0)) {
            final URI uri = getLocation().getInternalURI();
            DataModelLoadSaveUtility.exportNodes( mergeOptions.getImportKey(), plainNodes, uri, s );
        }
        if (!s.isAbsolutelyOk() && (status != null)) {
            status.addStatus( s );
        }
    }
}
