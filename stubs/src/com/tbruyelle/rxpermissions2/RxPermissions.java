// Stand-in for RxPermissions: request(permissions...) emits true at once if all are granted;
// otherwise it asks the platform through a headless fragment and emits whether all were granted
// when the answer comes back.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.Callable;

public class RxPermissions {
    static final String FRAGMENT_TAG = "RxPermissions";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests the permissions; emits one Boolean (all granted or not) and completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() {
                boolean all = true;
                for (String p : permissions) {
                    all &= isGranted(p);
                }
                // An empty permission list emits true here, where the library throws
                // IllegalArgumentException asking for at least one input permission.
                if (all || permissions.length == 0) {
                    return Observable.just(true);
                }
                return fragment().request(permissions);
            }
        });
    }

    private PermissionsFragment fragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof PermissionsFragment) {
            return (PermissionsFragment) existing;
        }
        PermissionsFragment f = new PermissionsFragment();
        fm.beginTransaction().add(f, FRAGMENT_TAG).commitNowAllowingStateLoss();
        return f;
    }

    /** Headless fragment that asks the platform and relays the answer. */
    public static class PermissionsFragment extends Fragment {
        private static final int REQUEST_CODE = 42;
        private PublishSubject<Boolean> pending;

        public PermissionsFragment() {
        }

        Observable<Boolean> request(String[] permissions) {
            // While one request is pending, a new request shares its subject and its own
            // permissions are never asked; the library instead reuses a pending request per
            // permission and asks for the rest.
            if (pending == null) {
                pending = PublishSubject.create();
                requestPermissions(permissions, REQUEST_CODE);
            }
            return pending;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || pending == null) {
                return;
            }
            boolean all = grantResults.length > 0;
            for (int r : grantResults) {
                all &= r == PackageManager.PERMISSION_GRANTED;
            }
            PublishSubject<Boolean> subject = pending;
            pending = null;
            subject.onNext(all);
            subject.onComplete();
        }
    }
}
