/*
 * Checks in the background that an asset copy of a manifest agrees with the components the app
 * actually registered, and collects each mismatch it finds as a text entry in the shared problems
 * list. doInBackground opens and fully reads an asset, parses it with ManifestParser and loads a
 * ComponentRegistry through ComponentLoader. It then runs the check methods in a fixed sequence,
 * and each one appends to problems. onPostExecute then joins the entries into one logged message
 * and throws IllegalArgumentException if any were collected. AsyncTask runs onPostExecute only
 * after doInBackground returns, which keeps the writes to problems and the later reads in
 * sequence.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import util.strings.runtime.codec.impl.StringDecoder;
import util.strings.runtime.codec.impl.UsageTracker;

public class ManifestCheckTask extends AsyncTask<Void, Void, Void> {
    private Context context;
    /**
     * Each entry is a decoded prefix, usually followed by a component, key or resource name. A
     * non-empty list when onPostExecute runs makes that method throw.
     */
    private ArrayList<String> problems = new ArrayList<>();

    public ManifestCheckTask(Context context) {
        // Only the application context is kept, so the task holds no reference to the
        // shorter-lived context it was built from.
        this.context = context.getApplicationContext();
    }

    /**
     * For each meta entry from the manifest info, looks up the same key as a string in the
     * registry's Bundle. A missing or empty value is reported with one prefix, and a non-empty
     * expected value that differs is reported with another. An empty expected value means only
     * presence is checked. For example, expected "abc" with actual "abd" adds a mismatch entry,
     * while expected "" with actual "x" adds nothing.
     */
    private void checkBundleValues(ManifestInfo info, ComponentRegistry registry) {
        ArrayList<ExtraEntry> configs = info.getMetaEntries();
        Bundle values = registry.getBundle();
        if (!configs.isEmpty()) {
            ArrayList<String> target;
            Iterator iterator = configs.iterator();
            // With no Bundle at all, every configured key is reported under a single prefix and
            // the per-key comparison is skipped.
            if (values == null) {
                while (iterator.hasNext()) {
                    this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 234) + ((ExtraEntry) iterator.next()).getKey());
                }
                return;
            }
            while (iterator.hasNext()) {
                ExtraEntry entry = (ExtraEntry) iterator.next();
                String name = entry.getKey();
                String configValue = entry.getValue();
                String actual = values.getString(name);
                if (TextUtils.isEmpty(actual)) {
                    target = this.problems;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 58));
                    stringBuilder.append(name);
                    target.add(stringBuilder.toString());
                } else if (!TextUtils.isEmpty(configValue) && !configValue.equals(actual)) {
                    target = this.problems;
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 232));
                    stringBuilder.append(name);
                    target.add(stringBuilder.toString());
                }
            }
        }
    }

    /**
     * Walks the manifest info's receivers and adds an entry for each name that does have an entry
     * in the registry's receiver map. Names absent from the registry add nothing. The lookup uses
     * the exact name string.
     */
    private void checkActivityEntries(ManifestInfo info, ComponentRegistry registry) {
        Map<String, ComponentInfo> receivers = registry.getReceivers();
        Iterator iterator = info.getReceivers().iterator();
        while (iterator.hasNext()) {
            String name = ((ComponentInfo) iterator.next()).getName();
            if (((ComponentInfo) receivers.get(name)) != null) {
                ArrayList<String> arrayList = this.problems;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 231));
                stringBuilder.append(name);
                arrayList.add(stringBuilder.toString());
            }
        }
    }

    /**
     * Same shape as the receiver check but over services: a name is reported when the registry's
     * service map contains it.
     */
    private void checkServiceEntries(ManifestInfo info, ComponentRegistry registry) {
        Map<String, ComponentBase> services = registry.getServices();
        Iterator iterator = info.getServices().iterator();
        while (iterator.hasNext()) {
            String name = ((ComponentBase) iterator.next()).getName();
            if (((ComponentBase) services.get(name)) != null) {
                ArrayList<String> arrayList = this.problems;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 119));
                stringBuilder.append(name);
                arrayList.add(stringBuilder.toString());
            }
        }
    }

    /**
     * Walks the manifest info's providers and reports each name that has no entry in the
     * registry's provider map. This is the opposite condition from the receiver and service
     * checks.
     */
    private void checkMissingServices(ManifestInfo info, ComponentRegistry registry) {
        Map<String, ComponentBase> providers = registry.getProviders();
        Iterator iterator = info.getProviders().iterator();
        while (iterator.hasNext()) {
            String name = ((ComponentBase) iterator.next()).getName();
            if (((ComponentBase) providers.get(name)) == null) {
                ArrayList<String> arrayList = this.problems;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(StringDecoder.decodeBytes(new byte[]{}, 12));
                stringBuilder.append(name);
                arrayList.add(stringBuilder.toString());
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() returns true. It reads a second asset as JSON and
     * descends three levels: a string field, which is parsed again as JSON, another string field,
     * parsed again, and a final key field. It returns with no problem only when that key is
     * non-empty and differs from one fixed decoded value. An empty value at any level falls
     * through to the single problem added after the block.
     */
    private void checkAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream assetStream = null;
        try {
            assetStream = this.context.getAssets().open(UsageTracker.decodeBytes(new byte[]{}, 59));
            // A null stream records a problem and returns; the finally block then has nothing to
            // close.
            if (assetStream == null) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 100));
                return;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetStream));
            StringBuilder config = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                // readLine drops line terminators, so the JSON is parsed from the lines joined
                // directly together.
                config.append(line);
            }
            String oppo = JsonUtils.getStringField(new JSONObject(config.toString()), UsageTracker.decodeBytes(new byte[]{}, 117));
            if (!TextUtils.isEmpty(oppo)) {
                oppo = JsonUtils.getStringField(new JSONObject(oppo), UsageTracker.decodeBytes(new byte[]{}, 182));
                if (!TextUtils.isEmpty(oppo)) {
                    String appKey = JsonUtils.getStringField(new JSONObject(oppo), StringDecoder.decodeBytes(new byte[]{}, 54));
                    if (!TextUtils.isEmpty(appKey) && !appKey.equals(UsageTracker.decodeBytes(new byte[]{}, 52))) {
                        return;
                    }
                }
            }
            this.problems.add(UsageTracker.decodeBytes(new byte[]{}, 224));
        } catch (IOException e) {
            Logger.logError(StringDecoder.decodeBytes(new byte[]{}, 222), UsageTracker.decodeBytes(new byte[]{}, 181), e);
            if (assetStream == null) {
                this.problems.add(UsageTracker.decodeBytes(new byte[]{}, 1));
            }
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decodeBytes(new byte[]{}, 227), StringDecoder.decodeBytes(new byte[]{}, 26), e);
        } finally {
            if (assetStream != null) {
                try {
                    assetStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * For each name in the drawable, layout and string lists, asks Resources.getIdentifier with a
     * decoded type string and the app's package name. getIdentifier returns 0 when no such
     * resource exists, so only names that do resolve in the app (id > 0) are reported.
     */
    private void checkResourceNames(ManifestInfo info) {
        ArrayList<String> drawables = info.getDrawableNames();
        ArrayList<String> layouts = info.getLayoutNames();
        ArrayList<String> strings = info.getStringNames();
        for (String name : drawables) {
            Resources resources = this.context.getResources();
            String pkg = this.context.getPackageName();
            if (resources.getIdentifier(name, StringDecoder.decodeBytes(new byte[]{}, 101), pkg) > 0) {
                this.problems.add(UsageTracker.decodeBytes(new byte[]{}, 178) + name);
            }
        }
        for (String name : layouts) {
            Resources resources = this.context.getResources();
            String pkg = this.context.getPackageName();
            if (resources.getIdentifier(name, UsageTracker.decodeBytes(new byte[]{}, 42), pkg) > 0) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 7) + name);
            }
        }
        for (String name : strings) {
            Resources resources = this.context.getResources();
            String pkg = this.context.getPackageName();
            if (resources.getIdentifier(name, UsageTracker.decodeBytes(new byte[]{}, 113), pkg) > 0) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 180) + name);
            }
        }
    }

    /**
     * For each manifest activity, looks up the registry activity with the same name. A missing one
     * is reported, and a theme difference is reported. Only when both exist with equal themes are
     * their intent filters compared. The branches exclude each other, so each activity adds at
     * most one entry here, apart from any added by compareIntentFilters. Afterwards each excluded
     * activity that the registry does contain is reported.
     */
    private void checkIntentFilters(ManifestInfo manifestInfo, ComponentRegistry registry) {
        ComponentInfo registryActivity;
        ArrayList<ComponentInfo> manifestActivities = manifestInfo.getActivities();
        ArrayList<ComponentInfo> excludeActivities = manifestInfo.getExcludedActivities();
        Map<String, ComponentInfo> regActivities = registry.getActivities();
        Iterator iterator = manifestActivities.iterator();
        while (iterator.hasNext()) {
            ComponentInfo manifestActivity = (ComponentInfo) iterator.next();
            String name = manifestActivity.getName();
            registryActivity = regActivities.get(name);
            if (registryActivity == null) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 46) + name);
            } else if (manifestActivity.getTheme() != registryActivity.getTheme()) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 23) + name);
            } else {
                compareIntentFilters(manifestActivity.getFilters(), registryActivity.getFilters(), name);
            }
        }
        Iterator excludedIterator = excludeActivities.iterator();
        while (excludedIterator.hasNext()) {
            String name = ((ComponentInfo) excludedIterator.next()).getName();
            if (regActivities.get(name) != null) {
                this.problems.add(UsageTracker.decodeBytes(new byte[]{}, 224) + name);
            }
        }
    }

    /**
     * Builds two lists of unmatched filters. missingMan ends with the registry filters that no
     * manifest filter matched, and missingReg with the manifest filters that matched no registry
     * filter. If either is non-empty, one entry is added for the activity. For example, manifest
     * [A] with registry [A, B] leaves missingMan = [B] and is reported. Manifest [] with registry
     * [A] leaves missingMan = [A]. Manifest [A] with registry [] leaves missingReg = [A]. Both
     * empty adds nothing.
     */
    private void compareIntentFilters(ArrayList<IntentFilter> manFilters, ArrayList<IntentFilter> regFilters, String name) {
        ArrayList<IntentFilter> missingMan = new ArrayList<>();
        ArrayList<IntentFilter> missingReg = new ArrayList<>();
        int manifestFilterCount = manFilters.size();
        int registryFilterCount = regFilters.size();
        if (manifestFilterCount == 0) {
            missingMan.addAll(regFilters);
        } else {
            missingReg.addAll(manFilters);
            // With no registry filters, missingReg keeps every manifest filter, so a non-empty
            // manifest side is always reported.
            if (registryFilterCount != 0) {
                missingMan.addAll(regFilters);
                for (int i = 0; i < manifestFilterCount; i++) {
                    IntentFilter manifestFilter = (IntentFilter) manFilters.get(i);
                    boolean matching = false;
                    for (int j = 0; j < registryFilterCount; j++) {
                        IntentFilter registryFilter = (IntentFilter) regFilters.get(j);
                        if (matchesFilter(manifestFilter, registryFilter)) {
                            matching = true;
                            // A registry filter matched by several manifest filters is removed
                            // once; later removes find nothing and change nothing.
                            missingMan.remove(registryFilter);
                        }
                    }
                    if (matching) {
                        missingReg.remove(manifestFilter);
                    }
                }
            }
        }
        if (missingMan.size() > 0 || missingReg.size() > 0) {
            ArrayList<String> arrayList = this.problems;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 47));
            stringBuilder.append(name);
            arrayList.add(stringBuilder.toString());
        }
    }

    private boolean matchesFilter(IntentFilter manIntentFilter, IntentFilter regIntentFilter) {
        // Two filters match only when all five parts, 0 through 4, match. Evaluation stops at the
        // first part that fails.
        return !matchesFilterPart(manIntentFilter, regIntentFilter, 0) ? false : !matchesFilterPart(manIntentFilter, regIntentFilter, 1) ? false : !matchesFilterPart(manIntentFilter, regIntentFilter, 2) ? false : !matchesFilterPart(manIntentFilter, regIntentFilter, 3) ? false : matchesFilterPart(manIntentFilter, regIntentFilter, 4);
    }

    // which: 0 actions, 1 categories, 2 data schemes, 3 data authorities (host), 4 data paths
    private boolean matchesFilterPart(IntentFilter manIntentFilter, IntentFilter regIntentFilter, int which) {
        // Counts must be equal, and then every manifest element must equal some registry element.
        // Counts are compared but matches are not paired one to one, so manifest actions [a, a]
        // against registry [a, b] pass: each a finds a. Only the authority host and the path
        // string are compared; ports and path match types are not.
        String manPart = null;
        String regPart = null;
        int manCount = 0;
        int regCount = 0;
        if (which == 0) {
            manCount = manIntentFilter.countActions();
            regCount = regIntentFilter.countActions();
        } else if (which == 1) {
            manCount = manIntentFilter.countCategories();
            regCount = regIntentFilter.countCategories();
        } else if (which == 2) {
            manCount = manIntentFilter.countDataSchemes();
            regCount = regIntentFilter.countDataSchemes();
        } else if (which == 3) {
            manCount = manIntentFilter.countDataAuthorities();
            regCount = regIntentFilter.countDataAuthorities();
        } else if (which == 4) {
            manCount = manIntentFilter.countDataPaths();
            regCount = regIntentFilter.countDataPaths();
        }
        // Unequal counts fail at once, which also covers one side having zero elements while the
        // other has some.
        if (manCount != regCount) {
            return false;
        }
        for (int i = 0; i < manCount; i++) {
            boolean found = false;
            for (int j = 0; j < regCount; j++) {
                if (which == 0) {
                    manPart = manIntentFilter.getAction(i);
                    regPart = regIntentFilter.getAction(j);
                } else if (which == 1) {
                    manPart = manIntentFilter.getCategory(i);
                    regPart = regIntentFilter.getCategory(j);
                } else if (which == 2) {
                    manPart = manIntentFilter.getDataScheme(i);
                    regPart = regIntentFilter.getDataScheme(j);
                } else if (which == 3) {
                    manPart = manIntentFilter.getDataAuthority(i).getHost();
                    regPart = regIntentFilter.getDataAuthority(j).getHost();
                } else if (which == 4) {
                    manPart = manIntentFilter.getDataPath(i).getPath();
                    regPart = regIntentFilter.getDataPath(j).getPath();
                }
                if (manPart.equals(regPart)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 and returns all bytes read. An
     * empty stream yields an empty array, not null.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        while (true) {
            int read = inputStream.read(bytes);
            if (read == -1) {
                return bos.toByteArray();
            }
            bos.write(bytes, 0, read);
        }
    }

    /**
     * Runs on the worker thread. Any early return leaves problems as filled so far, and
     * onPostExecute decides from that list alone whether to throw.
     */
    @Override
    public Void doInBackground(Void... unused) {
        InputStream in;
        try {
            in = this.context.getAssets().open(UsageTracker.decodeBytes(new byte[]{}, 115));
        } catch (IOException e) {
            Logger.logError(UsageTracker.decodeBytes(new byte[]{}, 187), StringDecoder.decodeBytes(new byte[]{}, 207), e);
            in = null;
        }
        try {
            // A null stream means the asset could not be opened. This is recorded as a problem so
            // onPostExecute will throw.
            if (in == null) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 218));
                return null;
            }
            byte[] data = null;
            try {
                data = readStream(in);
            } catch (IOException e) {
                Logger.logError(UsageTracker.decodeBytes(new byte[]{}, 56), StringDecoder.decodeBytes(new byte[]{}, 43), e);
            }
            // data is null only if readStream threw. That case is logged without adding a problem,
            // so the task can end without throwing.
            if (data == null) {
                Logger.logError(UsageTracker.decodeBytes(new byte[]{}, 236), UsageTracker.decodeBytes(new byte[]{}, 250));
                return null;
            }
            // Parsing works from an in-memory copy of the bytes, independent of the asset stream
            // that the finally block closes.
            ManifestInfo manifestInfo = ManifestParser.parse(this.context, new ByteArrayInputStream(data));
            if (manifestInfo == null) {
                this.problems.add(UsageTracker.decodeBytes(new byte[]{}, 134));
                return null;
            }
            ComponentRegistry registry = ComponentLoader.loadComponents(this.context);
            if (registry == null) {
                this.problems.add(StringDecoder.decodeBytes(new byte[]{}, 127));
                return null;
            }
            // The checks are independent and only append. Their order decides the order of entries
            // in the final message and nothing else.
            checkIntentFilters(manifestInfo, registry);
            checkServiceEntries(manifestInfo, registry);
            checkActivityEntries(manifestInfo, registry);
            checkMissingServices(manifestInfo, registry);
            checkBundleValues(manifestInfo, registry);
            checkAssetConfig();
            checkResourceNames(manifestInfo);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Runs on the main thread after doInBackground. Each problem is appended with a decoded
     * separator. When nothing was appended, a fixed decoded placeholder fills the gap between the
     * message prefix and suffix. The result is logged, and an IllegalArgumentException carrying
     * the joined text is then thrown out of this callback if any problem was collected.
     */
    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.problems.iterator();
        while (iterator.hasNext()) {
            builder.append((String) iterator.next() + StringDecoder.decodeBytes(new byte[]{}, 16));
        }
        if (TextUtils.isEmpty(builder.toString())) {
            builder.append(StringDecoder.decodeBytes(new byte[]{}, 132));
        }
        String message = UsageTracker.decodeBytes(new byte[]{}, 221) + builder.toString() + StringDecoder.decodeBytes(new byte[]{}, 172);
        Logger.logInfo(StringDecoder.decodeBytes(new byte[]{}, 93), message);
        // Tests the list rather than builder, because builder now holds the placeholder even when
        // there were no problems.
        if (!this.problems.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(StringDecoder.decodeBytes(new byte[]{}, 103));
            stringBuilder.append(builder.toString());
            stringBuilder.append(UsageTracker.decodeBytes(new byte[]{}, 16));
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }
}
