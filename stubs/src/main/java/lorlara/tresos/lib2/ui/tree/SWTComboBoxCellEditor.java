/*
 * Stand-in for the studio's class lorlara.tresos.lib2.ui.tree.SWTComboBoxCellEditor (the studio
 * itself is not part of this repository): a cell editor on a combo box whose value is its text;
 * unless it is writeable, only its items can be chosen.
 */
package lorlara.tresos.lib2.ui.tree;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SWTComboBoxCellEditor extends CellEditor {
    private CCombo m_combo;

    public SWTComboBoxCellEditor(Composite parent) {
        super(parent);
    }

    public void setItems(String[] items) {
        m_combo.setItems(items);
    }

    public void setWriteable(boolean writeable) {
        m_combo.setEditable(writeable);
    }

    public String[] getItems() {
        return m_combo.getItems();
    }

    public boolean isWriteable() {
        return m_combo.getEditable();
    }

    @Override
    protected Control createControl(Composite parent) {
        m_combo = new CCombo(parent, SWT.NONE);
        m_combo.setEditable(false);
        return m_combo;
    }

    @Override
    protected Object doGetValue() {
        return m_combo.getText();
    }

    @Override
    protected void doSetFocus() {
        m_combo.setFocus();
    }

    @Override
    protected void doSetValue(Object value) {
        m_combo.setText(String.valueOf(value));
    }
}
