/*
 * The README's example. It does the studio's part of starting the plug-in: an Equinox framework is
 * started in-process and its system bundle context goes to PlugInDataModel2API.start, which
 * registers the XPath function classes contributed in plugin.xml files. Then it loads a schema file
 * and a data file with RCtxt, prints each XPath expression given with its value, and stops the
 * plug-in.
 *
 * Usage: Example <schema.xdm> <data.xdm> <xpath>...
 */
import java.nio.file.Files;
import java.util.Map;
import java.util.ServiceLoader;

import lorlara.tresos.datamodel2.api.model.Location;
import lorlara.tresos.datamodel2.api.model.RCtxt;
import lorlara.tresos.datamodel2.api.plugin.PlugInDataModel2API;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

public class Example {
    public static void main(String[] args) throws Exception {
        Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(Map.of(
                Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("osgi").toString(),
                Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT));
        framework.start();
        BundleContext context = framework.getBundleContext();
        PlugInDataModel2API plugin = new PlugInDataModel2API();
        plugin.start(context);
        try {
            RCtxt schema = RCtxt.create(new Location(args[0]));
            schema.load(null, null, null);
            RCtxt data = RCtxt.create(new Location(args[1]));
            data.load(schema, null, null);
            for (int i = 2; i < args.length; i++) {
                System.out.println(args[i] + " = " + data.xpath.getValue(args[i]));
            }
        } finally {
            plugin.stop(context);
            framework.stop();
            framework.waitForStop(10000);
        }
    }
}
