package app.net.signing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.garvorio.CloseDialogActivity;
import com.selnedor.NoticeActivity;
import com.yh.yqmmj.vivo.R;

import app.ads.splash.UpdateController;
import app.codec.internal.text.strings.StringDecoder2;

/**
 * The agreement settings that the age tips read: the agreement result code (-1 while none is
 * known) and the pages its links open (notice, policy dialog, outside link).
 */
public class AgreementConfig {
    private static AgreementConfig instance;

    private int resultCode = -1;

    /**
     * Created on first call and shared by all the age-tip links afterwards.
     */
    public static AgreementConfig obtain() {
        if (instance == null) {
            instance = new AgreementConfig();
        }
        return instance;
    }

    public int getResultCodeNew() {
        return resultCode;
    }

    /** The user agreement, shown in the notice window. */
    public void showNotice(Activity activity, int companyIndex) {
        Intent intent = new Intent(activity, NoticeActivity.class);
        // The notice text is the app's string resource, passed to NoticeActivity under a decoded
        // extra key.
        intent.putExtra(StringDecoder2.decodeBytes(new byte[]{}, 153), activity.getString(R.string.h6_agreement_notice));
        activity.startActivity(intent);
    }

    /** The privacy policy, shown in the close dialog. */
    public void showDialog(Activity activity, int companyIndex) {
        activity.startActivity(new Intent(activity, CloseDialogActivity.class));
    }

    /** The third link of the age tips: the configured outside page. */
    public void showPrompt(Activity activity, int companyIndex) {
        String link = UpdateController.getInstance().getLinkNew();
        // With no link configured (null or empty), tapping the link does nothing.
        if (!TextUtils.isEmpty(link)) {
            UpdateController.getInstance().openLinkNew(activity, link);
        }
    }
}
