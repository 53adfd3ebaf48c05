/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.AbstractVariableSchemaNode (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.data.node;

/*
 * Only used in "instanceof"; supertype ISchemaNode ASSUMED.
 */
public abstract class AbstractVariableSchemaNode implements ISchemaNode {
}
