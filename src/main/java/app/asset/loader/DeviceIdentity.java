/*
 * Derives, caches and stores a device identifier. refreshDeviceId polls for a stored uuid. Once
 * AppBridge reports it is initialized and more than 1500 ms have passed since its first poll, it
 * hands raw device info to storeDeviceId with force set. storeDeviceId keeps a stored valid id, or
 * hashes the raw input into a name-based UUID, or falls back to generateDeviceId, which tries a
 * chain of hardware and system values. The singleton's uuid, sourceTag, retryCount and
 * lastRefreshTime fields are shared by all these calls, and uuid and sourceTag are written to MMKV
 * as a pair.
 */
package app.asset.loader;

import android.os.Build;
import android.text.TextUtils;

import com.deviceinfo.DeviceIdentifiers;

import java.util.UUID;
import java.util.regex.Pattern;

import app.share.model.AppBridge;
import app.cache.asset.Base64Codec;
import app.log.Logger;
import app.cache.asset.util.common.Prefs;
import app.util.codec.text.decode.StringDecoder;
import app.util.codec.text.decode.StringDecoder2;

public class DeviceIdentity {
    /**
     * Created lazily by getInstance. All callers that go through getInstance share this one
     * object's state.
     */
    public static DeviceIdentity instance;
    public String sourceTag;
    public String uuid;
    /**
     * Timestamp of the first poll that found no stored uuid. It is set only while it is 0 and
     * never moves after that, so every later gap is measured from that first poll.
     */
    public long lastRefreshTime;
    /**
     * Counts failed attempts. Once it is above zero, storeDeviceId goes on even with an empty raw
     * value.
     */
    public int retryCount;

    public static DeviceIdentity getInstance() {
        if (instance == null) {
            instance = new DeviceIdentity();
        }

        return instance;
    }

    /**
     * Loads sourceTag once and caches it in the field: first from MMKV, then from a built-in
     * default if MMKV holds nothing. Each call then Base64-decodes the cached tag, logs the result
     * and returns it.
     */
    public String getDeviceId() {
        if (TextUtils.isEmpty(sourceTag)) {
            sourceTag = Prefs.getMMKV().getString(StringDecoder2.decodeBytes(new byte[]{}, 233), "");

            if (TextUtils.isEmpty(sourceTag)) {
                sourceTag = StringDecoder.decodeBytes(new byte[]{}, 21);
            }
        }

        String decoded = Base64Codec.decode(sourceTag.getBytes());

        String message = StringDecoder2.decodeBytes(new byte[]{}, 56) + decoded;
        Logger.debug(StringDecoder2.decodeBytes(new byte[]{}, 230), message);

        return decoded;
    }

    /**
     * Does nothing if the uuid read through Prefs already passes isValidId. The first call with an
     * empty raw value and retryCount 0 only bumps retryCount, so the next call goes on even if raw
     * is still empty.
     */
    public void storeDeviceId(String raw, boolean force) {
        uuid = Prefs.getString(StringDecoder2.decodeBytes(new byte[]{}, 155), "");

        if (isValidId(uuid)) {
            return;
        }

        if (retryCount > 0 || !TextUtils.isEmpty(raw)) {
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 123), StringDecoder.decodeBytes(new byte[]{}, 177) + raw);

