/*
 * Loads, shows and closes floating icon ads, keeping one ad object per request id in iconAdArray
 * from loadIconAD until it fails, closes or times out, or until onDestroy destroys them all. Only
 * one icon can be live at a time: onAdReady clears canLoadIconAD, and a loadIconAD call made while
 * it is false is parked in tADParam instead of loading. closeIconAd, called directly or through
 * the ad's onAdClose, destroys the ad, sets the flag back and replays the parked request.
 * openIconAd reads offsets from the request's params and shows the loaded ad in the host's
 * activity; openADed records that an icon was opened, so that a later failure also releases its
 * request.
 */
package ad.sdk.sdk.core;

import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.base.base.core.core.StringDecoder;
import ad.base.base.core.core.TextDecoder;
import app.share.model.AppBridge;
import app.log.Logger;
import ad.sdk.base.AdRequest;
import ad.sdk.base.WebViewHost;

public class FloatIconAdManager {
	private static final String TAG = null;

	private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
	private AdRequest tADParam;

	/**
	 * Ad objects keyed by AdRequest id; an id stays mapped from loadIconAD until clearTimeOutAd,
	 * closeIconAd, onAdFailed or onDestroy drops it.
	 */
	private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<UnifiedVivoFloatIconAd>();
	/**
	 * False from the first onAdReady until closeIconAd; while it is false, loadIconAD only stores
	 * the request in tADParam.
	 */
	private boolean canLoadIconAD = true;

	/**
	 * Destroys and forgets the ad of a timed-out request; a second call for the same id finds
	 * nothing and returns.
	 */
	public void clearTimeOutAd(final AdRequest param) {
		UnifiedVivoFloatIconAd iconADTemp = iconAdArray.get(param.getId());
		if (null != iconADTemp) {
			iconADTemp.destroy();
			iconAdArray.remove(param.getId());
		}
	}

	public void closeIconAd(final AdRequest param) {
		UnifiedVivoFloatIconAd iconADTemp = iconAdArray.get(param.getId());
		if (null == iconADTemp) {
			// Closing an id that has no ad only reports an error to the request; canLoadIconAD and
			// any parked request are left untouched.
			param.onError(StringDecoder.decode(new byte[]{}, 29),
					StringDecoder.decode(new byte[]{}, 142), "",
					"");
			return;
		}
		// 释放需要释放的所有变量
		param.release();

		iconADTemp.destroy();
		iconAdArray.remove(param.getId());
		// Loading is reopened before the replay below, because loadIconAD would otherwise park the
		// request again.
		canLoadIconAD = true;

		if (null == tADParam) {
			return;
		}
		// The slot is taken and cleared before the call, so it afterwards holds only requests
		// parked from this point on.
		AdRequest tADParamTemp = tADParam;
		tADParam = null;
		loadIconAD(tADParamTemp);
	}

