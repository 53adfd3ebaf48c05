/*
 * Stand-in for the studio's class lorlara.tresos.datamodel2.data.node.RootNode (the studio itself is
 * not part of this repository): the unbound, nameless root of a model's tree.
 */
package lorlara.tresos.datamodel2.data.node;

import lorlara.tresos.datamodel2.data.DataModel;
import lorlara.tresos.datamodel2.data.IDataModelFactory;

public class RootNode extends AbstractDataNode {
    private final DataModel m_model;

    public RootNode(DataModel model, IDataModelFactory factory) {
        super(null, null);
        m_model = model;
        setFactory(factory);
    }

    DataModel getOwnDataModel() {
        return m_model;
    }
}
