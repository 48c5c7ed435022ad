/*
 * Drives the fine-location permission flow for MainHomeFragment. If the permission is already
 * granted, location starts at once. If a rationale is due, the fragment gets a
 * LocationPermissionRequest that can resume the request later. Otherwise the system is asked
 * directly. Request code 8 links the system callback in onRequestPermissionsResult back to this
 * flow, so both request paths and the result check must use the same code.
 */
package com.talnevel.agents.ui.main.home;

import android.content.Context;
import android.support.v4.app.Fragment;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class LocationPermissionKt {
    private static final String[] LOCATION_PERMISSIONS;
    private static final int LOCATION_REQUEST_CODE = 8;

    public static final String[] getLocationPermissions() {
        return LOCATION_PERMISSIONS;
    }

    public static final int getLocationRequestCode() {
        return LOCATION_REQUEST_CODE;
    }

    public static final void getLocationInfoWithPermissionCheck(MainHomeFragment fragment) {
        // The permission array is copied with Arrays.copyOf before each check, so the helpers
        // never receive the shared static array itself.
        if(PermissionUtils.hasSelfPermissions((Context)fragment.getActivity(), Arrays.copyOf(LOCATION_PERMISSIONS, LOCATION_PERMISSIONS.length))) {
            fragment.startLocation();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale((Fragment)fragment, Arrays.copyOf(LOCATION_PERMISSIONS, LOCATION_PERMISSIONS.length))) {
            fragment.showLocationRationale(new LocationPermissionRequest(fragment));
        } else {
            fragment.requestPermissions(LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

    }

    public static final void onRequestPermissionsResult(MainHomeFragment fragment, int requestCode, int[] grantResults) {
        // Results for any other request code are ignored, so other permission flows on the same
        // fragment pass through untouched.
        if(requestCode == LOCATION_REQUEST_CODE) {
            if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                fragment.startLocation();
            } else {
                fragment.showPermissionDenied();
            }
        }

    }

    static {
        LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
    }
}
