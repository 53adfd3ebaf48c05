/*
 * Eclipse plugin activator for the API module. The constructor stores the instance returned by
 * getDefault, and stop clears it. On start, each contribution to the xpathregistration extension
 * point gets its own XPath function class registered under its namespace, and then the built-in
 * customdata functions are registered. A contribution that fails is logged and does not stop the
 * others.
 */
package lorlara.tresos.datamodel2.api.plugin;

import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.datamodel2.api.customdata.internal.XPathCustomAttributeFunction;
import lorlara.tresos.datamodel2.api.model.xpath.internal.APIClassFunctions;
import lorlara.tresos.datamodel2.data.node.xpath.CachedClassFunctions;
import lorlara.tresos.datamodel2.data.node.xpath.XPathContext;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.platform.ExtensionManager;
import lorlara.tresos.lib2.util.InvalidOperationException;

import org.apache.commons.jxpath.studio.JXPathException;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/** 
 * The plugin of the API module. It handles bundle startup and shutdown. 
 */
public class PlugInDataModel2API extends Plugin {
    public static final String ID = "lorlara.tresos.datamodel2.api.plugin";
    /** xpath registration point */
    public static final String POINT_XPATHFUNCTIONS = "lorlara.tresos.datamodel2.api.plugin.xpathregistration";
    /** conf element */
    private static final String TAG_XPATHFUNCTION_CLASSREGISTRATION = "classregistration";   

    /** 
     * Constructor. 
     */
    public PlugInDataModel2API() {
        // eclipse plugins must only have default constructor
        s_plugin = this;
    }

    /** 
     * Get the default instance. 
     * 
     * @return the default instance.
     */
    public static PlugInDataModel2API getDefault() {
        return s_plugin;
    }

    /**
     * Register the functionclass for each namespace.
     */
    private static void registerXPathExtensionClasses() {
        // Each element's namespace comes from its first classregistration child; with no such
        // child, the namespace is null.
        IConfigurationElement configurationElements[] 
            = ExtensionManager.getConfigurationElementsForPoint(POINT_XPATHFUNCTIONS);
        for (IConfigurationElement configurationElement : configurationElements) {
            // namespace of the registered function class
            IConfigurationElement[] extensions = configurationElement.getChildren(TAG_XPATHFUNCTION_CLASSREGISTRATION);
            
            String namespace = (extensions.length > 0) ? extensions[0].getAttribute("namespace") : null;
            
            // Elements whose executable extension depends on an absent optional plugin are skipped
            // without logging.
            if (!ExtensionManager.executableExtensionRequiresMissingOptionalPlugin(configurationElement, "classregistration")) {
                try {
                    // The created instance is only used for its runtime class, because
                    // APIClassFunctions looks up public static declared methods and never calls
                    // them on this object.
                    final Object object = configurationElement.createExecutableExtension("classregistration");
                    try {
                        final APIClassFunctions apiClassFunctions 
                            = new APIClassFunctions(object.getClass(), namespace);
                        XPathContext.registerCoreFunctionClassApi(namespace, apiClassFunctions);
                    } catch (JXPathException jxpe) {
                        // The wrapped cause's message is preferred, since it usually describes the
                        // real registration problem better than the JXPathException itself.
                        final String msg = jxpe.getException() != null 
                            ? jxpe.getException().getLocalizedMessage() 
                            : jxpe.getLocalizedMessage();
                        
                        throw new InvalidOperationException(DataModel2APIOperationStatus.COULD_NOT_REGISTER_FUNCTION_CLASS(
                                        object.getClass().getName(),
                                        namespace,
                                        msg),jxpe);
                    }
                } catch (RuntimeException | CoreException | InvalidOperationException ex ) {
                    // Errors are logged per contribution inside the loop, so one failing extension
                    // does not prevent later ones from being registered.
                    ErrorLog.INSTANCE.log(ex);
                }
            }
        }        
    }
    
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        registerXPathExtensionClasses();
        // The customdata namespace uses the plain CachedClassFunctions lookup instead of
        // APIClassFunctions, and it is registered after all extension-contributed classes.
        XPathContext.registerCoreFunctionClassApi("customdata", new CachedClassFunctions(XPathCustomAttributeFunction.class, "customdata"));
    }

    @Override
    public void stop(BundleContext context) throws Exception {
        super.stop(context);
        // After stop, getDefault returns null until a new instance is constructed.
        s_plugin = null;
    }

    /** The default plugin instance. */
    private static PlugInDataModel2API s_plugin;
}
