package app.embedded.ad;

import android.util.SparseArray;

import java.util.HashMap;

import ad.sdk.base.AdManager;
import ad.sdk.base.AdModel;
import ad.sdk.base.WebViewHost;
import app.ad.view.AdView;

/** The embedded native ads: the ad models handed out by slot, the opened ad views and their native data by id. */
public class NativeAdManager {
    /**
     * Each handed-out model is kept with its host until closeEmbeddedAd removes it. A model
     * dispatched twice keeps only the later host.
     */
    private final HashMap<AdModel, WebViewHost> models = new HashMap<>();
    private final SparseArray<Object> nativeData = new SparseArray<>();
    private final SparseArray<Integer> events = new SparseArray<>();

    public void dispatchNativeAd(AdModel model, WebViewHost host) {
        models.put(model, host);
    }

    /**
     * Resets the state to 0 only for a model still held here. Returns false and leaves the state
     * alone when the model was never dispatched or is already closed.
     */
    public boolean closeEmbeddedAd(AdModel model) {
        if (models.remove(model) == null) {
            return false;
        }
        model.setState(0);
        return true;
    }

    /** Shows the ad view's content over the host; false when there is nothing to show. */
    public boolean openEmbeddedAd(AdView adView, WebViewHost host) {
        if (adView == null || adView.getContentView() == null || host == null || host.getActivity() == null) {
            return false;
        }
        host.bindView(adView.getContentView(), adView.getAdId());
        return true;
    }

    public void closeNativeAD(String slotKey) {
        AdManager.getInstance().remove(slotKey);
    }

    /**
     * Drops only the native data kept under the id. The model map is not touched.
     */
    public void closeNativeAdById(int id) {
        removeNativeData(id);
    }

    /** Counts the events sent for the config id. */
    public void eventCallBack(int configId, int count, Object data) {
        // A config id seen for the first time starts from 0. The data argument is not kept.
        Integer sent = events.get(configId);
        events.put(configId, (sent == null ? 0 : sent) + count);
    }

    public Object getNativeDataById(int id) {
        return nativeData.get(id);
    }

    public void putNativeData(int id, Object data) {
        nativeData.put(id, data);
    }

    public void removeNativeData(int id) {
        nativeData.remove(id);
    }
}
