/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.data.ASDataModelFactory (the studio
 * itself is not part of this repository): the factory of AUTOSAR content; a node whose factory it is
 * belongs to an AR element.
 */
package lorlara.tresos.datamodel2.asc.data;

import lorlara.tresos.datamodel2.data.DataModelFactory;

public class ASDataModelFactory extends DataModelFactory {
}
