/*
 * Registers a native express ad view into an AdLayoutHolder's view once per ad id, tracked through
 * the parent's shared showAdId. The holder is also stored as the parent's view binder.
 */
package renbezo.core.vivo.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.view.AdLayoutHolder;
import app.ad.view.AdView;

public class LayoutHolderListener implements AdView.AdLayoutCallback {
    private final NativeShowHandler owner;

    private final VivoNativeExpressView view;

    public LayoutHolderListener(NativeShowHandler owner, VivoNativeExpressView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAdLayout(AdLayoutHolder adLayoutHolder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The binder is replaced on every layout call, even when registration below is skipped.
        owner.parent.mViewBinder = adLayoutHolder;
        if (owner.parent.showAdId != owner.adItem.getId()) {
            owner.parent.showAdId = owner.adItem.getId();
            // The holder's view is cast to ViewGroup, so it must be one, or this throws
            // ClassCastException.
            owner.parent.register(view, (ViewGroup) adLayoutHolder.getView(), owner.adItem);
        }

    }
}
