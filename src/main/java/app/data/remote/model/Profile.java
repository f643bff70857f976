/*
 * Holds the descriptive fields of one item as seven strings, filled after construction through
 * setters or direct field access. Only title can be given to a constructor. The other fields, and
 * title with the no-argument constructor, stay null until set. No method checks or changes a value
 * on the way in or out.
 */
package app.data.remote.model;

import app.core.internal.text.codec.StringCipher;
import app.core.internal.text.codec.TextCipher;

public class Profile {
    public String title;
    public String path;
    public String author;
    public String summary;
    public String region;
    public String status;
    public String url;


    /**
     * Leaves every field null, so callers fill the object field by field.
     */
    public Profile() {
    }

    public Profile(String title) {
        this.title = title;
    }

    public String getRegion() {
        return region;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Prints fields in the order title, author, summary, url, path, region, status, not in
     * declaration order. Each value is wrapped in single quotes after its decoded prefix, and null
     * fields appear as null.
     */
    @Override
    public String toString() {
        return TextCipher.decode(new byte[]{}, 80) +
                title + "'" +
                TextCipher.decode(new byte[]{}, 29) + author + "'" +
                StringCipher.decode(new byte[]{}, 2) + summary + "'" +
                StringCipher.decode(new byte[]{}, 178) + url + "'" +
                StringCipher.decode(new byte[]{}, 199) + path + "'" +
                TextCipher.decode(new byte[]{}, 78) + region + "'" +
                StringCipher.decode(new byte[]{}, 203) + status + "'}";
    }
}
