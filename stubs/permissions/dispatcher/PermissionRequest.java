// Stand-in for PermissionsDispatcher 3.x (not served): only the members this app calls.
package permissions.dispatcher;

/** A pending permission request that a rationale dialog continues or drops. */
public interface PermissionRequest {
    void proceed();

    /**
     * cancel() has an empty default body in this stub, but is abstract in PermissionsDispatcher.
     */
    default void cancel() {
    }
}
