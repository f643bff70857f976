/*
 * Shows an ad's Lottie animation as a virtual-view widget and turns touches on it into ad actions.
 * The setAttribute overloads fill fields from layout values or register expression values in the
 * view cache. onParseValueFinished then packs the fields into an AdStyle with a SizeConfig. It
 * also starts a one-time background prefetch of the animation and builds a ShakeManager when the
 * action type is in group C. bindView must run after that step. It loads the cached animation,
 * installs a touch listener that sorts releases into swipes and clicks, and for group D types
 * attaches a TouchGesture to another view.
 */
package com.vivo.mobilead.unified.base.image;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdLayoutBounds;
import com.vivo.ad.model.AdStyle;
import com.vivo.ad.model.SizeConfig;
import com.vivo.ad.view.AdEventReporter;
import com.vivo.ad.view.LottieView;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache4.ImageCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.request.HttpRequest;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.request.PreviewMaterialRequest;
import com.vivo.mobilead.unified.base.image.ActionListener;
import com.vivo.mobilead.unified.base.image.TouchGesture;
import com.vivo.mobilead.unified.base.view.style.ViewValueParser;
import com.vivo.mobilead.util.ThreadUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import util.strings.codec.runtime.impl.StringDecoder;
import util.strings.codec.runtime.impl.StringDecoder2;

public class LottieAdView extends NativeViewBase {

    /**
     * Action type from the layout, -1 until set. It drives the AdStyle group checks in canClick,
     * canDownload and canInteract, and the touch listener's special cases for types 1, 2, 3 and 5.
     */
    private int actionType = -1;
    /**
     * Ids of attribute names, resolved once from the string loader in the constructor. The
     * setAttribute overloads compare incoming keys against them.
     */
    private int typeAttrId,pathAttrId,delayAttrId,intervalAttrId,shakeSpeedAttrId;
    private int actionAttrId,sizeAttrId,materialAttrId,offsetAttrId,strokeAttrId;

    /**
     * Animation name used as the cache key for both the prefetch and loadAnimation. It is set only
     * when the path attribute is a literal, not an expression.
     */
    private String animationPath;
    /**
     * These defaults are kept unless attributes override them, and are copied into the SizeConfig
     * in onParseValueFinished.
     */
    private long delayMillis = 500;
    private long intervalMillis = 500;
    private float maxOffset = 10.0f;
    private float shakeRange = 15.0f;
    /**
     * Holds pixels whichever setter fills it (dp, px or rp). It becomes the config's max size,
     * which bindView multiplies again by mScaleFactor for the gesture.
     */
    private float cornerRadius = 10.0f;
    private float shakeOffset = 5.0f;
    private float strokeWidth =5.0f;

    /**
     * Makes onParseValueFinished queue at most one prefetch per instance, even if parsing runs
     * more than once.
     */
    private boolean prefetched;

    /**
     * Null until onParseValueFinished runs, so bindView and the prefetch task both check it.
     */
    private AdStyle adModel;
    private LottieView lottieView;
    private TouchGesture touchGesture;
    private ShakeManager shakeManager;
    private ActionListener actionListener;
    /**
     * Parsed from the material attribute. When present, clicks are accepted only inside the region
     * it describes.
     */
    private AdLayoutBounds adMaterial;


    /**
     * Creates the LottieView that serves as this node's native view, then resolves every
     * attribute-name id the setters compare against.
     */
    public LottieAdView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        lottieView = new LottieView(mContext.forViewConstruction());
        __mNative = lottieView;

