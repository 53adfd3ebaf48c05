/*
 * Wraps the utility-package ImporterInfo for the public API. Every getter and toString forward to
 * the wrapped object, which can only be supplied through the package-private constructor.
 */
package lorlara.tresos.datamodel2.api.model;

public class ImporterInfo {

    private lorlara.tresos.datamodel2.utility.ImporterInfo importerInfo;

    ImporterInfo(lorlara.tresos.datamodel2.utility.ImporterInfo importerInfo) {
        this.importerInfo  = importerInfo;
    }

    public String getName() {
        return importerInfo.getName();
    }

    public int getType() {
        return importerInfo.getType();
    }

    public String[] getData() {
        return importerInfo.getData();
    }

    @Override
    public String toString() {
        return importerInfo.toString();
    }

}
