package com.valbelix.mqa.fragments.qualityaudit;

import android.support.v4.content.FileProvider;

/**
 * Adds nothing to FileProvider. URIs come from its static getUriForFile.
 */
public class GenericFileProvider extends FileProvider {

    // hey, we need nothing here :-)
}
