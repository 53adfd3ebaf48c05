/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.utility.LockObject (the studio itself is
 * not part of this repository): its class object is the monitor that serialises model access.
 */
package lorlara.tresos.datamodel2.utility;

public class LockObject {
}
