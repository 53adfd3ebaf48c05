/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.RootNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node;

/*
 * Only used in "instanceof RootNode" on an INode; supertype INode ASSUMED.
 */
public abstract class RootNode implements INode {
}
