/*
 * Stand-in for the studio's class lorlara.tresos.lib2.platform.ExtensionManager (the studio itself is
 * not part of this repository): the plug-in host's extension registry. It is an Equinox extension
 * registry made without OSGi, to which every plugin.xml on the class path is contributed, by the
 * bundle that the META-INF/MANIFEST.MF beside it names (Bundle-SymbolicName). Extension-point ids
 * get the contributor's name as prefix.
 */
package lorlara.tresos.lib2.platform;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.core.runtime.spi.RegistryStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.Manifest;

public class ExtensionManager {
    private static IExtensionRegistry s_registry;

    private static synchronized IExtensionRegistry getRegistry() {
        if (s_registry == null) {
            Object token = new Object();
            s_registry = RegistryFactory.createRegistry(new RegistryStrategy(null, null), token, token);
            try {
                Enumeration<URL> plugins = ExtensionManager.class.getClassLoader().getResources("plugin.xml");
                while (plugins.hasMoreElements()) {
                    URL plugin = plugins.nextElement();
                    String name = getSymbolicName(plugin);
                    try (InputStream in = plugin.openStream()) {
                        s_registry.addContribution(in, new RegistryContributor(name, name, null, null), false, plugin.toString(), null, token);
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the plug-ins on the class path", e);
            }
        }
        return s_registry;
    }

    /** @return the Bundle-SymbolicName of the manifest beside the plugin.xml, or else the plugin.xml's address */
    private static String getSymbolicName(URL plugin) {
        try (InputStream in = new URL(plugin, "META-INF/MANIFEST.MF").openStream()) {
            String name = new Manifest(in).getMainAttributes().getValue("Bundle-SymbolicName");
            if (name != null) return name.split(";")[0].trim();
        } catch (IOException e) {
            // no manifest beside the plugin.xml
        }
        return plugin.toString();
    }

    public static IConfigurationElement[] getConfigurationElementsForPoint(String extensionPointId) {
        return getRegistry().getConfigurationElementsFor(extensionPointId);
    }

    /** @return false: every plug-in is on the class path of the stand-in, none is missing */
    public static boolean executableExtensionRequiresMissingOptionalPlugin(IConfigurationElement element, String attributeName) {
        return false;
    }
}
