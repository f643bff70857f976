/*
 * Loads images for display. It decodes resources, byte arrays and files into Bitmaps, reads GIF
 * files into Movie objects, and encodes Bitmaps as PNG bytes. File decoding runs a bounds-only
 * pass first. It then asks getTargetSize for a size taken from the ImageView and its layout
 * params, falling back to the screen size, and picks a sample factor with calculateInSampleSize.
 * After a real decode, it resizes exactly only when getTargetSize marked the size as scaled. GIF
 * loading first checks the file header with isGif. Most decoders log exceptions and return null or
 * false instead of throwing.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8070u7e92u77d8u8070_2;
import u8975u8975u77d8u6b1au7e92.u8975u8070u7e92u77d8u8070.u8975u8070u7e92u77d8u8070.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92.u8975u8975u8975u77d8u7e92_2;

// 读取本地图片
public class PluginBitmapUtil {

    /**
     * Returns the larger of the two rounded image-to-target ratios, or 1 when the image already
     * fits on both axes. Example: a 1000x500 image for a 300x300 target gives max(round(3.33),
     * round(1.67)) = max(3, 2) = 3.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            inSampleSize = Math.max(Math.round(1.0f * width / reqWidth),
                    Math.round(1.0f * height / reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Ids of zero or below return null without touching resources. Any decode exception is logged
     * and also gives null.
     */
    public static Bitmap decodeResource(Context ctx, int resourceId) {
        if (resourceId > 0) {
            try {
                return BitmapFactory.decodeResource(ctx.getResources(), resourceId);
            } catch (Exception ec) {
                Logger.log(ec.getMessage(), ec);
            }
        }
        return null;
    }


    /**
     * Returns the input unchanged when it is null, when either target side is zero, or when it
     * already has the target size. Otherwise it makes a filtered copy stretched separately on each
     * axis, so the aspect ratio survives only if the target has the same ratio. Example: 400x200
     * to 200x100 scales both axes by 0.5.
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        if (origin == null || newWidth == 0 || newHeight == 0) {
            return origin;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width == newWidth && newHeight == height) {
            return origin;
        }
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * src must not be null, since getAbsolutePath is called on it directly. container may be null,
     * and the screen size is then used as the target.
     */
    public static Bitmap decodeFile(File src, ImageView container) {
        return decodeFileScaled(src.getAbsolutePath(), container);
    }

    /**
     * 根据容器动态计算是否需要按比例缩小图片
     */
    private static Bitmap decodeFileScaled(final String filePath, ImageView container) {
        // 首先进行长宽的解析，不分配内存
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 设置为true，不返回bitmap，不去解码图片，而是解析图片的真实宽高
        options.inJustDecodeBounds = true;
        // 使用RGB_565以减少内存占用
        options.inPreferredConfig = Bitmap.Config.RGB_565;    // 默认是Bitmap.Config.ARGB_8888
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight, and its return
        // value is discarded. An undecodable file leaves no positive size, so getTargetSize skips
        // its aspect-ratio branch.
        BitmapFactory.decodeFile(filePath, options);
        // 根据容器尺寸计算是否需要压缩图片的尺寸
        TargetSize becomingSize = getTargetSize(container, options.outWidth, options.outHeight);
        // 计算图片的压缩比例
        options.inSampleSize = calculateInSampleSize(options, TargetSize.widthOf(becomingSize),
                TargetSize.heightOf(becomingSize));
        // 设置为false，真正解码并返回bitmap
        options.inJustDecodeBounds = false;
        // The second pass decodes with the sample factor, which only shrinks by a whole factor.
        // The result can still differ from the target, which is why the exact resize below may
        // follow.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Exact resizing happens only when one container side was fixed, the other was
        // WRAP_CONTENT, and the image exceeded the fixed side. A null bitmap passes through
        // scaleBitmap as null.
        if (TargetSize.isScaled(becomingSize)) {
            bitmap = scaleBitmap(bitmap, TargetSize.widthOf(becomingSize), TargetSize.heightOf(becomingSize));
        }
        return bitmap;
    }

    /**
     * Null or empty input returns null without calling the decoder, and a decode exception is
     * logged and also returns null.
     */
    public static Bitmap decodeByteArray(byte[] data) {
        if (data != null && data.length > 0) {
            try {
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception ec) {
                Logger.log(ec.getMessage(), ec);
            }
        }
        return null;
    }


    /**
     * Reads the whole file into memory and decodes it as a Movie only after isGif accepts the
     * header. It returns null for a non-GIF, a read or decode failure, or a movie with a zero
     * side. The start time s feeds the duration in the summary log.
     */
    public static Movie decodeMovie(File src) {
        final long s = System.currentTimeMillis();
        Movie movie = null;
        if (isGif(src)) {
            FileInputStream in = null;
            ByteArrayOutputStream out = null;
            try {
                in = new FileInputStream(src);
                out = new ByteArrayOutputStream(1024);
                final byte[] cache = new byte[1024];
                int len;
                // The loop stops at end of stream, where read returns -1; with a 1024-byte buffer
                // a file read does not return 0.
                while ((len = in.read(cache)) > 0) {
                    out.write(cache, 0, len);
                }
                out.flush();
                final byte[] data = out.toByteArray();
                // data为GIF图片数据
                movie = Movie.decodeByteArray(data, 0, data.length);
            } catch (Throwable ec) {
                // Catching Throwable means errors such as OutOfMemoryError on a large file are
                // also logged, and the method returns null.
                Logger.log(u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 169) + ec.getMessage(), ec);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        Logger.log(e.getMessage(), e);
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        Logger.log(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {
                final long e = System.currentTimeMillis();
                // The summary log receives the size in kilobytes, the width, height and duration,
                // the milliseconds spent since s, and the file path.
                final float fileSize = src.length() / 1024F;
                final int width = movie.width(), height = movie.height();
                Logger.log(String.format(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 194),
                        fileSize, width, height, movie.duration(), (e - s), src.getAbsoluteFile()), new Object[0]);
                // A decoded movie with a zero width or height is logged and dropped, so callers
                // get null rather than an empty movie.
                if (width == 0 || height == 0) {
                    Logger.log(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 34) + width
                            + u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 28) + height);
                    return null;
                }
            }
        }
        return movie;
    }

    /**
     * Picks each side in this order: the view's measured size, then a positive layout param for
     * any side still unknown, then the screen size. If the image size is known and one side is
     * fixed while the other is WRAP_CONTENT, the wrap side follows the image's aspect ratio. In
     * that case scaled is set when the image is larger than the fixed side. Example: a 1000x500
     * image, view width 300, height WRAP_CONTENT gives height round(500*300/1000) = 150 and scaled
     * true. A null view gives the screen size with scaled false.
     */
    public static TargetSize getTargetSize(ImageView imageView, int imageWidth, int imageHeight) {
        // 计算容器已有的尺寸
        int reqWidth = 0, reqHeight = 0;
        TargetSize becomingSize = new TargetSize();
        if (imageView != null) {
            reqWidth = imageView.getWidth();
            reqHeight = imageView.getHeight();
            final ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                // Measured sizes are zero before layout. Only a positive param value is used here,
                // because MATCH_PARENT and WRAP_CONTENT are negative constants.
                if (reqWidth <= 0 && params.width > 0) {
                    reqWidth = params.width;
                }
                if (reqHeight <= 0 && params.height > 0) {
                    reqHeight = params.height;
                }
                // 图片尺寸有效时，若容器一边固定、另一边为wrap_content，则按图片比例计算另一边
                if (imageWidth > 0 && imageHeight > 0) {
                    // 如果容器的宽度是有效值，高度设置为wrap_content，限制宽度，动态计算高度
                    if (reqWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        // This replaces any measured height, so the target keeps the image's
                        // ratio. The width branch and the height branch below cannot both match,
                        // because each needs the opposite side to be WRAP_CONTENT.
                        reqHeight = Math.round((float) (imageHeight * reqWidth) / imageWidth);
                        boolean needScale = imageWidth > reqWidth;
                        TargetSize.setScaled(becomingSize, needScale);
                    } else if (reqHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT
                            && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        reqWidth = Math.round((float) (imageWidth * reqHeight) / imageHeight);
                        boolean needScale = imageHeight > reqHeight;
                        TargetSize.setScaled(becomingSize, needScale);
                    }
                }
            }
        }
        // 未能确定的宽高使用全局默认尺寸
        Context ctx = GDTADManager.getInstance().getAppContext();
        // Any side still unknown takes the screen dimension from the application context. This
        // covers every side when the view is null.
        if (reqWidth <= 0) {
            reqWidth = DisplayUtil.getScreenWidth(ctx);
        }
        if (reqHeight <= 0) {
            reqHeight = DisplayUtil.getScreenHeight(ctx);
        }
        TargetSize.setWidthOf(becomingSize, reqWidth);
        TargetSize.setHeightOf(becomingSize, reqHeight);
        return becomingSize;
    }


    /**
     * Compresses before recycling, because a recycled bitmap cannot be compressed. When
     * needRecycle is true, src belongs to this method and the caller must not use it afterward.
     */
    public static byte[] toPngBytes(Bitmap src, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            src.recycle();
        }
        final byte[] b = out.toByteArray();
        try {
            out.close();
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        }
        return b;
    }


    /**
     * A null file, a missing file, or a file under six bytes is logged and rejected before any
     * stream is opened. A short read or any exception also gives false, and once the stream is
     * open it is closed in finally on every path.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.log(u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 94));
            return false;
        }
        if (!file.exists()) {
            Logger.log(file.getAbsolutePath() + u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 55));
            return false;
        }

        FileInputStream in = null;
        if (file.length() < 6) {
            Logger.log(file.getAbsolutePath() + u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 189)
                    + file.length());
            return false;
        }

        byte[] b = new byte[6];
        int read = 0;
        try {
            in = new FileInputStream(file);
            read = in.read(b);
            // A single read can return fewer bytes than requested. A short read is treated as not
            // a GIF rather than read again.
            if (read < 6) {
                Logger.log(file.getAbsolutePath() + u8975u8070u7e92u77d8u8070_2.襵襵襵矘纒(new byte[]{}, 61) + read
                        + u8975u8975u8975u77d8u7e92_2.襵襵襵矘纒(new byte[]{}, 207));
                return false;
            }
            // 文件头为 GIF87a 或 GIF89a
            return (b[0] == 0x47 && b[1] == 0x49 && b[2] == 0x46 && b[3] == 0x38 && (b[4] == 0x37 || b[4] == 0x39) && b[5] == 0x61);
        } catch (Exception e) {
            Logger.log(e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    Logger.log(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * Mutable holder returned by getTargetSize. The static accessors and the instance getters read
     * the same fields, and each setter returns the value it stored. scaled starts false, and
     * getTargetSize sets it only in its aspect-ratio branch.
     */
    public static class TargetSize {
        private int width;
        private int height;
        private boolean scaled;

        public final int getHeight() {
            return this.height;
        }

        public static boolean isScaled(TargetSize targetSize) {
            return targetSize.scaled;
        }

        public static int heightOf(TargetSize targetSize) {
            return targetSize.height;
        }

        public final int getWidth() {
            return this.width;
        }

        public static boolean setScaled(TargetSize targetSize, boolean scaled) {
            targetSize.scaled = scaled;
            return scaled;
        }

        public static int setHeightOf(TargetSize targetSize, int height) {
            targetSize.height = height;
            return height;
        }

        public static int setWidthOf(TargetSize targetSize, int width) {
            targetSize.width = width;
            return width;
        }

        public static int widthOf(TargetSize targetSize) {
            return targetSize.width;
        }
    }
}
