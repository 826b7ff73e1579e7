package com.example.library;

/**
 * Helper for selecting text in a TextView. It is only held as a field type so far; it has no
 * members yet.
 */
public class SelectableTextHelper {
}
