/*
 * Subclasses FileProvider unchanged, giving it its own class name.
 */
package com.norrero;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
