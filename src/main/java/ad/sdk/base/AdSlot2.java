package ad.sdk.base;

import com.xiuzol.NativeBridge;

/**
 * 广告位
 * 
 */
public class AdSlot2 {
	/** 对应的缓存key */
	public String cacheMap = "";
	/** 广告数据 */
	public AdModel memoryMap = null;
	/** 回调 */
	public Listener entries = null;
	/** 对应广告位实例 id */
	public int instance = -1;

	/** 是否已经回调广告数据 */
	public boolean handled = false;

	/**
	 * 加载广告资源
	 */
	public void loadResource(ResourceInfo info) {
		if (entries != null)
			entries.onResourceLoad(info);
	}

	/**
	 * 回调广告数据，只处理第一次
	 */
	public void fill(AdModel model) {
		if (handled)
			return;
		handled = true;

		if (model != null && memoryMap == null) {
			bindModel(model);
			if (entries != null)
				entries.onLoaded();
		}

		if (entries != null)
			entries.onAvailable(memoryMap != null);
	}

	/**
	 * 广告资源更新回调
	 */
	public void updateResource(ResourceInfo info) {
		if (entries != null)
			entries.onResourceUpdate(info);
	}

	/**
	 * 绑定数据
	 */
	public void bindModel(AdModel model) {
		if (memoryMap == null) {
			memoryMap = model;
			memoryMap.setSlotKey(getCacheKey());
			memoryMap.setCacheKey(cacheMap);
			memoryMap.setState(1);
		}
	}

	/**
	 * 广告位曝光跟踪
	 */
	public void expose() {
		if (entries != null)
			entries.onExpose();
	}

	/**
	 * 广告位展示回调
	 */
	public void show() {
		if (entries != null)
			entries.onShow();
	}

	/**
	 * 广告位点击回调
	 */
	public void click() {
		if (entries != null)
			entries.onClick();
	}

	/**
	 * 广告关闭
	 */
	public void close() {
		if (entries != null)
			entries.onClose();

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
		if (memoryMap != null) {
			memoryMap.setState(0);
		}
		memoryMap = null;
		entries = null;
	}

	/**
	 * 获取广告位id
	 * 
	 * @return 由缓存key解码得到的广告位id
	 */
	public String getCacheKey() {
		return NativeBridge.decodeKey(cacheMap);
	}

	/**
	 * 获取广告位实例 id
	 * 
	 * @return 广告位实例 id
	 */
	public int getInstanceId() {
		return instance;
	}

	/**
	 * 获取广告位中广告数据
	 * 
	 * @return AdModel对象
	 */
	public AdModel getModel() {
		return memoryMap;
	}

	/**
	 * 外部信号设置AdModel用
	 */
	public void attachModel(AdModel model) {
		if (memoryMap==null&&model!=null) {
			bindModel(model);
			if (entries != null)
				entries.onLoaded();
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