            // UUID.nameUUIDFromBytes is deterministic, so the same raw bytes always map to the
            // same UUID string. The uuid and its source tag are then saved together.
            if (isValidId(raw)) {
                sourceTag = StringDecoder2.decodeBytes(new byte[]{}, 87);
                uuid = UUID.nameUUIDFromBytes(raw.getBytes()).toString();

                Prefs.getMMKV().putString(StringDecoder2.decodeBytes(new byte[]{}, 255), uuid);
                Prefs.getMMKV().putString(StringDecoder2.decodeBytes(new byte[]{}, 118), sourceTag);
            } else {
                // Falls back to generating an id only when an activity is in the foreground, or
                // when the caller forces it, as refreshDeviceId does.
                if (AppBridge.getInstance2().getTopActivity() != null || force) {
                    generateDeviceId();
                }
            }
        } else {
            retryCount = retryCount + 1;
        }
    }

    public void storeDeviceIdFrom(String raw) {
        storeDeviceId(raw, false);
    }

    /**
     * Returns true only for a non-empty id that does not match the decoded pattern. A match means
     * the id is rejected.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(StringDecoder.decodeBytes(new byte[]{}, 70));
            boolean matches = pattern.matcher(id).matches();
            return matches ? false : true;
        }
    }

    /**
     * Returns the uuid field, which storeDeviceId may have filled during this same call. Example:
     * first poll at t=1000 only records the time; a poll at t=2000 (gap 1000) does nothing; a poll
     * at t=2600 (gap 1600, more than 1500) triggers a forced store.
     */
    public String refreshDeviceId() {
        uuid = Prefs.getString(StringDecoder2.decodeBytes(new byte[]{}, 136), "");

        if (TextUtils.isEmpty(uuid) && AppBridge.getInstance2().isInitialized()) {
            long currentTime = lastRefreshTime;
            long newTime = System.currentTimeMillis();

            if (currentTime == 0) {
                lastRefreshTime = newTime;
            } else {
                if (newTime - lastRefreshTime > 1500) {
                    // Incrementing before the call makes retryCount above zero, so storeDeviceId
                    // does not stop early on empty raw info.
                    retryCount++;
                    String rawDeviceInfo = DeviceIdentifiers.getRawDeviceInfo();
                    this.storeDeviceId(rawDeviceInfo, true);
                }
            }
        }

        return uuid;
    }

    // Tries each device source in turn until one yields a valid id
    public final void generateDeviceId() {
        // This first source runs without checking uuid first, so it replaces any uuid held when
        // generateDeviceId was called.
        if (Build.VERSION.SDK_INT < 26) {
            String deviceSerial = DeviceIdentifiers.getDeviceSerial();
            // The hardware value is appended before the empty check, so the check fails only when
            // the concatenated text is empty.
            deviceSerial = deviceSerial + DeviceIdentifiers.getHardware();

            if (!TextUtils.isEmpty(deviceSerial)) {
                sourceTag = DeviceIdentifiers.getHardware() + StringDecoder2.decodeBytes(new byte[]{}, 55);
                uuid = UUID.nameUUIDFromBytes(deviceSerial.getBytes()).toString();
            }

            String serialMessage = StringDecoder2.decodeBytes(new byte[]{}, 180) + deviceSerial;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 211), serialMessage);
        }

        if (!isValidId(uuid)) {
            String androidId = DeviceIdentifiers.getAndroidId();

            if (!TextUtils.isEmpty(androidId)) {
                sourceTag = androidId + StringDecoder2.decodeBytes(new byte[]{}, 132);
                uuid = UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
            }

            String androidIdMessage = StringDecoder2.decodeBytes(new byte[]{}, 148) + androidId;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 99), androidIdMessage);
        }

        if (!isValidId(uuid)) {
            String savedUuid = DeviceIdentifiers.getSavedUuid();

            if (!TextUtils.isEmpty(savedUuid)) {
                sourceTag = savedUuid + StringDecoder2.decodeBytes(new byte[]{}, 209);
                uuid = UUID.nameUUIDFromBytes(savedUuid.getBytes()).toString();
            }

            String savedUuidMessage = StringDecoder.decodeBytes(new byte[]{}, 96) + savedUuid;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 147), savedUuidMessage);
        }

        if (!isValidId(uuid)) {
            String brand = DeviceIdentifiers.getBrand();

            // Only for brands whose lowercase name equals one of two decoded values.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(StringDecoder.decodeBytes(new byte[]{}, 20)) || brand.toLowerCase().equals(StringDecoder.decodeBytes(new byte[]{}, 54)))) {
                String buildProperty = DeviceIdentifiers.getBuildProperty("");
                buildProperty = buildProperty + DeviceIdentifiers.getHardware();

                if (!TextUtils.isEmpty(buildProperty)) {
                    sourceTag = DeviceIdentifiers.getHardware() + StringDecoder2.decodeBytes(new byte[]{}, 117);
                    uuid = UUID.nameUUIDFromBytes(buildProperty.getBytes()).toString();
                }

                String buildPropertyMessage = StringDecoder.decodeBytes(new byte[]{}, 93) + buildProperty;
                Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 113), buildPropertyMessage);
            }
        }

        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= 26) {
            String serial = DeviceIdentifiers.getSerial();

            if (!TextUtils.isEmpty(serial)) {
                // Serials equal to the decoded value are skipped. Otherwise the serial is fetched
                // again and the build id is appended before hashing.
                if (!serial.equals(StringDecoder2.decodeBytes(new byte[]{}, 86))) {
                    serial = DeviceIdentifiers.getSerial();
                    serial = serial + DeviceIdentifiers.getBuildId();

                    if (!TextUtils.isEmpty(serial)) {
                        sourceTag = DeviceIdentifiers.getBuildId() + StringDecoder.decodeBytes(new byte[]{}, 49);
                        uuid = UUID.nameUUIDFromBytes(serial.getBytes()).toString();
                    }

                    String message = StringDecoder.decodeBytes(new byte[]{}, 239) + serial;
                    Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 25), message);
                }
            }
        }

        if (!isValidId(uuid)) {
            String bootTime = DeviceIdentifiers.getBootTime();
            bootTime = bootTime + DeviceIdentifiers.getHardware();

            if (!TextUtils.isEmpty(bootTime)) {
                sourceTag = DeviceIdentifiers.getHardware() + StringDecoder2.decodeBytes(new byte[]{}, 232);
                uuid = UUID.nameUUIDFromBytes(bootTime.getBytes()).toString();
            }

            String bootTimeMessage = StringDecoder2.decodeBytes(new byte[]{}, 213) + bootTime;
            Logger.debug(StringDecoder.decodeBytes(new byte[]{}, 28), bootTimeMessage);
        }

        // Last resort: uuid becomes a fixed decoded constant and sourceTag keeps whatever an
        // earlier step set.
        if (!isValidId(uuid)) {
            String fallbackTag = StringDecoder2.decodeBytes(new byte[]{}, 43);
            String fallbackMessage = StringDecoder.decodeBytes(new byte[]{}, 103);
            Logger.debug(fallbackTag, fallbackMessage);
            uuid = StringDecoder.decodeBytes(new byte[]{}, 153);
        }

        // The pair is stored unless uuid equals one particular decoded value.
        if (!uuid.equals(StringDecoder2.decodeBytes(new byte[]{}, 79))) {
            Prefs.getMMKV().putString(StringDecoder.decodeBytes(new byte[]{}, 50), uuid);
            Prefs.getMMKV().putString(StringDecoder.decodeBytes(new byte[]{}, 134), sourceTag);
        }
    }
}
