/*
 * Starts an OSGi framework found through ServiceLoader, starts the plug-in with its bundle
 * context, and checks the XPath functions it registers against the example data. The framework and
 * the plug-in are shared by all tests and stopped once at the end, after which getDefault must
 * return null again.
 */
package lorlara.tresos.datamodel2.api.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import java.util.ServiceLoader;

import lorlara.tresos.datamodel2.api.model.DCtxt;
import lorlara.tresos.datamodel2.api.model.ResourceAndSchemaTest;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/** The plug-in started as the studio starts it, and the XPath functions it registers. */
class PlugInDataModel2APITest {
    static Framework framework;
    static PlugInDataModel2API plugin;

    @BeforeAll
    static void start(@TempDir Path storage) throws Exception {
        // The framework keeps its storage in the temporary directory.
        framework = ServiceLoader.load(FrameworkFactory.class).iterator().next()
                .newFramework(Map.of(Constants.FRAMEWORK_STORAGE, storage.toString()));
        framework.start();
        plugin = new PlugInDataModel2API();
        plugin.start(framework.getBundleContext());
    }

    @AfterAll
    static void stop() throws Exception {
        plugin.stop(framework.getBundleContext());
        assertNull(PlugInDataModel2API.getDefault());
        framework.stop();
        // Waits up to ten seconds for the framework to finish stopping.
        framework.waitForStop(10000);
    }

    @Test
    void contributedFunctionsAreCallable() {
        // While the plug-in is started, getDefault returns the running instance.
        assertSame(plugin, PlugInDataModel2API.getDefault());
        DCtxt can = ResourceAndSchemaTest.load(ResourceAndSchemaTest.loadSchema(), ResourceAndSchemaTest.DATA).get("Can");
        assertEquals("hello you from Can", can.xpath.getValue("test:hello('you')"));
        // The Ids values sum to 768 and list as 256,512; the calls that follow show the test
        // functions combined with count and with each other.
        assertEquals("768", can.xpath.getValue("test:sum(Ids/*)"));
        assertEquals("256,512", can.xpath.getValue("test:list(Ids/*)"));
        assertEquals("768", can.xpath.getValue("test:text(test:sum(Ids/*)[1])"));
        assertEquals("2", can.xpath.getValue("test:size(Controllers/*)"));
        assertEquals("2", can.xpath.getValue("count(test:parent(Ids/*[2])/*)"));
        assertEquals("256+512", can.xpath.getValue("test:join(Ids/*)"));
        assertEquals("a+b", can.xpath.getValue("test:join(test:split('a,b'))"));
        // An unknown prefix makes evaluation fail, which reads as null.
        assertNull(can.xpath.getValue("nothere:f()"));
    }

    @Test
    void customAttributesAreReadInQueries() {
        DCtxt can = ResourceAndSchemaTest.load(ResourceAndSchemaTest.loadSchema(), ResourceAndSchemaTest.DATA).get("Can");
        assertTrue(can.any.setCustomAttributeData("owner", new String[] {"me"}));
        assertTrue(can.get("Controllers").any.setCustomAttributeData("note", new String[] {"b", "c"}));
        // The owner value set on Can is read from Clock, which lies below it, and from Ids.
        assertEquals("me", can.get("Controllers/Ctrl0/Clock").xpath.getValue("customdata:getValues('owner')"));
        assertEquals("me", can.xpath.getValue("customdata:getValues(Ids, 'owner')"));
        assertEquals("b+c", can.xpath.getValue("test:join(customdata:getValues(Controllers, 'note'))"));
        // For Ctrl0, the note set on Controllers gives null, and so does an attribute that was
        // never set.
        assertNull(can.xpath.getValue("test:join(customdata:getValues(Controllers/Ctrl0, 'note'))"));
        assertNull(can.xpath.getValue("customdata:getValues('unknown')"));
    }
}