	public void loadIconAD(final AdRequest param) {
		// Example: after ad A is ready, loading B and then C leaves only C in tADParam; when A
		// closes, C loads and B is never loaded.
		if (!canLoadIconAD) {
			tADParam = param;
			return;
		}
		UnifiedVivoFloatIconAd iconAD = null;
		AdParams adParam = new AdParams.Builder(param.getPosId())
				.build();
		iconAD = new UnifiedVivoFloatIconAd(
				AppBridge.getInstance().getActivity(), adParam,
				new UnifiedVivoFloatIconAdListener() {
					@Override
					public void onAdReady() {

						Logger.info(TextDecoder.decode(new byte[]{}, 155),
								StringDecoder.decode(new byte[]{}, 172) + param.getId());
						// Further loads are blocked from the moment the ad is ready, not from when
						// it is shown.
						canLoadIconAD = false;
						param.onReady();
					}

					@Override
					public void onAdShow() {

						Logger.info(TextDecoder.decode(new byte[]{}, 125),
								StringDecoder.decode(new byte[]{}, 218));
						param.onShow();
					}

					@Override
					public void onAdClick() {

						Logger.info(TextDecoder.decode(new byte[]{}, 153),
								StringDecoder.decode(new byte[]{}, 46));
						param.onClick();
					}

					@Override
					public void onAdFailed(VivoAdError vivoAdError) {

						Logger.info(StringDecoder.decode(new byte[]{}, 17),
								StringDecoder.decode(new byte[]{}, 9) + vivoAdError.getCode()
										+ StringDecoder.decode(new byte[]{}, 235) + vivoAdError.getMsg());
						// Dropping the id makes a later openIconAd or closeIconAd for it report
						// the missing-ad error.
						iconAdArray.remove(param.getId());
						// After an open, the failure also releases the request; before an open,
						// the request only gets the error and is not released.
						if (openADed) {

							param.onError("", "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
							param.release();
						} else {

							param.onError("", "", "" + vivoAdError.getCode(),
									vivoAdError.getMsg());
						}
					}

					@Override
					public void onAdClose() {

						Logger.info(StringDecoder.decode(new byte[]{}, 254),
								StringDecoder.decode(new byte[]{}, 47));
						// The flag is shared by all ids, so failures that come after this close
						// count as not opened until openIconAd runs again.
						openADed = false;

						// 需要先去关闭广告
						closeIconAd(param);
					}
				});

		iconAdArray.put(param.getId(), iconAD);
		iconAD.loadAd();
	}

	/**
	 * Destroys every stored ad and empties the map; canLoadIconAD and tADParam keep their values.
	 */
	public void onDestroy() {
		UnifiedVivoFloatIconAd iconADTemp;
		for (int i = 0; i < iconAdArray.size(); i++) {
			iconADTemp = iconAdArray.valueAt(i);
			if (null != iconADTemp) {
				iconADTemp.destroy();
			}
		}
		iconAdArray.clear();
	}

	/**
	 * Checks, in order, that a host exists, that it has an activity and that the id has a loaded
	 * ad, reporting a different error for each and stopping at the first that fails.
	 */
	public void openIconAd(final AdRequest param, final WebViewHost host) {

		UnifiedVivoFloatIconAd iconADTemp = iconAdArray.get(param.getId());
		if ((host == null)) {
			param.onError(TextDecoder.decode(new byte[]{}, 169),
					StringDecoder.decode(new byte[]{}, 126), "",
					"");
			return;
		} else if ((host.getActivity() == null)) {
			param.onError(StringDecoder.decode(new byte[]{}, 152),
					TextDecoder.decode(new byte[]{}, 1), "",
					"");
			return;
		} else if (null == iconADTemp) {
			param.onError(TextDecoder.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 89),
					"", "");
			return;
		}
		// 开始显示了
		String marginLeftTemp = param.getParam(StringDecoder.decode(new byte[]{}, 233));
		// Each value is an integer string; an empty string falls back to WRAP_CONTENT (-2), and a
		// non-numeric one makes parseInt throw NumberFormatException.
		int left = marginLeftTemp.length() > 0 ? Integer.parseInt(marginLeftTemp)
				: ViewGroup.LayoutParams.WRAP_CONTENT;

		String hTemp = param.getParam(StringDecoder.decode(new byte[]{}, 207));
		int h = hTemp.length() > 0 ? Integer.parseInt(hTemp)
				: ViewGroup.LayoutParams.WRAP_CONTENT;

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(left, h);

		marginLeftTemp = param.getParam(TextDecoder.decode(new byte[]{}, 169));
		int marginLeft = marginLeftTemp.length() > 0 ? Integer
				.parseInt(marginLeftTemp) : ViewGroup.LayoutParams.WRAP_CONTENT;

		marginLeftTemp = param.getParam(TextDecoder.decode(new byte[]{}, 78));
		int marginTop = marginLeftTemp.length() > 0 ? Integer
				.parseInt(marginLeftTemp) : ViewGroup.LayoutParams.WRAP_CONTENT;

		params.setMargins(marginLeft, marginTop,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		Logger.info(TextDecoder.decode(new byte[]{}, 79),
				StringDecoder.decode(new byte[]{}, 18) + param.getType() + StringDecoder.decode(new byte[]{}, 41) + marginLeft + TextDecoder.decode(new byte[]{}, 209) + marginTop + TextDecoder.decode(new byte[]{}, 238) + left + TextDecoder.decode(new byte[]{}, 35) + h);

		openADed = true;

		// The ad is placed at the parsed left and top offsets; if both values are empty, showAd
		// receives -2 and -2.
		iconADTemp.showAd(host.getActivity(), marginLeft, marginTop);
	}

	private boolean openADed;
}
