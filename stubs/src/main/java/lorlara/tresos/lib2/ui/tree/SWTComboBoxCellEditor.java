/*
 * Stand-in for the studio's class lorlara.tresos.lib2.ui.tree.SWTComboBoxCellEditor (the studio itself is not part of this repository).
 */
package lorlara.tresos.lib2.ui.tree;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/*
 * REQUIRED supertype: returned as org.eclipse.jface.viewers.CellEditor (DefaultHandler.java:62).
 * createControl/doGetValue/doSetFocus/doSetValue are skeleton filler (CellEditor is abstract), not used by the project.
 */
public class SWTComboBoxCellEditor extends CellEditor {
    public SWTComboBoxCellEditor(Composite parent) { throw new UnsupportedOperationException("not implemented yet"); }
    public void setItems(String[] items) { throw new UnsupportedOperationException("not implemented yet"); }
    public void setWriteable(boolean writeable) { throw new UnsupportedOperationException("not implemented yet"); }
    @Override protected Control createControl(Composite parent) { throw new UnsupportedOperationException("not implemented yet"); }
    @Override protected Object doGetValue() { throw new UnsupportedOperationException("not implemented yet"); }
    @Override protected void doSetFocus() { throw new UnsupportedOperationException("not implemented yet"); }
    @Override protected void doSetValue(Object value) { throw new UnsupportedOperationException("not implemented yet"); }
}
