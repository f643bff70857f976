/*
 * Holds one plugin's descriptive fields and copies them to and from a Map keyed by decoded
 * strings. fromMap and toMap both skip empty values, so a missing or empty entry leaves the
 * existing field or map key untouched. Tags travel in the map as one delimited string, split by
 * splitTags and joined by joinTags. getDisplayName and getSummary can defer to the parent plugin
 * found through PluginRegistry.
 */
package com.vivo.sdkplugin.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import util.strings.codec.impl.decoder.StringDecoder;
import util.strings.codec.impl.decoder.UsageTracker;

public class PluginConfig {

  public String packageName;
  public String parentPackage;
  public String label;
  public String title;
  public String summary;
  public String versionCode;
  public String minVersion;
  public String maxVersion;
  public String iconUrl;
  public String downloadUrl;
  public String link;
  public String displayName;

  /**
   * Raw list holding Strings; joinTags casts each element, so a non-String entry throws
   * ClassCastException.
   */
  public ArrayList tags;

  /**
   * Appends each non-empty tag followed by the separator, so the result ends with a trailing
   * separator: tags a and b give a, sep, b, sep. A null or empty list gives null, and a list of
   * only empty tags gives an empty string, which toMap skips.
   */
  private static String joinTags(ArrayList tags) {
    if (tags != null && tags.size() > 0) {
      StringBuilder s = new StringBuilder();
      for (Object tag : tags) {
        String sTag = (String) tag;
        if (TextUtils.isEmpty(sTag)) {
          continue;
        }
        s.append(sTag).append(
            /* separators */ StringDecoder.pageConfig(new byte[] {}, 56));
      }
      return s.toString();
    }

    return null;
  }

  /**
   * Splits on a decoded pattern used as a regex and keeps the non-empty pieces. It may return an
   * empty list, which fromMap treats like no tags, and returns null for empty input.
   */
  private static ArrayList splitTags(String tags) {
    if (TextUtils.isEmpty(tags)) {
      return null;
    }
    ArrayList result = new ArrayList();
    // String.split drops trailing empty strings; leading or interior empties are removed by the
    // isEmpty check below.
    String[] split =
        tags.split(
            /* separators */
            StringDecoder.pageConfig(
                new byte[] {}, 31));
    if (split != null && split.length > 0) {
      for (String tag : split) {
        if (!TextUtils.isEmpty(tag)) {
          result.add(tag);
        }
      }
    }

    return result;
  }

