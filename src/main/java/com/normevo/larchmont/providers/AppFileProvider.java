/*
 * FileProvider subclass with no added behavior, giving the app its own provider class.
 */
package com.normevo.larchmont.providers;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {

}
