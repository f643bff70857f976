/*
 * Pairs a text with an integer offset, both set once by the constructor but left public and
 * writable.
 */
package app.data.remote.model;

import app.core.internal.text.codec.StringCipher;

public class OperationResult {
    public int offset;
    public String text;

    public OperationResult(String text, int offset) {
        this.text = text;
        this.offset = offset;
    }

    @Override
    public String toString() {
        // Quotes the text but not the offset.
        return StringCipher.decode(new byte[]{}, 112) +
                text + "'" +
                StringCipher.decode(new byte[]{}, 30) + offset +
                "}";
    }
}
