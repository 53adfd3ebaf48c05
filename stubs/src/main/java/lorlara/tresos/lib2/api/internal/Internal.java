/*
 * Stand-in for the studio's annotation lorlara.tresos.lib2.api.internal.Internal (the studio itself
 * is not part of this repository): marks members that are public but not part of the API.
 */
package lorlara.tresos.lib2.api.internal;

public @interface Internal {
}
