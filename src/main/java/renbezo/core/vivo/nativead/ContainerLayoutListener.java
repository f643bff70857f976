/*
 * Registers a native express ad view into the container given by the layout callback. It uses
 * showAdId on the owner's parent so that repeated layout passes for the same ad id register only
 * once.
 */
package renbezo.core.vivo.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.List;

import app.ad.view.AdView;

public class ContainerLayoutListener implements AdView.AdContainerCallback {
    private final NativeShowHandler owner;

    private final VivoNativeExpressView view;

    public ContainerLayoutListener(NativeShowHandler owner, VivoNativeExpressView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onLayout(ViewGroup viewGroup, List<View> list, FrameLayout.LayoutParams layoutParams) {

        // When the same ad id is laid out again, registration is skipped; a different id
        // overwrites showAdId first.
        if (owner.parent.showAdId != owner.adItem.getId()) {
            owner.parent.showAdId = owner.adItem.getId();
            owner.parent.register(view, viewGroup, owner.adItem);
        }

    }
}
