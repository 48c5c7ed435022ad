/*
 * Lets the rationale UI resume the location request later. proceed re-sends the shared permissions
 * and request code, and holds the fragment only weakly so a pending rationale does not keep it
 * alive.
 */
package com.talnevel.agents.ui.main.home;

import permissions.dispatcher.PermissionRequest;

import java.lang.ref.WeakReference;

final class LocationPermissionRequest implements PermissionRequest {
    private final WeakReference<MainHomeFragment> fragmentRef;

    public LocationPermissionRequest(MainHomeFragment target) {
        this.fragmentRef = new WeakReference<MainHomeFragment>(target);
    }

    @Override
    public void proceed() {
        MainHomeFragment fragment = this.fragmentRef.get();
        // If the fragment has been collected in the meantime, proceed does nothing.
        if(fragment != null) {
            fragment.requestPermissions(LocationPermissionKt.getLocationPermissions(), LocationPermissionKt.getLocationRequestCode());
        }

    }
}