        StringLoader stringLoader = context.getStringLoader();
        typeAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 33),false);
        pathAttrId = stringLoader.getStringId(StringDecoder2.decodeBytes(new byte[]{}, 82),false);
        delayAttrId = stringLoader.getStringId(StringDecoder2.decodeBytes(new byte[]{}, 60),false);
        intervalAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 83),false);
        shakeSpeedAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 152),false);
        actionAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 173),false);
        sizeAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 29),false);
        materialAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 9),false);
        offsetAttrId = stringLoader.getStringId(StringDecoder.decodeBytes(new byte[]{}, 53),false);
        strokeAttrId = stringLoader.getStringId(StringDecoder2.decodeBytes(new byte[]{}, 145),false);
    }

    private int readActionType() {
        return actionType;
    }

    /**
     * These static accessors let the anonymous touch listener and prefetch task read the enclosing
     * view's fields.
     */
    public static AdStyle getAdInfo(LottieAdView adView) {
        return adView.adModel;
    }

    public static int getActionType(LottieAdView adView) {
        return adView.readActionType();
    }

    public static TouchGesture getTouchGesture(LottieAdView adView) {
        return adView.touchGesture;
    }

    public static ActionListener getActionListener(LottieAdView adView) {
        return adView.actionListener;
    }

    public static AdLayoutBounds getAdMaterial(LottieAdView adView) {
        return adView.adMaterial;
    }

    /**
     * Group C types get a ShakeManager in onParseValueFinished.
     */
    public boolean canDownload() {
        return AdStyle.isGroupC(readActionType());
    }

    /**
     * Group D types accept swipes and get a TouchGesture in bindView; other types have viewBase
     * hidden.
     */
    public boolean canInteract() {
        return AdStyle.isGroupD(readActionType());
    }

    public void pauseLottie() {
        lottieView.pauseAnimation();
    }

    public void cancelLottie(){
        lottieView.cancel();
    }

    public void resumeLottie() {
        lottieView.resumeAnimation();
    }

    /**
     * Acts only on keys the base class rejected. It returns true for type, delay and interval, and
     * false for any other key so the caller sees it as unhandled. Example: delayAttrId with 800
     * sets delayMillis to 800 and returns true.
     */
    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == typeAttrId) {
                actionType = value;
            } else if (key == delayAttrId){
                delayMillis = value;
            } else if (key == intervalAttrId){
                intervalMillis = value;
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * The shake-speed key fills maxOffset and the action key fills shakeRange, so the key names
     * and field names differ. Size is converted from dp to pixels, while stroke and offset are
     * stored as given.
     */
    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == shakeSpeedAttrId) {
                maxOffset = value;
            } else if (key == actionAttrId){
                shakeRange = value;
            } else if (key == sizeAttrId){
                cornerRadius = Utils.dp2px(value);
            }else if(key == strokeAttrId){
                strokeWidth = value;
            }else if(key == offsetAttrId){
                shakeOffset = value;
            }else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * Only the size key is handled here, and the pixel value is stored unconverted.
     */
    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean result = super.setPXAttribute(key, value);
        if (!result) {
            if (key == sizeAttrId) {
                cornerRadius = value;
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * Size given in rp units is converted to pixels via rp2px, as in the int overload below.
     */
    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == sizeAttrId) {
                cornerRadius = rp2px(value);
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean result = super.setRPAttribute(key, value);
        if (!result) {
            if (key == sizeAttrId) {
                cornerRadius = rp2px(value);
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * For most keys an expression value (Utils.isEL) is registered in the view cache with the type
     * code passed here (0, 1 or 2). It is resolved later through the typed overloads. A literal
     * value for those keys is ignored but still reported as handled. Only the path keeps its
     * literal value.
     */
    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (key == typeAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, typeAttrId, value, 0);
                }
            } else if (key == pathAttrId) {
                if (Utils.isEL(value)){
                    mViewCache.put(this, pathAttrId, value, 2);
                } else {
                    animationPath = value;
                }
            }else if (key == delayAttrId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayAttrId, value, 0);
                }
            }else if (key == intervalAttrId) {
                if (Utils.isEL(value)){
                    mViewCache.put(this, intervalAttrId, value, 0);
                }
            }else if (key == shakeSpeedAttrId) {
                if (Utils.isEL(value)){
                    mViewCache.put(this, shakeSpeedAttrId, value, 1);
                }
            }else if (key == actionAttrId){
                if (Utils.isEL(value)){
                    mViewCache.put(this, actionAttrId, value, 1);
                }
            }else if(key == materialAttrId){
                adMaterial = parseRect(value);
                // the material bounds are stored but the attribute is still reported as unhandled
                return result;
            }else if(key == offsetAttrId){
                if (Utils.isEL(value)){
                    mViewCache.put(this, offsetAttrId, value, 1);
                }
            }else if (key == strokeAttrId){
                if (Utils.isEL(value)){
                    mViewCache.put(this, strokeAttrId, value, 1);
                }
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    /**
     * Runs once attributes are parsed and builds a new AdStyle on every call. A later pass
     * therefore replaces adModel, and the prefetch task reads whichever model is current when it
     * runs.
     */
    @Override
    public void onParseValueFinished(float designScreenWidth) {
        super.onParseValueFinished(designScreenWidth);

        AdStyle model = new AdStyle();
        model.setMode(actionType);
        model.setName(animationPath);
        // The same AdLayoutBounds object stays in adMaterial and is handed to the model, so both
        // see the scale set here.
        AdLayoutBounds material = adMaterial;
        if (material != null) {
            material.setScale(mScaleFactor);
            model.setSecondary(material);
        }

        SizeConfig config = new SizeConfig();
        config.setSizeScale(mScaleFactor);//密度比
        config.setBaseSize(shakeRange);//摇晃幅度
        config.setStartDelay(delayMillis);//开始延迟
        config.setMinSize(maxOffset);
        config.setRepeatDelay(intervalMillis);//间隔时间
        config.setMaxSize(cornerRadius);//圆角
        config.setInnerPadding(shakeOffset);//摇晃偏移
        config.setOuterPadding(strokeWidth);//呼吸框边框
        model.setConfig(config);

        adModel = model;

        // The flag is set before the task is posted, so a second parse pass cannot queue another
        // download.
        if (!prefetched) {
            prefetched = true;
            // download the animation in the background when it is not cached yet
            ThreadUtils.runOnHandlerThreadNow(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Read through the accessor at run time rather than captured, so it sees the
                    // model current when the task runs.
                    AdStyle adModel = getAdInfo(LottieAdView.this);
                    if (adModel == null) {
                        return;
                    }
                    String localPath = adModel.getName();
                    boolean downloadFlag = false;
                    if (adModel != null && !TextUtils.isEmpty(localPath)) {
                        // A download is attempted only for a non-empty name with no cached
                        // preview. The request runs synchronously on the handler thread, and a
                        // RequestException ends the task without retry.
                        downloadFlag = !ImageCache.getInstance().hasPreview(localPath);
                    }
                    if (downloadFlag) {
                        PreviewMaterialRequest reqParams = new PreviewMaterialRequest(localPath, null);
                        HttpRequest request = new HttpRequest(reqParams);
                        try {
                            request.execute();
                        } catch (RequestException e) {
                        }
                    }
                }
            });
        }

        lottieView.setType(model.getMode());

        // Group C only. The shake manager takes the scaled min size from the config and the other
        // values unscaled.
        if (canDownload()) {
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setStartDelay(config.getStartDelay());
            shakeManager.setRepeatDelay(config.getRepeatDelay());
            shakeManager.setMinSize(config.getScaledMinSize());
            shakeManager.setBaseSize(config.getBaseSize());
            shakeManager.setInnerPadding(config.getInnerPadding());
            shakeManager.setOuterPadding(config.getOuterPadding());
            lottieView.setShakeManager(shakeManager);
        }
    }

    public String getAnimationPath() {
        return animationPath;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Always returns 0. It does nothing when no shake manager exists, for example with a type
     * outside group C or before parsing finishes.
     */
    public int stopShake() {
        if (shakeManager != null) {
            shakeManager.stop();
        }
        return 0;
    }

    /**
     * Returns 0.0 until bindView has attached a TouchGesture, which happens only for group D
     * types.
     */
    public double getTouchSpeed() {
        if (touchGesture != null) {
            return touchGesture.getSpeed();
        }
        return 0.0;
    }

    /**
     * Always returns 0 and does nothing without a shake manager, as stopShake does.
     */
    public int startShake() {
        if (shakeManager != null) {
            shakeManager.start();
        }
        return 0;
    }

    /**
     * Group A types accept short taps as clicks.
     */
    public boolean canClick() {
        return AdStyle.isGroupA(readActionType());
    }

    /**
     * Does nothing for a null adItem. Any exception while wiring hides both this view and viewBase
     * (visibility 2), so a failed load does not leave a partly set up ad on screen.
     */
    public void bindView(final AdItem adItem, ViewBase viewBase) {
        if (adItem == null) {
            return;
        }
        try {
            // The local path comes from the image cache for animationPath, where the prefetch may
            // have stored it.
            lottieView.loadAnimation(ImageCache.getInstance().getPreviewPath(mContext.forViewConstruction(), animationPath), animationPath);

            // Mode 7 plays once. Every other mode loops, including when adModel is still null.
            if (adModel != null && adModel.getMode() == 7) {
                lottieView.loop(false);
            } else {
                lottieView.loop(true);
            }

            // The reporter ties shake events to this view and the listener set before bindView. It
            // exists only for group C types.
            if (shakeManager != null) {
                shakeManager.setEventReporter(new AdEventReporter(mContext.forViewConstruction(),
                        shakeManager, lottieView, null, this, actionListener, false));
            }

            final TextDelegate textDelegate = new TextDelegate(lottieView);
            lottieView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // downX and downY keep the raw ACTION_DOWN position so ACTION_UP can measure how far
            // the finger moved.
            lottieView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Type 5, or type 3 on an item whose source type is not 2, returns false so
                    // the touch is not consumed here.
                    if (getActionType(LottieAdView.this) == 5
                            || (getActionType(LottieAdView.this) == 3
                                    && adItem.getSourceType() != 2)) {
                        return false;
                    }
                    // Down resets the gesture and seeds it with the start point, Move adds points,
                    // and Up adds the final point before the speed is read.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        if (getTouchGesture(LottieAdView.this) != null) {
                            getTouchGesture(LottieAdView.this).reset();
                            getTouchGesture(LottieAdView.this).updateTouch(new Pair<Float, Float>(downX, downY));
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        if (getTouchGesture(LottieAdView.this) != null) {
                            getTouchGesture(LottieAdView.this).updateTouch(new Pair<Float, Float>(upX, upY));
                        }

                        // a movement of more than 24px is handled as a swipe, otherwise as a click
                        double distance = Math.sqrt(Math.pow((upX - downX), 2) + Math.pow((upY - downY), 2));
                        // Example: down at (100,100) and up at (120,115) gives a distance of 25,
                        // which is a swipe. Up at (110,110) gives about 14.1, which is a click.
                        if (distance > 24) {
                            // A swipe needs a group D type and a speed the gesture accepts.
                            // Otherwise it is consumed without an action. With no gesture attached
                            // it falls through to the final return true, also without an action.
                            if (canInteract()) {
                                if (getTouchGesture(LottieAdView.this) != null) {
                                    double speed = getTouchGesture(LottieAdView.this).getSpeed();
                                    if (getTouchGesture(LottieAdView.this).isValidSpeed(speed)) {
                                        // The direction is 1 for types 1 and 2 and -1 for any
                                        // other swipe type. It is passed to the listener together
                                        // with the measured speed.
                                        int direction = -1;
                                        if (getActionType(LottieAdView.this) == 1
                                                || getActionType(LottieAdView.this) == 2) {
                                            direction = 1;
                                        }
                                        if (getActionListener(LottieAdView.this) != null) {
                                            getActionListener(LottieAdView.this).onAction(
                                                    LottieAdView.this, isAutoDL(), ViewValueParser.getActionString(LottieAdView.this),
                                                    direction, speed, (int) event.getRawX(), (int) event.getRawY(),
                                                    (int) event.getX(), (int) event.getY());
                                        }
                                    }else {
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }
                        } else {
                            // A click needs a group A type. When material bounds exist, the check
                            // below uses view-local coordinates and also caps them by the measured
                            // width and height. A touch that fails it is consumed without an
                            // action.
                            if (canClick()) {
                                if (getAdMaterial(LottieAdView.this) != null) {
                                    float x = event.getX();
                                    float y = event.getY();
                                    if (!(y >= getAdMaterial(LottieAdView.this).getTop() &&
                                            y <= getComMeasuredHeight() &&
                                            y <= getAdMaterial(LottieAdView.this).getTop() +
                                                    getAdMaterial(LottieAdView.this).getRight() &&
                                            x >= getAdMaterial(LottieAdView.this).getLeft() &&
                                            x <= getComMeasuredWidth() &&
                                            x <= getAdMaterial(LottieAdView.this).getLeft() +
                                                    getAdMaterial(LottieAdView.this).getBottom())) {
                                        return true;
                                    }
                                }
                                // Clicks use the onAction overload without direction and speed.
                                if (getActionListener(LottieAdView.this) != null) {
                                    getActionListener(LottieAdView.this).onAction(
                                            LottieAdView.this, isAutoDL(), ViewValueParser.getActionString(LottieAdView.this),
                                            (int) event.getRawX(), (int) event.getRawY(),
                                            (int) event.getX(), (int) event.getY());
                                }
                            } else {
                                return true;
                            }
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        float touchX = event.getRawX();
                        float touchY = event.getRawY();
                        if (getTouchGesture(LottieAdView.this) != null) {
                            getTouchGesture(LottieAdView.this).updateTouch(new Pair<Float, Float>(touchX, touchY));
                        }
                    }
                    // Every event that reaches here is consumed, including Down and Move.
                    return true;
                }
            });

            // For group D types the gesture watches viewBase's native view. It gets the type,
            // auto-download flag, action string and the config max size times mScaleFactor.
            // Without viewBase, this view is hidden instead.
            if (canInteract()) {
                if (viewBase != null) {
                    View innerView = viewBase.getNativeView();
                    TouchGesture gesture = new TouchGesture(this, innerView, adItem);
                    gesture.setAutoDownload(isAutoDL());
                    gesture.setActionString(ViewValueParser.getActionString(this));
                    gesture.setActionType(actionType);
                    if (adModel != null) {
                        SizeConfig config = adModel.getConfig();
                        if (config != null) {
                            gesture.setMaxSize(config.getMaxSize() * mScaleFactor);
                        }
                    }
                    if (innerView != null) {
                        innerView.setOnTouchListener(gesture);
                    }
                    gesture.setActionListener(actionListener);
                    touchGesture = gesture;
                } else {
                    setVisibility(2);
                }
            }

            // For any type outside group D, the companion viewBase is hidden.
            if (!canInteract()) {
                if (viewBase != null) {
                    viewBase.setVisibility(2);
                }
            }
            // Marks the item only after all wiring has succeeded. An exception above skips this
            // line.
            adItem.setFlagged(true);
        } catch (Exception e) {
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Bounds are parsed with this view's context.
     */
    private AdLayoutBounds parseRect(String value){
        return ViewValueParser.parseRect(mContext, value);
    }

    /**
     * Factory the virtual-view framework calls to create a LottieAdView for a given context and
     * view cache.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieAdView(context, cache);
        }
    }


}
