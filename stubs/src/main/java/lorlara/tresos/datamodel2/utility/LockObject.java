/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.LockObject (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.utility;

public class LockObject {
}
