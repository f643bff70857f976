/*
 * On ad close, destroys and forgets the view stored under the ad id and clears the parent's
 * showing view. For resizable items, it also restores the size of the position's container.
 */
package renbezo.core.vivo.nativead;

import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import ad.sdk.base.AdManager;
import ad.sdk.base.AdRequest;
import app.log.Logger;
import renbezo.support.text.codec.decoder.StringDecoder;
import renbezo.support.text.codec.decoder.StringDecoder2;

public class ViewCloseListener implements AdRequest.AdCloseListener {

    private final NativeShowHandler owner;

    public ViewCloseListener(NativeShowHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClose() {

        VivoNativeExpressView vivoNativeExpressView = owner.parent.mNativeViews.get(owner.adItem.getId());

        if (vivoNativeExpressView != null) {
            vivoNativeExpressView.destroy();
        }
        // Removal runs even when no view was stored, so no entry for this id is left in the map.
        owner.parent.mNativeViews.remove(owner.adItem.getId());
        owner.parent.showingView = null;
        Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 226), StringDecoder2.decodeBytes(new byte[]{}, 134));

        FrameLayout frameLayout = AdManager.getInstance().getContainer(owner.adItem.getPosition());

        if (frameLayout != null) {
            Logger.trace(StringDecoder2.decodeBytes(new byte[]{}, 251), StringDecoder2.decodeBytes(new byte[]{}, 226) + owner.adItem.getPosition());
        }

        // Only resizable items with an existing container are resized. The cast requires the
        // container's params to be FrameLayout.LayoutParams.
        if (owner.adItem.isResizable() && frameLayout != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
            // Two specific positions return to wrap-content height with the width left unchanged;
            // every other position fills its parent in both directions.
            if (owner.adItem.getPosition().equals(StringDecoder2.decodeBytes(new byte[]{}, 174)) || owner.adItem.getPosition().equals(StringDecoder.pageConfig(new byte[]{}, 45))) {
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            }

            // Setting the params again makes the container request a new layout with the changed
            // size.
            frameLayout.setLayoutParams(layoutParams);
        }
    }
}
