// Stand-in for the TedPermission library (not served): checks permissions and requests the missing ones.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TedPermission {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * Granted when all are held. Otherwise the missing ones are requested (from an activity) and
         * the user's answer is reported, as by the library's own request screen.
         */
        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            if (context instanceof ComponentActivity) {
                AtomicReference<ActivityResultLauncher<String[]>> request = new AtomicReference<>();
                request.set(((ComponentActivity) context).getActivityResultRegistry().register("TedPermission",
                        new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                            request.get().unregister();
                            denied.removeIf(permission -> Boolean.TRUE.equals(result.get(permission)));
                            if (denied.isEmpty()) {
                                listener.onPermissionGranted();
                            } else {
                                listener.onPermissionDenied(denied);
                            }
                        }));
                request.get().launch(denied.toArray(new String[0]));
                return;
            }
            // From a context that is not a ComponentActivity, this stub requests nothing and
            // reports the missing permissions as denied at once. The library opens its own request
            // screen from any context.
            listener.onPermissionDenied(denied);
        }
    }
}
