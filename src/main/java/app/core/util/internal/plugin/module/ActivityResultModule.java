package app.core.util.internal.plugin.module;

import android.app.Activity;
import android.content.Intent;

/** A module that also takes the launcher Activity's results. */
public interface ActivityResultModule extends SdkModule {

    /**
     * Does nothing unless a module overrides it to take results.
     */
    default void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
