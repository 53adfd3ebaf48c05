/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.asc.data.ASDataModelFactory (the studio itself is not part of this repository).
 */
package lorlara.tresos.datamodel2.asc.data;

import lorlara.tresos.datamodel2.data.IDataModelFactory;

/*
 * Only used in "instanceof" on IDataModelFactory; implements IDataModelFactory ASSUMED.
 */
public abstract class ASDataModelFactory implements IDataModelFactory {
}
