/*
 * Stand-in for the studio's class lorlara.tresos.lib2.util.ResourceHandler (the studio itself is not
 * part of this repository): resource bundles registered under a name and read by key.
 */
package lorlara.tresos.lib2.util;

import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceHandler {
    private static final Map<String, String> s_baseNames = new ConcurrentHashMap<String, String>();
    private static final Map<String, ClassLoader> s_loaders = new ConcurrentHashMap<String, ClassLoader>();

    public static void registerResourceBundle(String name, String bundleBaseName, ClassLoader loader) {
        s_baseNames.put(name, bundleBaseName);
        s_loaders.put(name, loader);
    }

    /**
     * @return the text for key in the bundle registered under name (in the default locale if
     *         localized, else the base bundle), or null if there is none
     */
    public static String getString(String name, String key, boolean localized) {
        if (name == null || key == null || !s_baseNames.containsKey(name)) return null;
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(s_baseNames.get(name),
                    localized ? Locale.getDefault() : Locale.ROOT, s_loaders.get(name));
            return bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
