/*
 * Stand-in for the Google Places SDK's autocomplete screen mode (not served).
 */
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { FULLSCREEN, OVERLAY }
