/*
 * Stand-in for the studio's class lorlara.tresos.lib2.platform.ExtensionManager (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.platform;

import org.eclipse.core.runtime.IConfigurationElement;

public class ExtensionManager {
    public static IConfigurationElement[] getConfigurationElementsForPoint(String extensionPointId) { throw new UnsupportedOperationException("not implemented yet"); }
    public static boolean executableExtensionRequiresMissingOptionalPlugin(IConfigurationElement element, String attributeName) { throw new UnsupportedOperationException("not implemented yet"); }
}
