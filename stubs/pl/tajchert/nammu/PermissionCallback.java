// Stand-in for the Nammu library (not served): result of a permission request.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}
