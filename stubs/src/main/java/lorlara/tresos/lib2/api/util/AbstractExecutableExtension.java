/*
 * Stand-in for the studio's class lorlara.tresos.lib2.api.util.AbstractExecutableExtension (the
 * studio itself is not part of this repository): the base of classes that an extension point
 * contributes, with the configuration element they come from and its <parameter name value>
 * children. One made in code has neither.
 */
package lorlara.tresos.lib2.api.util;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AbstractExecutableExtension implements IExecutableExtension {
    private IConfigurationElement m_config;
    private final Map<String, String> m_parameters = new LinkedHashMap<String, String>();

    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) {
        m_config = config;
        m_parameters.clear();
        // The registry hands the <parameter> children of the extension's element over as a map.
        if (data instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) m_parameters.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
    }

    protected IConfigurationElement getConfigElement() {
        return m_config;
    }

    protected String getContributor() {
        return (m_config != null) ? m_config.getContributor().getName() : null;
    }

    protected String[] getParameterNames() {
        return m_parameters.keySet().toArray(new String[0]);
    }

    protected String getParameterValue(String name) {
        return m_parameters.get(name);
    }
}