  /**
   * Each field is read by its own key and set only when non-empty, so fromMap overlays a map on an
   * existing config instead of resetting it. Values are cast to String, so a non-String value
   * throws ClassCastException. A null or empty map changes nothing.
   */
  public static void fromMap(Map map, PluginConfig plugin) {
    if (map != null && map.size() > 0) {
      String packageName =
          ((String)
              map.get(UsageTracker.decodeBytes(new byte[] {}, 122)));
      if (!TextUtils.isEmpty(packageName)) {
        plugin.setPackageName(packageName);
      }
      String parent =
          ((String)
              map.get(
                  StringDecoder.pageConfig(
                      new byte[] {}, 21)));
      if (!TextUtils.isEmpty(parent)) {
        plugin.setParentPackage(parent);
      }
      String label =
          ((String) map.get(UsageTracker.decodeBytes(new byte[] {}, 126)));
      if (!TextUtils.isEmpty(label)) {
        plugin.setLabel(label);
      }
      String displayName =
          ((String)
              map.get(
                  StringDecoder.pageConfig(
                      new byte[] {}, 223)));
      if (!TextUtils.isEmpty(displayName)) {
        plugin.setDisplayName(displayName);
      }
      String title =
          ((String)
              map.get(
                  StringDecoder.pageConfig(
                      new byte[] {}, 62)));
      if (!TextUtils.isEmpty(title)) {
        plugin.setTitle(title);
      }
      String versionCode =
          ((String)
              map.get(
                  StringDecoder.pageConfig(
                      new byte[] {}, 8)));
      if (!TextUtils.isEmpty(versionCode)) {
        plugin.setVersionCode(versionCode);
      }
      String minVersion =
          ((String)
              map.get(
                  StringDecoder.pageConfig(
                      new byte[] {}, 51)));
      if (!TextUtils.isEmpty(minVersion)) {
        plugin.setMinVersion(minVersion);
      }

      String maxVersion =
          ((String) map.get(UsageTracker.decodeBytes(new byte[] {}, 155)));
      if (!TextUtils.isEmpty(maxVersion)) {
        plugin.setMaxVersion(maxVersion);
      }

      String iconUrl =
          ((String) map.get(StringDecoder.pageConfig(new byte[] {}, 220)));
      if (!TextUtils.isEmpty(iconUrl)) {
        plugin.setIconUrl(iconUrl);
      }
      String downloadUrl =
          ((String) map.get(UsageTracker.decodeBytes(new byte[] {}, 174)));
      if (!TextUtils.isEmpty(downloadUrl)) {
        plugin.setDownloadUrl(downloadUrl);
      }

      String link =
          ((String) map.get(StringDecoder.pageConfig(new byte[] {}, 78)));
      if (!TextUtils.isEmpty(link)) {
        plugin.setLink(link);
      }
      String tags =
          ((String) map.get(UsageTracker.decodeBytes(new byte[] {}, 157)));
      if (!TextUtils.isEmpty(tags)) {
        // A tag string that yields no non-empty pieces leaves the existing tags untouched.
        ArrayList tagsList = splitTags(tags);
        if (tagsList != null && tagsList.size() > 0) {
          plugin.setTags(tagsList);
        }
      }

      String summary =
          ((String) map.get(UsageTracker.decodeBytes(new byte[] {}, 184)));
      if (!TextUtils.isEmpty(summary)) {
        plugin.setSummary(summary);
      }
    }
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getParentPackage() {
    return parentPackage;
  }

  public void setParentPackage(String parentPackage) {
    this.parentPackage = parentPackage;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Prefers the parent plugin's non-empty label over this plugin's own displayName. The parent is
   * looked up by parentPackage among the registry's keyed params; when it or its label is missing,
   * the own displayName is used.
   */
  public String getDisplayName() {
    if (!TextUtils.isEmpty(parentPackage)) {
      PluginConfig config = PluginRegistry.getInstance().findPlugin(parentPackage);
      if (config != null) {
        String label = config.getLabel();
        if (!TextUtils.isEmpty(label)) {
          return label;
        }
      }
    }
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getSummary() {
    if (!TextUtils.isEmpty(parentPackage)) {
      PluginConfig config = PluginRegistry.getInstance().findPlugin(parentPackage);
      if (config != null) {
        // Unlike getDisplayName there is no fallback: a found parent's summary is returned even
        // when empty, and that call may in turn defer to the parent's own parent.
        return config.getSummary();
      }
    }
    return summary;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  /**
   * The only setter that ignores empty input, keeping the previous versionCode.
   */
  public void setVersionCode(String versionCode) {
    if (TextUtils.isEmpty(versionCode)) {
      return;
    }
    this.versionCode = versionCode;
  }

  public void setMinVersion(String minVersion) {
    this.minVersion = minVersion;
  }

  public void setMaxVersion(String maxVersion) {
    this.maxVersion = maxVersion;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setDownloadUrl(String downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public void setTags(ArrayList tags) {
    this.tags = tags;
  }

  /**
   * Writes each non-empty field under its own key; empty fields neither add nor remove entries, so
   * stale values already in the map survive.
   */
  public void toMap(Map map) {
    if (!TextUtils.isEmpty(packageName)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 91),
          packageName);
    }

    if (!TextUtils.isEmpty(parentPackage)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 27),
          parentPackage);
    }

    if (!TextUtils.isEmpty(label)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 4),
          label);
    }
    if (!TextUtils.isEmpty(displayName)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 127),
          displayName);
    }
    if (!TextUtils.isEmpty(title)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 6),
          title);
    }
    if (!TextUtils.isEmpty(summary)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 215),
          summary);
    }

    if (!TextUtils.isEmpty(versionCode)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 128),
          versionCode);
    }
    if (!TextUtils.isEmpty(minVersion)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 170),
          minVersion);
    }

    if (!TextUtils.isEmpty(maxVersion)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 186),
          maxVersion);
    }

    if (!TextUtils.isEmpty(iconUrl)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 151),
          iconUrl);
    }
    if (!TextUtils.isEmpty(downloadUrl)) {
      map.put(
          UsageTracker.decodeBytes(new byte[] {}, 108),
          downloadUrl);
    }

    // Joined tags carry a trailing separator; a null list or one of only empty tags is not
    // written.
    String joinTags = joinTags(tags);
    if (!TextUtils.isEmpty(joinTags)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 75),
          joinTags);
    }

    if (!TextUtils.isEmpty(link)) {
      map.put(
          StringDecoder.pageConfig(new byte[] {}, 198),
          link);
    }
  }
}
