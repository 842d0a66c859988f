package gsc.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * The support library's Fragment (android.support.v4, r7: the one served as a plain jar) with what
 * later versions added and that version lacks: getContext() (the activity the fragment is attached
 * to, or null) and onAttach(Context), called when it is attached.
 */
public class Fragment extends android.support.v4.app.Fragment {

    public Context getContext() {
        // Null before the fragment is attached and after it is detached.
        return getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Forwards to the Context form, so subclasses that override onAttach(Context) still get
        // their attach call.
        onAttach((Context) activity);
    }

    public void onAttach(Context context) {
    }
}
