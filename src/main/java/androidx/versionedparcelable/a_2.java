package androidx.versionedparcelable;

import com.cmic.tyrz_android_common.http.HttpCallback;
import com.cmic.tyrz_android_common.http.HttpRequest;
import com.cmic.tyrz_android_common.http.HttpRequester;
import com.cmic.tyrz_android_common.utils.ThreadUtils;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

/**
 * The push SDK's asynchronous HTTP call (com.cmic.tyrz_android_common), moved here by R8:
 * h(request, callback, extra) sends the request on a sub thread through HttpRequester. The
 * third argument is passed as null by every caller. R8 also moved the app's navigation helper
 * here: p(fragment) = NavHostFragment.findNavController(fragment).
 */
public class a_2 {

    public static NavController p(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    public void h(final HttpRequest request, final HttpCallback callback, Object extra) {
        ThreadUtils.executeSubThread(new ThreadUtils.SafeRunnable() {
            @Override
            public void runSub() {
                new HttpRequester().execute(request, callback);
            }
        });
    }
}
