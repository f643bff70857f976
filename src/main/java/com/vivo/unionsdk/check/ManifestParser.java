/*
 * Reads an XML stream with a pull parser and fills a ManifestInfo from its start tags, choosing
 * add, addItem or addValue by element name and, for most elements, by a boolean attribute run
 * through DeviceUtils.checkFlag with default true. Component elements set currentComponent, a
 * filter element creates an IntentFilter attached to it, and later child elements add actions,
 * categories and data to that filter. Because this state carries over between iterations, the code
 * relies on document order: a filter must follow a ComponentInfo element, and its children must
 * follow the filter. A null stream yields null; otherwise the stream is closed and whatever was
 * gathered is returned, even after an exception.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import util.strings.codec.runtime.impl.StringDecoder;
import util.strings.codec.runtime.impl.UsageTracker;

public class ManifestParser {

    public static ManifestInfo parse(Context context, InputStream inputStream) {
        ManifestInfo info;
        if(inputStream == null){
            return null;
        }
        info = new ManifestInfo();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The input encoding passed to setInput is produced by decodeBytes, like every element
            // and attribute name compared below.
            parser.setInput(inputStream, UsageTracker.decodeBytes(new byte[]{}, 37));
            ComponentBase currentComponent = null;
            IntentFilter currentIntentFilter = null;
            // Only START_TAG events are handled; every other event just falls through to
            // parser.next().
            int event = parser.getEventType();

            while(event != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, which is harmless because each comparison calls
                // equals on the decoded constant rather than on elementName.
                String elementName = parser.getName();
                String elementValue;
                switch(event) {
                    case XmlPullParser.START_TAG:
                        if (UsageTracker.decodeBytes(new byte[]{}, 157).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 106));
                            if (!TextUtils.isEmpty(elementValue)) {
                                // Every occurrence of a decoded token in the name is replaced with
                                // context.getPackageName(), so short names become
                                // package-qualified.
                                elementValue = elementValue.replace(StringDecoder.decodeBytes(new byte[]{}, 242), context.getPackageName());
                            }

                            // The ComponentInfo is built and made current even when the name
                            // attribute is missing, so filters that follow still attach to it.
                            ComponentInfo componentInfo = new ComponentInfo(elementValue);
                            currentComponent = componentInfo;
                            // When checkFlag returns false the component goes only to addItem;
                            // otherwise it goes to add and also gets a resource id.
                            if (!DeviceUtils.checkFlag(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 227)), true)) {
                                info.addItem(componentInfo);
                            } else {
                                info.add(componentInfo);
                                // resolve the resource id from the last segment of the referenced name
                                String resourceRef = parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 150));
                                // The id stays 0 when there is no reference or no name after the
                                // separator, and getIdentifier also returns 0 for an unknown name.
                                int resourceId = 0;
                                if (!TextUtils.isEmpty(resourceRef)) {
                                    // lastIndexOf returns -1 when the separator is absent, so +1
                                    // gives 0 and the whole reference is used; a reference ending
                                    // in the separator yields an empty name and skips the lookup.
                                    String resourceName = resourceRef.substring(resourceRef.lastIndexOf(UsageTracker.decodeBytes(new byte[]{}, 119)) + 1, resourceRef.length());
                                    if (!TextUtils.isEmpty(resourceName)) {
                                        resourceId = context.getResources().getIdentifier(resourceName,
                                                UsageTracker.decodeBytes(new byte[]{}, 169),
                                                UsageTracker.decodeBytes(new byte[]{}, 133));
                                    }
                                }
                                componentInfo.setResourceId(resourceId);
                            }
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 19).equals(elementName)) {
                            // This element kind is made current whether or not it is stored, so
                            // its filters are still built, but it reaches info through addValue
                            // only when the flag check is false.
                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 14));
                            ComponentInfo componentInfo = new ComponentInfo(elementValue);
                            currentComponent = componentInfo;
                            if (!DeviceUtils.checkFlag(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 6)), true)) {
                                info.addValue(componentInfo);
                            }
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 175).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 46));
                            // A plain ComponentBase is current after this branch, while the filter
                            // branch needs a ComponentInfo.
                            currentComponent = new ComponentBase(elementValue);
                            if (!DeviceUtils.checkFlag(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 25)), true)) {
                                info.add(currentComponent);
                            }
                        } else if (StringDecoder.decodeBytes(new byte[]{}, 51).equals(elementName)) {
                            // The cast requires that the most recent component element was a
                            // ComponentInfo; the new filter becomes the target of the action,
                            // category and data elements that follow.
                            currentIntentFilter = new IntentFilter();
                            ((ComponentInfo) currentComponent).addFilter(currentIntentFilter);
                        } else if (StringDecoder.decodeBytes(new byte[]{}, 183).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 223));
                            // currentIntentFilter must already be set by an earlier filter
                            // element, since it starts as null.
                            currentIntentFilter.addAction(elementValue);
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 23).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 101));
                            currentIntentFilter.addCategory(elementValue);
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 103).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 132));
                            if (!TextUtils.isEmpty(elementValue)) {
                                currentIntentFilter.addDataScheme(elementValue.replace(StringDecoder.decodeBytes(new byte[]{}, 182), context.getPackageName()));
                            }

                            elementValue = parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 99));
                            if (!TextUtils.isEmpty(elementValue)) {
                                // The authority is added with a null port.
                                currentIntentFilter.addDataAuthority(elementValue, (String)null);
                            }

                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 219));
                            if (!TextUtils.isEmpty(elementValue)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path is matched
                                // exactly.
                                currentIntentFilter.addDataPath(elementValue, 0);
                            }
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 161).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 235));
                            currentComponent = new ComponentBase(elementValue);
                            // Unlike the other component elements, this one is added with no flag
                            // check.
                            info.addItem(currentComponent);
                        } else if (UsageTracker.decodeBytes(new byte[]{}, 162).equals(elementName)) {
                            elementValue = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 25));
                            String data = parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 241));
                            // When the first attribute equals a particular decoded constant, the
                            // second attribute's value is replaced by another decoded constant.
                            if (UsageTracker.decodeBytes(new byte[]{}, 22).equals(elementValue)) {
                                data = StringDecoder.decodeBytes(new byte[]{}, 25);
                            }

                            // Assigning an ExtraEntry to currentComponent means ExtraEntry is a
                            // ComponentBase, so it becomes the current component.
                            currentComponent = new ExtraEntry(elementValue, data);
                            info.add((ExtraEntry)currentComponent);
                        } else if (StringDecoder.decodeBytes(new byte[]{}, 225).equals(elementName)) {
                            if (!DeviceUtils.checkFlag(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 246)), true)) {
                                // The next three branches store only an attribute string, through
                                // the String overloads of add, addItem and addValue.
                                info.add(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 28)));
                            }
                        } else if (StringDecoder.decodeBytes(new byte[]{}, 253).equals(elementName)) {
                            if (!DeviceUtils.checkFlag(parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 223)), true)) {
                                info.addItem(parser.getAttributeValue(null, StringDecoder.decodeBytes(new byte[]{}, 229)));
                            }
                        } else if (StringDecoder.decodeBytes(new byte[]{}, 32).equals(elementName) &&
                                !DeviceUtils.checkFlag(parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 235)), true)) {
                            info.addValue(parser.getAttributeValue(null, UsageTracker.decodeBytes(new byte[]{}, 190)));
                        }
                        break;
                }

                // Parsing advances one event at a time, and the loop ends at END_DOCUMENT.
                event = parser.next();
            }
        } catch (Exception e) {
            // Any exception, including a failed cast or a missing filter, stops parsing at that
            // point, and items already added stay in info.
            Logger.error(UsageTracker.decodeBytes(new byte[]{}, 175), StringDecoder.decodeBytes(new byte[]{}, 8), e);
        } finally {
            if(inputStream != null) {
                try {
                    // A failure while closing the stream is ignored, so it cannot replace the
                    // result.
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        // This is reached after a caught exception too, so callers get a partly filled info rather
        // than null.
        return info;
    }
}
