/*
 * Checks the DataModel2APIOperationStatus class. The factory method for a named code gives an
 * error whose message comes from the bundle with its parameter filled in. The code factory gives
 * the severity registered for a code. Adding an error to an OK container makes the container fail
 * and take over the error's message.
 */
package lorlara.tresos.datamodel2.api.internal.generated.operationstatus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lorlara.tresos.lib2.util.OperationStatus;
import org.junit.jupiter.api.Test;

class DataModel2APIOperationStatusTest {

    @Test
    void factoryStatusIsAnErrorWithItsParameterInTheBundleMessage() {
        DataModel2APIOperationStatus status = DataModel2APIOperationStatus.NON_REGISTERED_CUSTOM_ATTRIBUTE("myAttr");
        assertFalse(status.isOk());
        String message = status.getMessage(false);
        assertTrue(message.contains("myAttr"), message);
        // If the message started with the constant's name, the bundle text was not found.
        assertFalse(message.startsWith("NON_REGISTERED_CUSTOM_ATTRIBUTE"), message);
    }

    @Test
    void codeFactoryTakesTheRegisteredSeverityAndNestedErrorsFailTheContainer() {
        DataModel2APIOperationStatus status = new DataModel2APIOperationStatus.DataModel2APIOperationStatusFactory()
                .newStatus(DataModel2APIOperationStatus.CODE_EMPTY_LIST, new Object[0]);
        assertFalse(status.isOk());
        OperationStatus container = OperationStatus.getOkStatus();
        // The container starts out fully OK, so the failure below comes only from the added
        // status.
        assertTrue(container.isAbsolutelyOk());
        container.addStatus(status);
        assertFalse(container.isOk());
        assertEquals(status.getMessage(false), container.getMessage(false));
    }
}
