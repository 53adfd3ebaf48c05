/*
 * Stand-in for the studio's class lorlara.tresos.lib2.generated.operationstatus.PlatformOperationStatus
 * (the studio itself is not part of this repository): the platform's error statuses.
 */
package lorlara.tresos.lib2.generated.operationstatus;

import lorlara.tresos.lib2.util.OperationStatus;
import org.eclipse.core.runtime.IContributor;

public class PlatformOperationStatus extends OperationStatus {
    protected PlatformOperationStatus(String message) {
        super(ERROR, message);
    }

    public static PlatformOperationStatus DUPLICATE_ID(IContributor first, IContributor second, String kind, String id, String extensionPoint) {
        return new PlatformOperationStatus("The " + kind + " id \"" + id + "\" at extension point " + extensionPoint
                + " is contributed by " + first.getName() + " and again by " + second.getName());
    }
}
