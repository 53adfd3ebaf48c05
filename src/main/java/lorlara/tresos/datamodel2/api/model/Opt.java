package lorlara.tresos.datamodel2.api.model;

import lorlara.tresos.datamodel2.api.model.internal.ContextHelper;
import lorlara.tresos.lib2.api.options.Options;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Options to acquire a new Ctxt.
 *
 */
public class Opt {
    // the contained option flags
    
    /**
     * Constant stating no option flags to be set. The value of the bit mask is {@value} .
     */
    public static final int OPT_NONE = 0;
    
    /**
     * Constant stating changes should be performed using node operations instead of copy on change.
     * <p>
     * The bit mask value is {@value} .
     */
    public static final int OPT_USE_NODE_OPERATION = 0x1;
    
    /**
     * Constant used for use node operations which defines default option specification.
     */
    public static final int DEF_USE_NODE_OPERATION = OPT_NONE;
    
    /**
     * Constant stating to load only data without schema information.
     * <p>
     * The bit mask value is {@value} .
     */
    public static final int OPT_NO_SCHEMA = 0x2;
    
    /**
     * Constant used for to define default no schema option specification.
     */
    public static final int DEF_NO_SCHEMA = OPT_NONE;
    
    /**
     * Constant stating that an DModel/Ctxt should be restricted to existing data only.
     * <p>
     * Set in {@link Opt#setOptions(int)} or {@link Opt#setExistingNodesOnly(boolean)}.
     * <p>
     * The bit mask value is {@value} .
     */
    public static final int OPT_ONLY_EXISTING = 0x4;
    
    /**
     * Constant used for to define default existing option specification.
     */
    public static final int DEF_ONLY_EXISTING = OPT_ONLY_EXISTING;
    
    /**
     * Constant stating that missing first level nodes shall be added to the model.
     * <p>
     * The bit mask value is {@value} .
     */
    public static final int OPT_ADD_MISSING_CHILDS = 0x8;
    
    /**
     * Constant used for to define default for load missing first nodes.
     */
    public static final int DEF_ADD_MISSING_CHILDS = OPT_ADD_MISSING_CHILDS;
    
    /**
     * Constant stating to mark all nodes calculated while loading the system as dirty
     * <p>
     * The bit mask value is {@value} .
     */
    public static final int OPT_MARK_CALCULATED = 0x10;
    
    /**
     * Constant used for to define default for mark calculated.
     */
    public static final int DEF_MARK_CALCULATED = OPT_NONE;
    
    /**
     * Temporary option that allows to switch off contract precompile check
     * The bit mask value is {@value} .
     */
    @Deprecated
    public static final int INTERNAL_OPT_FORBID_CC_PRECOMPILE = 0x40000000; /* internal */
    
    /**
     * Temporary option that allows to switch off contract link check
     * The bit mask value is {@value} .
     */
    @Deprecated
    public static final int INTERNAL_OPT_FORBID_CC_LINK = 0x20000000; /* internal */
    
    /**
     * Temporary option that allows to switch off contract post build check
     * The bit mask value is {@value} .
     */
    @Deprecated
    public static final int INTERNAL_OPT_FORBID_CC_POSTBUILD = 0x10000000; /* internal */
    
    /**
     * Constant holding all internal options. These are kept out of {@link #setOptions(int)} and {@link #getOptions()}.
     * The bit mask value is {@value} .
     */
    private static final int INTERNAL_OPT_ALL = INTERNAL_OPT_FORBID_CC_PRECOMPILE | INTERNAL_OPT_FORBID_CC_LINK | INTERNAL_OPT_FORBID_CC_POSTBUILD;
    
    /**
     * Constant used for to define default internal option specification.
     */
    private static final int DEF_INTERNAL_OPT = OPT_NONE;
    
    /**
     * Constant stating the default options.
     */
    public static final int DEF_OPT = DEF_NO_SCHEMA | DEF_ONLY_EXISTING | DEF_ADD_MISSING_CHILDS | DEF_MARK_CALCULATED | DEF_INTERNAL_OPT;
    
    /**
     * Context for these options.
     */
    private ContextHelper m_helper;
    
    /**
     * Options currently associated with this context.
     */
    private int m_options = DEF_OPT;
    
    /**
     * Write stream for logging/errors
     */
    private PrintStream m_loggingStream = null;
    
    /**
     * Constructor.
     *
     * @param helper the context the options are used for
     */
    Opt( ContextHelper helper ) {
        // Starts with DEF_OPT = 0x4 | 0x8 = 0xC, so only-existing and add-missing-childs are on by
        // default.
        m_helper = helper;
    }
    
