/*
 * Carries a web page's display settings between screens as a Parcelable. writeToParcel writes all
 * fourteen fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR rebuilds instances by calling that constructor. The two sequences must stay aligned:
 * reading a string where an int was written shifts every later field. The no-argument constructor
 * supplies sender-side defaults and leaves url null for the caller to set.
 */
package app.core.module.share.web;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.lib.text.codec.decode.StringDecoder;
import app.lib.text.codec.decode.StringDecoder2;

public class WebShellPage implements Parcelable {
    public String timer;
    public int position;
    public int lastClickTime;
    public int ids;
    public int status;
    public int level;
    public String started;
    public String confirmButton;
    public String config2;
    public String title;
    public Bitmap icon;
    public String subtitle;
    public String url;
    public int flags;

    public WebShellPage(Parcel in) {
        // 必须与write顺序一致
        timer = in.readString();
        started = in.readString();
        // The ints follow write order, where level precedes status, not the order the fields are
        // declared in.
        position = in.readInt();
        lastClickTime = in.readInt();
        ids = in.readInt();
        level = in.readInt();
        status = in.readInt();
        confirmButton = in.readString();
        config2 = in.readString();
        title = in.readString();
        url = in.readString();
        subtitle = in.readString();
        // A null icon written by writeParcelable reads back as null.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        flags = in.readInt();
    }

    /**
     * url is not assigned here, so it stays null until the caller sets it.
     */
    public WebShellPage() {
        timer = StringDecoder2.decodeBytes(new byte[]{}, 164);
        position = 0;
        lastClickTime = 1;
        ids = 0;
        status = 1;
        level = 1;
        started = StringDecoder.decode(new byte[]{}, 209);
        confirmButton = "";
        config2 = "";
        title = null;
        icon = null;
        subtitle = null;
        flags = 1;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 注意序列化必须与反序列化的读取顺序一致
        dest.writeString(timer);
        dest.writeString(started);
        dest.writeInt(position);
        dest.writeInt(lastClickTime);
        dest.writeInt(ids);
        dest.writeInt(level);
        dest.writeInt(status);
        dest.writeString(confirmButton);
        dest.writeString(config2);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(subtitle);
        // The icon is nested as its own parcelable with write flags 0.
        dest.writeParcelable(icon, 0);
        // this.flags names the field; the flags parameter holds the caller's write flags and is
        // never stored.
        dest.writeInt(this.flags);

    }

    /**
     * Android looks up this static field to rebuild pages from a Parcel; newArray returns an array
     * of the requested size with every slot null.
     */
    public static final Parcelable.Creator<WebShellPage> CREATOR = new Parcelable.Creator<WebShellPage>() {
        @Override
        public WebShellPage[] newArray(int size) {
            return new WebShellPage[size];
        }

        @Override
        public WebShellPage createFromParcel(Parcel in) {
            return new WebShellPage(in);
        }
    };
}
