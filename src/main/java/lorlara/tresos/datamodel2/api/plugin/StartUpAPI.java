/*
 * Empty class with no fields, methods or behaviour.
 */
package lorlara.tresos.datamodel2.api.plugin;

public class StartUpAPI {

}