    /**
     * Constructor.
     *
     * @param helper the context the options are used for
     * @param options the options to be used for the reading process
     */
    Opt( ContextHelper helper, int options ) {
        m_helper = helper;
        // The value is stored as given, without masking, so internal flags can be set through this
        // constructor.
        m_options = options;
    }
    
    /**
     * Constructor.
     *
     * @param helper the context the options are used for
     * @param options the options which should be cloned
     */
    Opt( ContextHelper helper, Opt options ) {
        m_helper = helper;
        // The copy includes the internal flags and shares the same logging stream instance rather
        // than a copy of it.
        m_options = options.m_options;
        m_loggingStream = options.m_loggingStream;
    }
    
    /**
     * Set options. Internal options are kept unchanged.
     *
     * @param options bit mask of the constants OPT_*;
     *        if a bit is set then it is handled as active respectively
     * @see Opt#OPT_USE_NODE_OPERATION
     * @see Opt#OPT_NO_SCHEMA
     * @see Opt#OPT_ONLY_EXISTING
     * @see Opt#OPT_ADD_MISSING_CHILDS
     */
    public void setOptions( final int options ) {
        // This keeps only the internal bits, and the next line ORs in the caller's bits with the
        // internal bits masked out. Example: current 0x40000004 and argument 0x2 give 0x40000002.
        // An internal bit in the argument is ignored.
        m_options &= INTERNAL_OPT_ALL;
        m_options |= options & ~(INTERNAL_OPT_ALL);
    }
    
    /**
     * To get the option values.
     *
     * @return bit mask of constants set in the options
     * @see #setOptions( int )
     * @see #DEF_OPT
     */
    public int getOptions() {
        // The internal bits are hidden here, so getOptions and setOptions round-trip without
        // touching them.
        return m_options & ~(INTERNAL_OPT_ALL); // external call should not be allowed to know internal options
    }
    
    /**
     * To set the internal option values.
     * <p>
     * <b>This method should only be used with proper knowledge about it, because it can lead to unexpected behavior.</b>
     *
     * @param options bit mask of constants set in the options
     */
    @Deprecated
    public void internalSetOptions( final int options ) {
        // Unlike setOptions, this replaces the whole mask, internal flags included.
        m_options = options;
    }
    
    /**
     * To get the internal option values.
     *
     * @return bit mask of constants set in the options, including internal flags starting with INTERNAL
     */
    @Deprecated
    public int internalGetOptions() {
        return m_options;
    }
    
    /**
     * <b>ATTENTION</b>: This affects all future reads (use with care for multiple users).
     * <p>
     * Sets the global option whether errors are sent to the logging/error output stream.
     *
     * @deprecated use {@link Options#setLogErrors( boolean )} or {@link Options#withLockedOptions(lorlara.tresos.lib2.api.options.ILockedOptionsRunnable)}
     *
     */
    @Deprecated
    public void setGlobalLogErrors( final boolean logErrors ) {
        // Options is global state, so this affects every Opt and every reader, not only this
        // instance.
        Options.setLogErrors( logErrors );
    }
    
    /**
     * To get the global error log options.
     *
     * @return the global log error option
     * @see #setGlobalLogErrors( boolean )
     */
    public boolean getGlobalLogError() {
        return Options.getLogErrors();
    }
    
    /**
     * <b>ATTENTION</b>: This affects all future reads (use with care for multiple users).
     *
     * Set the global (over all models) option to throw exceptions when errors happen.
     *
     * @param throwExceptions true if errors should be thrown as exceptions
     * @deprecated use {@link Options#setThrowExceptions( boolean )} instead or {@link Options#withLockedOptions(lorlara.tresos.lib2.api.options.ILockedOptionsRunnable)}
     */
    @Deprecated
    public void setGlobalThrowExceptions( final boolean throwExceptions ) {
        Options.setThrowExceptions( throwExceptions );
    }
    
    /**
     * To get the global error throw option.
     *
     * @return the global throw error option
     * @see #setGlobalThrowExceptions( boolean )
     */
    public boolean getGlobalThrowExceptions() {
        return Options.getThrowExceptions();
    }
    
    /**
     * To ignore schema information for loading (quick and dirty mode).
     *
     * @param noSchema true if a copy of node's schema information should not be stored in model
     */
    public boolean setNoSchema( final boolean noSchema ) {
        // Always returns true, because clearing or setting this bit has no precondition.
        if (noSchema) {
            m_options |= OPT_NO_SCHEMA;
        } else {
            m_options &= ~(OPT_NO_SCHEMA);
        }
        return true;
    }
    
