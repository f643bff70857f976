/*
 * Holds one ad placement's state (cache key, bound AdModel, listener and instance id) and turns
 * lifecycle calls into Listener callbacks. Ad data arrives through fill, which acts only once, or
 * through attachModel, and both bind via bindModel, which stamps the model with the slot key, the
 * cache key and state 1. close notifies onClose and then releases the slot. Releasing unregisters
 * the slot from AdManager, sets the model's state to 0, and drops both the model and the listener,
 * so later callbacks do nothing.
 */
package ad.sdk.base;

import com.xiuzol.NativeBridge;

/**
 * 广告位
 * 
 */
public class AdSlot {
	/** 对应的缓存key */
	public String cacheKey = "";
	/** 广告数据 */
	public AdModel adModel = null;
	/** 回调 */
	public Listener listener = null;
	/** 对应广告位实例 id */
	public int instanceId = -1;

	/** 是否已经回调广告数据 */
	public boolean handled = false;

	/**
	 * 加载广告资源
	 */
	public void loadResource(ResourceInfo info) {
		if (listener != null)
			listener.onResourceLoad(info);
	}

	/**
	 * 回调广告数据，只处理第一次
	 */
	public void fill(AdModel model) {
		if (handled)
			return;
		// handled is set before any listener call, so a second fill is ignored even if it carries
		// a different model.
		handled = true;

		if (model != null && adModel == null) {
			bindModel(model);
			if (listener != null)
				listener.onLoaded();
		}

		// This fires on the first fill even when model is null; it reports false unless
		// attachModel already bound a model, in which case it reports true.
		if (listener != null)
			listener.onAvailable(adModel != null);
	}

	/**
	 * 广告资源更新回调
	 */
	public void updateResource(ResourceInfo info) {
		if (listener != null)
			listener.onResourceUpdate(info);
	}

	/**
	 * 绑定数据
	 */
	public void bindModel(AdModel model) {
		if (adModel == null) {
			adModel = model;
			// getSlotKey decodes cacheKey at bind time, so changing cacheKey later does not update
			// the bound model.
			adModel.setSlotKey(getSlotKey());
			adModel.setCacheKey(cacheKey);
			adModel.setState(1);
		}
	}

	/**
	 * 广告位曝光跟踪
	 */
	public void expose() {
		if (listener != null)
			listener.onExpose();
	}

	/**
	 * 广告位展示回调
	 */
	public void show() {
		if (listener != null)
			listener.onShow();
	}

	/**
	 * 广告位点击回调
	 */
	public void click() {
		if (listener != null)
			listener.onClick();
	}

	/**
	 * 广告关闭
	 */
	public void close() {
		if (listener != null)
			listener.onClose();

		destroy();
	}

	/**
	 * slot销毁
	 */
	public void destroy() {
		release();
	}

	/**
	 * 注销广告位并释放持有的AdModel
	 */
	public void release() {
		AdManager.getInstance().unregister(this);
		if (adModel != null) {
			// Resets the state that bindModel set to 1 back to 0 before the reference is dropped.
			adModel.setState(0);
		}
		adModel = null;
		listener = null;
	}

	/**
	 * 获取广告位id
	 * 
	 * @return 由缓存key解码得到的广告位id
	 */
	public String getSlotKey() {
		return NativeBridge.decodeKey(cacheKey);
	}

	/**
	 * 获取广告位实例 id
	 * 
	 * @return 广告位实例 id
	 */
	public int getInstanceId() {
		return instanceId;
	}

	/**
	 * 获取广告位中广告数据
	 * 
	 * @return AdModel对象
	 */
	public AdModel getModel() {
		return adModel;
	}

	/**
	 * 外部信号设置AdModel用
	 */
	public void attachModel(AdModel model) {
		// Unlike fill, this neither checks nor sets handled, so it can bind before or after fill,
		// and it never fires onAvailable.
		if (adModel==null&&model!=null) {
			bindModel(model);
			if (listener != null)
				listener.onLoaded();
		}
	}

	public static interface Listener {
		public void onLoaded();

		public void onResourceLoad(ResourceInfo info);

		public void onResourceUpdate(ResourceInfo info);

		public void onAvailable(boolean availabel);

		public void onExpose();

		public void onShow();

		public void onClick();

		public void onClose();
	}

}
