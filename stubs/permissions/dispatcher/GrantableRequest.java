// Stand-in for PermissionsDispatcher 3.x (not served): only the members this app calls.
package permissions.dispatcher;

/** A PermissionRequest that also runs the guarded action once the permissions are granted. */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