    /**
     * To get that this context use no schema nodes (no schema information is copied to the model).
     *
     * @return true iff no schema attribute was set for this context
     */
    public boolean getNoSchema() {
        // Each constant is a single bit, so comparing with the mask is the same as testing for
        // nonzero.
        return (m_options & OPT_NO_SCHEMA) == OPT_NO_SCHEMA;
    }
    
    /**
     * To get if only data that already exist may be set or changed.
     *
     * @return true iff only nodes which already exists may be set
     */
    public boolean getExistingNodesOnly() {
        return (m_options & OPT_ONLY_EXISTING) == OPT_ONLY_EXISTING;
    }
    
    /**
     * To restrict a Context to data that already exists in the model.
     * <p>
     * Enabling fails if the context node does not exist.
     *
     * @param existing true if only data existing in the model shall accessed
     * @return true iff the option was set
     * @throws CtxtException on error
     */
    public boolean setExistingNodesOnly( final boolean existing ) throws CtxtException {
        // disabling is always possible
        if (!existing) {
            // mask out the existing flag
            m_options &= ~(OPT_ONLY_EXISTING);
            // Disabling needs no check because clearing the restriction never makes the context
            // invalid.
            return true;
        }
        // Enabling requires that the context node exists. Otherwise the error is reported through
        // the helper, the flag stays unchanged, and false is returned.
        if (!m_helper.isExisting( m_helper.getNode() )) {
            m_helper.error( "context node is not existing" );
            return false;
        }
        // proceed with handling only existing data
        m_options |= OPT_ONLY_EXISTING;
        return true;
    }
    
    /**
     * Set if changes would be performed with node operations instead of copy on changes.
     *
     * @param nodeOperations if true changes will be performed with node operations
     * @see #OPT_USE_NODE_OPERATION
     */
    public void setUseNodeOperations( final boolean nodeOperations ) {
        // Sets or clears only this bit; every other bit, internal ones included, is preserved.
        m_options = nodeOperations ? m_options | OPT_USE_NODE_OPERATION : m_options & ~OPT_USE_NODE_OPERATION;
    }
    
    /**
     * Get if changes are performed with node operations instead of copy on changes.
     *
     * @return true iff node operations are used for changes
     */
    public boolean getUseNodeOperations() {
        return (m_options & OPT_USE_NODE_OPERATION) == OPT_USE_NODE_OPERATION;
    }
    
    /**
     * Set if missing first level nodes will automatically be added to the model.
     * <p>
     * This option is enabled by default.
     *
     */
    public void setAddMissingChilds( final boolean addMissingChilds ) {
        // Sets or clears only this bit; every other bit is preserved.
        m_options = addMissingChilds ? m_options | OPT_ADD_MISSING_CHILDS : m_options & ~OPT_ADD_MISSING_CHILDS;
    }
    
    /**
     * To get if missing first level nodes will be added to the model.
     *
     * @return true if missing first nodes may be added, false if not
     */
    public boolean getAddMissingChilds() {
        return (m_options & OPT_ADD_MISSING_CHILDS) == OPT_ADD_MISSING_CHILDS;
    }
    
    /**
     * To set if during load and save operation calculated nodes shall be marked dirty.
     * <p>
     * This option is disabled by default.
     *
     */
    public void setMarkCalculated( final boolean markCalculated ) {
        // Sets or clears only this bit; every other bit is preserved.
        m_options = markCalculated ? m_options | OPT_MARK_CALCULATED : m_options & ~OPT_MARK_CALCULATED;
    }
    
    /**
     * To get if during load and save operation calculated nodes are marked as dirty.
     *
     * @return true if calculated values are marked as dirty
     */
    public boolean getMarkCalucated() {
        return (m_options & OPT_MARK_CALCULATED) == OPT_MARK_CALCULATED;
    }
    
    /**
     * Sets the given logging stream.
     * <p>
     * <b>Note:</b> This stream has precedence over the global stream from {@link Options} (see {@link #getLoggingStream()}).
     *
     * @param os the new logging stream, null to use the global stream
     */
    public void setLoggingStream( final OutputStream os ) {
        // A PrintStream is used as is. Any other stream is wrapped in a new PrintStream without
        // auto-flush, and null clears the local stream so the global one is used.
        if (os instanceof PrintStream) {
            m_loggingStream = (PrintStream) os;
        } else {
            m_loggingStream = (os != null) ? new PrintStream( os ) : null;
        }
    }
    
    /**
     * Gets the logging stream set via method {@link #setLoggingStream(OutputStream)} or via {@link Options}.
     *
     * @return the logging stream of these options, otherwise the global one from {@link Options}
     */
    public PrintStream getLoggingStream() {
        // use global (or inherited) option as fallback
        return (m_loggingStream != null) ? m_loggingStream : Options.getLoggingStream();
    }
    
}
