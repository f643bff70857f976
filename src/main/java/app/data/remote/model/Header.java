/*
 * Holds one key/value pair built through the nested Builder: setKey and setValue fill the builder,
 * and build hands it to the constructor, which copies both fields out through the builder's static
 * getters. Both fields stay public and can be changed after construction.
 */
package app.data.remote.model;

import app.core.internal.text.codec.StringCipher;
import app.core.internal.text.codec.TextCipher;

public class Header {
    public String key;
    public String value;

    /**
     * A value never set on the builder arrives here as null.
     */
    public Header(Builder builder){
        key = Builder.getKey(builder);
        value = Builder.getValue(builder);
    }

    public String getKey() {
        return key;
    }

    public String getValue(){
        return value;
    }

    @Override
    public String toString() {
        // Each field value sits between a decoded prefix, and each is wrapped in single quotes.
        return StringCipher.decode(new byte[]{}, 169) + key + "'" +
                TextCipher.decode(new byte[]{}, 126) +
                value + "'}";
    }

    public static class Builder {
        public String value;
        public String key;

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Header build(){
            return new Header(this);
        }


        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static String getKey(Builder builder) {
            return  builder.key;
        }
    }

}
