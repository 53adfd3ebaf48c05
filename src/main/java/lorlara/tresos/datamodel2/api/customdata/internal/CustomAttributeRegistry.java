package lorlara.tresos.datamodel2.api.customdata.internal;

import lorlara.tresos.datamodel2.api.customdata.DefaultHandler;
import lorlara.tresos.datamodel2.api.internal.generated.operationstatus.DataModel2APIOperationStatus;
import lorlara.tresos.lib2.errorlog.ErrorLog;
import lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus;
import lorlara.tresos.lib2.platform.ExtensionManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IConfigurationElement;

/**
 * Handler for custom attribute registrations done by extension point
 * <i>lorlara.tresos.datamodel2.api.plugin.customattribute</i>.
 */
public class CustomAttributeRegistry {

  // NAME pattern
  private static final String NAME_PATTERN_STRING = "^[a-zA-Z_][a-zA-Z_0-9]*$";
  /**
   * An id must start with a letter or underscore, followed by letters, digits or underscores.
   * "my_attr1" passes; "1attr" and "my-attr" fail.
   */
  private static final Pattern NAME_PATTERN = Pattern.compile(NAME_PATTERN_STRING);

  /**
   * Null means not yet loaded. It is filled on first access and refilled only after reset.
   */
  private static Map<String, CustomAttributeRegistration> registeredCustomAttributes = null;

  /**
   * @return a Collection of all registered custom data attributes
   */
  public static Collection<CustomAttributeRegistration> getRegistrations() {
    loadRegistrations();
    // An unmodifiable view; callers cannot add or remove registrations.
    return registeredCustomAttributes.values();
  }

  /**
   * Identify a specific registered custom attribute by its id.
   *
   * @param id the id of a custom attribute as specified in extension point registration
   * @return the registered custom attribute with the given id, or null, if this id has
   *         not been registered.
   */
  public static CustomAttributeRegistration getRegistration(final String id) {
    loadRegistrations();
    return registeredCustomAttributes.get(id);
  }

  /**
   * @deprecated Clears the cached registrations so that they are loaded again on
   *             the next access.
   */
  @Deprecated
  public static void reset() {
    registeredCustomAttributes = null;
  }

  /**
   * This method reads all definitions, validates them (local validation only!)
   * and caches them. The plugin registry is not queried again later on.
   */
  private static void loadRegistrations() {
    if (registeredCustomAttributes != null) {
      // already cached
      return;
    }
    // load all extensions
    final IConfigurationElement[] elements = ExtensionManager
        .getConfigurationElementsForPoint(DefaultHandler.EXTENSION_POINT);
    final Map<String, CustomAttributeRegistration> registrations = new HashMap<String, CustomAttributeRegistration>(
        elements.length);

    for (final IConfigurationElement elt : elements) {
      final CustomAttributeRegistration registration = new CustomAttributeRegistration(elt);
      final String id = registration.getId();
      // Order matters: invalid ids, including null, are rejected before the map lookup. For a
      // duplicate id the first registration read wins and later ones are logged and dropped.
      // Inherited attributes may not allow multiple values.
      if (!isIdValid(id)) {
        // validate id
        ErrorLog.INSTANCE.log(DataModel2APIOperationStatus.INVALID_CUSTOM_ATTRIBUTE_ID(NAME_PATTERN_STRING, id));
      } else if (registrations.containsKey(id)) {
        // check unique id
        ErrorLog.INSTANCE.log(PlatformOperationStatus.DUPLICATE_ID(registrations.get(id).getElement().getContributor(),
            elt.getContributor(), "Custom Attribute", id, DefaultHandler.EXTENSION_POINT));
      } else if (registration.isInherited() && registration.isMultipleValuesAllowed()) {
        ErrorLog.INSTANCE.log(DataModel2APIOperationStatus.INVALID_CUSTOM_ATTRIBUTE_MULTIPLE_INHERITED(id));
      } else {
        // everything ok
        registrations.put(id, registration);
      }
    }
    // Published only after the map is fully built. Rejected registrations are simply absent, so
    // getRegistration returns null for them.
    registeredCustomAttributes = Collections.unmodifiableMap(registrations);
  }

  private static boolean isIdValid(final String key) {
    // A null id counts as invalid rather than reaching the matcher.
    if (key == null) {
      return false;
    }
    final Matcher m = NAME_PATTERN.matcher(key);
    return m.matches();
  }
}
